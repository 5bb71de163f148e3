package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * Push telling that the account logged in on another device.
 */
public class LoginPushVo implements Serializable {

	private static final long serialVersionUID = -1446412710069753855L;

	private String date; // 登录时间

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
