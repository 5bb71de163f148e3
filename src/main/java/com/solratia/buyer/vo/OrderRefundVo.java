/*
 * Used in both directions of a refund. The request sets orderId, goodsId, storeId, the amount, the
 * reason and the images, and the reply can carry the refunded goods line as an
 * OrderViewVoItemList. No field is checked or linked here, so refund and item are set
 * independently.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * Refund request for one goods item of an order, and the goods line the server returns for it.
 */
public class OrderRefundVo extends BaseVo {

	private static final long serialVersionUID = -71661495527940230L;

	private Long orderId;
	private Long goodsId;
	private Long storeId;
	private BigDecimal refund; // 退款金额
	private String refundLog; // 退款原因
	/**
	 * One String holds every image entry joined by commas, for example "4,9" for two entries.
	 */
	private String imgPaths; // 图片ID，逗号分隔
	private OrderViewVoItemList item; // 退货商品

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

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public BigDecimal getRefund() {
		return refund;
	}

	public void setRefund(BigDecimal refund) {
		this.refund = refund;
	}

	public String getRefundLog() {
		return refundLog;
	}

	public void setRefundLog(String refundLog) {
		this.refundLog = refundLog;
	}

	public String getImgPaths() {
		return imgPaths;
	}

	public void setImgPaths(String imgPaths) {
		this.imgPaths = imgPaths;
	}

	public OrderViewVoItemList getItem() {
		return item;
	}

	public void setItem(OrderViewVoItemList item) {
		this.item = item;
	}
}
