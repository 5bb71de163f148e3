package com.solratia.buyer.vo;

/**
 * Request for an SMS code; the reply tells how many seconds to wait before asking again.
 */
public class SMSSendVo extends BaseVo {

	private static final long serialVersionUID = -529328479171285762L;

	private String username; // 手机号
	private String smsCode;
	private String sendInterval; // 秒

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getSendInterval() {
		return sendInterval;
	}

	public void setSendInterval(String sendInterval) {
		this.sendInterval = sendInterval;
	}
}
