package com.solratia.buyer.angel_bean.vo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

/**
 * Request of dou_sale.do, publishing an order: status 1 a buy order, 0 a sell order.
 */
public class SaleDouVo extends BaseVo {
	private Integer status;
	private String passWord;
	private Integer totalDouNum;
	private BigDecimal price;
	/** 1 relists the order by itself, 0 does not. */
	private Integer isAuto;

	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public Integer getTotalDouNum() {
		return totalDouNum;
	}
	public void setTotalDouNum(Integer totalDouNum) {
		this.totalDouNum = totalDouNum;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public Integer getIsAuto() {
		return isAuto;
	}
	public void setIsAuto(Integer isAuto) {
		this.isAuto = isAuto;
	}
}
