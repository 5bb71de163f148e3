package com.solratia.buyer.vo;

/**
 * Request that cancels an order, with the reason.
 */
public class OrderVo extends BaseVo {

	private static final long serialVersionUID = 335524952209941367L;

	private Long id; // 订单ID
	private String stateInfo; // 取消原因

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStateInfo() {
		return stateInfo;
	}

	public void setStateInfo(String stateInfo) {
		this.stateInfo = stateInfo;
	}
}
