/*
 * Request bean that pairs the account's phone number with the new password. BaseVo supplies the
 * signature fields and the reply's code and message.
 */
package com.solratia.buyer.vo;

/**
 * Request that resets the login password.
 */
public class ForgotPasswordVo extends BaseVo {

	private static final long serialVersionUID = 3754116375143729334L;

	private String username; // 手机号
	private String password; // 新密码(已加密)

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
