/*
 * Describes one shop benefit record: id, time, fee, a related user, the giving shop's name and an
 * order id string. Fee and text getters replace missing values with 0.00 or an empty string; id,
 * time and user come back as set and may be null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.math.BigDecimal;

public class ShopBenefitViewVo extends BaseVo {
    private static final long serialVersionUID = 7980362332784614886L;
	private Long id;
	private Long addTime;
	private BigDecimal shopFee;
	private UserVo getUserVo;
	private String giveShopName;
	private String orderIds;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getAddTime() {
		return addTime;
	}
	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
	public BigDecimal getShopFee() {
		// Each call without a fee builds a new 0.00 with scale 2.
		return shopFee == null ? new BigDecimal("0.00") : shopFee;
	}
	public void setShopFee(BigDecimal shopFee) {
		this.shopFee = shopFee;
	}
	public UserVo getGetUserVo() {
		return getUserVo;
	}
	public void setGetUserVo(UserVo getUserVo) {
		this.getUserVo = getUserVo;
	}
	public String getGiveShopName() {
		return TextUtils.isEmpty(giveShopName) ? "" : giveShopName;
	}
	public void setGiveShopName(String giveShopName) {
		this.giveShopName = giveShopName;
	}
	public String getOrderIds() {
		return TextUtils.isEmpty(orderIds) ? "" : orderIds;
	}
	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}
	
	
}
