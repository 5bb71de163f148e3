/*
 * Serializable holder for one promoted user: id, name, mobile number, a Long addTime, a source
 * label and a connected flag. It has no logic.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One user who came through the user's promotion.
 */
public class UserPromotion implements Serializable {

	private static final long serialVersionUID = -2799918821502805377L;

	private Long id;
	private String promotionUser;
	/**
	 * The mobile number is a String, so leading zeros and a plus sign are kept as given.
	 */
	private String promotionMobi;
	private Long addTime;
	private String userSource; // 来源
	/**
	 * Because this is a Boolean, null is a third state beside true and false, and using a null
	 * value in a condition throws NullPointerException on unboxing.
	 */
	private Boolean connected; // 是否已联系

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPromotionUser() {
		return promotionUser;
	}

	public void setPromotionUser(String promotionUser) {
		this.promotionUser = promotionUser;
	}

	public String getPromotionMobi() {
		return promotionMobi;
	}

	public void setPromotionMobi(String promotionMobi) {
		this.promotionMobi = promotionMobi;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public String getUserSource() {
		return userSource;
	}

	public void setUserSource(String userSource) {
		this.userSource = userSource;
	}

	public Boolean getConnected() {
		return connected;
	}

	public void setConnected(Boolean connected) {
		this.connected = connected;
	}
}
