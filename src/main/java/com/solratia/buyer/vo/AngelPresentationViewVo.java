/*
 * Plain holder with getters and setters only. Extending BaseVo lets the same object carry the
 * user, the signature fields and the reply's code and message. The same fields serve both the send
 * request and the record row, so any of them may be null on either side.
 */
package com.solratia.buyer.vo;

/**
 * One angel-gold present: the request that sends it and the row shown in the present records.
 */
public class AngelPresentationViewVo extends BaseVo {

	private static final long serialVersionUID = 1687182660572999344L;

	private Long id;
	private String receivePhone; // 接收人手机号
	private String giveContent; // 赠送留言
	/**
	 * Integer, so only whole coins can be given; null when unset.
	 */
	private Integer angelGold; // 天使币数量
	private String password; // 支付密码(已加密)
	private String giveUserName; // 赠送人
	private String getUserName; // 接收人
	private Long addTime;
	private Integer txStatus;
	/**
	 * Boxed Boolean that may be null, and unboxing a null value to boolean throws a
	 * NullPointerException.
	 */
	private Boolean isReceive; // 是否领取

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getReceivePhone() {
		return receivePhone;
	}

	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}

	public String getGiveContent() {
		return giveContent;
	}

	public void setGiveContent(String giveContent) {
		this.giveContent = giveContent;
	}

	public Integer getAngelGold() {
		return angelGold;
	}

	public void setAngelGold(Integer angelGold) {
		this.angelGold = angelGold;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGiveUserName() {
		return giveUserName;
	}

	public void setGiveUserName(String giveUserName) {
		this.giveUserName = giveUserName;
	}

	public String getGetUserName() {
		return getUserName;
	}

	public void setGetUserName(String getUserName) {
		this.getUserName = getUserName;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public Integer getTxStatus() {
		return txStatus;
	}

	public void setTxStatus(Integer txStatus) {
		this.txStatus = txStatus;
	}

	public Boolean getIsReceive() {
		return isReceive;
	}

	public void setIsReceive(Boolean isReceive) {
		this.isReceive = isReceive;
	}
}
