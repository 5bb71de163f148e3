package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One draw won by the user, with the goods, the order state and the share order id (null until
 * shared).
 */
public class CloudUserOpenViewVo implements Serializable {

	private static final long serialVersionUID = 4079123350245345968L;

	private Long id; // 揭晓期数ID
	private Integer buyCount;
	private Integer orderStatus; // 订单状态
	private Long showOrderId; // 晒单ID
	private CloudGoodsViewVo cloudGoodsVo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Long getShowOrderId() {
		return showOrderId;
	}

	public void setShowOrderId(Long showOrderId) {
		this.showOrderId = showOrderId;
	}

	public CloudGoodsViewVo getCloudGoodsVo() {
		return cloudGoodsVo;
	}

	public void setCloudGoodsVo(CloudGoodsViewVo cloudGoodsVo) {
		this.cloudGoodsVo = cloudGoodsVo;
	}
}
