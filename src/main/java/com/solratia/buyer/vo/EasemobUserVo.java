package com.solratia.buyer.vo;

/**
 * Chat account the server hands out for the logged-in user.
 */
public class EasemobUserVo extends BaseVo {

	private static final long serialVersionUID = 941332425628967942L;

	private String username;
	private String password;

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
