/*
 * The request fields and prepayId share one object on top of BaseVo. Nothing here checks the
 * amount or the id, and webbankpay is free text rather than a fixed set of values.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * Recharge or city-agent payment request; the reply carries the payment order for the chosen
 * channel.
 */
public class UserRechargeVo extends BaseVo {

	private static final long serialVersionUID = -3538242223685628707L;

	private Integer id; // 城市ID
	/**
	 * A BigDecimal keeps a value such as 0.10 exact instead of turning it into a nearby binary
	 * double.
	 */
	private BigDecimal amount;
	private String webbankpay; // 支付方式
	private String passWord; // (已加密)
	private String prepayId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getWebbankpay() {
		return webbankpay;
	}

	public void setWebbankpay(String webbankpay) {
		this.webbankpay = webbankpay;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}
}
