/*
 * Serializable record of one withdrawal as the server reports it. The status is spread across
 * cashStatus, isWithdraw and refuseMessage, and no method here combines them, so a reader has to
 * check each one.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One withdrawal record. A null refuseMessage means it is still being handled.
 */
public class UserDepositViewVo implements Serializable {

	private static final long serialVersionUID = -250064671048388963L;

	private String cardName;
	private String cardId;
	private BigDecimal fee;
	/**
	 * Both txTime and addTime are Long numbers, and no unit or format is applied to them here.
	 */
	private Long txTime; // 申请时间
	private String cashStatus;
	private Long addTime;
	/**
	 * Boolean rather than boolean, so it can be null as well as true or false. Unboxing a null
	 * into a boolean condition throws NullPointerException.
	 */
	private Boolean isWithdraw; // 是否已提现
	private String refuseMessage; // 失败原因

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public BigDecimal getFee() {
		return fee;
	}

	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	public Long getTxTime() {
		return txTime;
	}

	public void setTxTime(Long txTime) {
		this.txTime = txTime;
	}

	public String getCashStatus() {
		return cashStatus;
	}

	public void setCashStatus(String cashStatus) {
		this.cashStatus = cashStatus;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public Boolean getIsWithdraw() {
		return isWithdraw;
	}

	public void setIsWithdraw(Boolean isWithdraw) {
		this.isWithdraw = isWithdraw;
	}

	public String getRefuseMessage() {
		return refuseMessage;
	}

	public void setRefuseMessage(String refuseMessage) {
		this.refuseMessage = refuseMessage;
	}
}
