/*
 * Follows the same shape as UserRechargeVo, but for level upgrades. level, username, webbankpay
 * and pwd go out, prepayId sits beside them, and the class only stores values.
 */
package com.solratia.buyer.vo;

/**
 * Level upgrade payment request; the reply carries the payment order for the chosen channel.
 */
public class UserUpGradeVo extends BaseVo {

	private static final long serialVersionUID = -2828150452793604288L;

	/**
	 * level is a boxed Integer, so it is null until set rather than 0 as an int would be.
	 */
	private Integer level;
	private String username;
	private String webbankpay; // 支付方式
	private String pwd; // (已加密)
	private String prepayId;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getWebbankpay() {
		return webbankpay;
	}

	public void setWebbankpay(String webbankpay) {
		this.webbankpay = webbankpay;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}
}
