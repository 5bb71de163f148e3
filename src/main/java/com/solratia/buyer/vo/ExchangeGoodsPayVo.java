/*
 * Holds the data for paying for an exchange: an id, the address list, the quantity, payment and
 * coin amounts as Integers, and a verify status string. All getters return the stored value with
 * no defaults, so callers handle null for each.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class ExchangeGoodsPayVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 4696313773146633146L;
	private Long id;
	private List<AddressVoList> addressVoList;//会员地址返回结果集
	private Integer exchangeCount;//兑换件数
	private Integer payment;
	private Integer coin;//商品金币
	/**
	 * Kept as a String, not a boolean, so its value is whatever text was set, or null.
	 */
	private String verifyStatus;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getExchangeCount() {
		return exchangeCount;
	}
	public void setExchangeCount(Integer exchangeCount) {
		this.exchangeCount = exchangeCount;
	}
	public Integer getPayment() {
		return payment;
	}
	public void setPayment(Integer payment) {
		this.payment = payment;
	}
	public Integer getCoin() {
		return coin;
	}
	public void setCoin(Integer coin) {
		this.coin = coin;
	}
	public String getVerifyStatus() {
		return verifyStatus;
	}
	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}
	public List<AddressVoList> getAddressVoList() {
		return addressVoList;
	}
	public void setAddressVoList(List<AddressVoList> addressVoList) {
		this.addressVoList = addressVoList;
	}

	
}
