/*
 * Serves both directions of a withdrawal. The request sets fee, bank, card, payType, card_city,
 * holder name and SMS code, while the reply sets allowFee and cardCity. Because card_city and
 * cardCity are separate fields, getCardCity on a request object returns null unless cardCity was
 * also set.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * Withdrawal request, and the account details and allowed amount the server returns. The request
 * names the card city card_city, the reply cardCity.
 */
public class UserApplyDepositVo extends BaseVo {

	private static final long serialVersionUID = -3353725845275126732L;

	/**
	 * fee and allowFee are BigDecimal for exact amounts. Any comparison between them needs
	 * compareTo, because equals also compares scale, so 10.0 and 10.00 are not equal.
	 */
	private BigDecimal fee; // 提现金额
	private String bankName;
	private String cardId; // 卡号
	private String payType; // alipay 或 unionpay
	private String card_city; // 开户城市
	private String name; // 户名
	private String smsCode;
	private BigDecimal allowFee; // 可提现金额
	private String cardCity; // 开户城市

	public BigDecimal getFee() {
		return fee;
	}

	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCard_city() {
		return card_city;
	}

	public void setCard_city(String card_city) {
		this.card_city = card_city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public BigDecimal getAllowFee() {
		return allowFee;
	}

	public void setAllowFee(BigDecimal allowFee) {
		this.allowFee = allowFee;
	}

	public String getCardCity() {
		return cardCity;
	}

	public void setCardCity(String cardCity) {
		this.cardCity = cardCity;
	}
}
