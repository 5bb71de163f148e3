/*
 * Plain request holder for signing up or binding a phone. Name, phone number, SMS code, password,
 * pid and wxOpenid travel together on top of BaseVo, with no checks here.
 */
package com.solratia.buyer.vo;

/**
 * Registration or phone-binding request.
 */
public class RegisterVo extends BaseVo {

	private static final long serialVersionUID = -4591593225495928146L;

	private String truename;
	private String username; // 手机号
	/**
	 * The SMS code is kept as a String, so leading zeros, as in "0427", survive where an Integer
	 * would drop them.
	 */
	private String smsCode;
	private String password; // (已加密)
	private String pid; // 推荐人ID
	private String wxOpenid;

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getWxOpenid() {
		return wxOpenid;
	}

	public void setWxOpenid(String wxOpenid) {
		this.wxOpenid = wxOpenid;
	}
}
