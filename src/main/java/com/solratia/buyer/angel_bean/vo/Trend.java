package com.solratia.buyer.angel_bean.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One point of the bean trend: traded number, price and sales volume at a time (addTime, in
 * milliseconds), which orders the points along the chart.
 */
public class Trend implements Serializable {
	private static final long serialVersionUID = 3912278040571865304L;
	private Integer number;
	private BigDecimal price;
	private Integer salesVolume;
	private Long addTime;

	public Integer getNumber() {
		return number==null?0:number;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
	public BigDecimal getPrice() {
		return price==null?new BigDecimal(0):price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public Integer getSalesVolume() {
		return salesVolume==null?0:salesVolume;
	}
	public void setSalesVolume(Integer salesVolume) {
		this.salesVolume = salesVolume;
	}
	public Long getAddTime() {
		return addTime;
	}
	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
}
