package com.solratia.buyer.vo;

/**
 * Request that confirms receipt of an order.
 */
public class OrderReceiptVo extends BaseVo {

	private static final long serialVersionUID = -4256517741962491544L;

	private Long id; // 订单ID

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
