/*
 * One spending row: the goods, the number of gold beans spent, and when.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One gold spending record.
 */
public class GoldCostRecordViewVo implements Serializable {

	private static final long serialVersionUID = 667469908177222704L;

	private String goodsName;
	/**
	 * An Integer count of beans, not a money amount like the BigDecimal prices elsewhere.
	 */
	private Integer goodsPrice; // 消费金豆数
	private Long addTime;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Integer getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Integer goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
}
