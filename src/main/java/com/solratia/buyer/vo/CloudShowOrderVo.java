/*
 * Wraps a list of CloudShowOrderViewVo posts with a nowDate timestamp; both fields pass through
 * unchanged and may be null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class CloudShowOrderVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 5093615112250406890L;

	private List<CloudShowOrderViewVo> cloudShowOrders;//晒单分享对象集合
	private Long nowDate;//当前时间
	
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<CloudShowOrderViewVo> getCloudShowOrders() {
		return cloudShowOrders;
	}
	public void setCloudShowOrders(List<CloudShowOrderViewVo> cloudShowOrders) {
		this.cloudShowOrders = cloudShowOrders;
	}
	public Long getNowDate() {
		return nowDate;
	}
	public void setNowDate(Long nowDate) {
		this.nowDate = nowDate;
	}
	
}
