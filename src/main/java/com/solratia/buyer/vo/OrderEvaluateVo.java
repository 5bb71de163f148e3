/*
 * Request body for rating one goods item of an order. It is keyed by orderId and goodsId and
 * carries text, an overall grade, three score values and uploaded image ids. It extends BaseVo and
 * only stores the values, with no validation.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * Request that evaluates a bought goods item.
 */
public class OrderEvaluateVo extends BaseVo {

	private static final long serialVersionUID = 3795313839292417408L;

	private Long orderId;
	private Long goodsId;
	private String evaluateInfo; // 评价内容
	/**
	 * The grade is an Integer, while the three scores below are BigDecimal, so the scores can
	 * carry fractions such as 4.5 and the grade cannot.
	 */
	private Integer evaluateBuyerVal; // 评价等级
	private BigDecimal descriptionEvaluate; // 描述相符
	private BigDecimal serviceEvaluate; // 服务态度
	private BigDecimal shipEvaluate; // 发货速度
	/**
	 * Image ids are joined into one String, for example "3,8,21" for three images, rather than
	 * held as a List.
	 */
	private String imgIds; // 图片ID，逗号分隔

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getEvaluateInfo() {
		return evaluateInfo;
	}

	public void setEvaluateInfo(String evaluateInfo) {
		this.evaluateInfo = evaluateInfo;
	}

	public Integer getEvaluateBuyerVal() {
		return evaluateBuyerVal;
	}

	public void setEvaluateBuyerVal(Integer evaluateBuyerVal) {
		this.evaluateBuyerVal = evaluateBuyerVal;
	}

	public BigDecimal getDescriptionEvaluate() {
		return descriptionEvaluate;
	}

	public void setDescriptionEvaluate(BigDecimal descriptionEvaluate) {
		this.descriptionEvaluate = descriptionEvaluate;
	}

	public BigDecimal getServiceEvaluate() {
		return serviceEvaluate;
	}

	public void setServiceEvaluate(BigDecimal serviceEvaluate) {
		this.serviceEvaluate = serviceEvaluate;
	}

	public BigDecimal getShipEvaluate() {
		return shipEvaluate;
	}

	public void setShipEvaluate(BigDecimal shipEvaluate) {
		this.shipEvaluate = shipEvaluate;
	}

	public String getImgIds() {
		return imgIds;
	}

	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
	}
}
