/*
 * Holds the data of one exchange order: goods id and name, order number and id, quantity and
 * chosen address id, plus two further strings, getVerify and pwd. Every getter returns its field
 * unchanged, so unset values come back as null rather than defaults, and each numeric field needs
 * a null check before unboxing.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

public class ExchangeGoodsPayOrderVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 6997972276379076576L;
	private Long integralGoodsId;//兑换商品ID
	private String igoOrderSn;//兑换订单号
	private Long exchangeOrderId;//兑换订单ID
	private String igGoodsName;//兑换商品名称
	private Integer exchangeCount;//兑换数量
	private Long addressId;//收货地址ID
	/**
	 * The accessor pair is getGetVerify and setGetVerify because the field name itself already
	 * begins with get.
	 */
	private String getVerify;
	private String pwd;
	
	public String getGetVerify() {
		return getVerify;
	}
	public void setGetVerify(String getVerify) {
		this.getVerify = getVerify;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public Long getIntegralGoodsId() {
		return integralGoodsId;
	}
	public void setIntegralGoodsId(Long integralGoodsId) {
		this.integralGoodsId = integralGoodsId;
	}
	public String getIgGoodsName() {
		return igGoodsName;
	}
	public void setIgGoodsName(String igGoodsName) {
		this.igGoodsName = igGoodsName;
	}
	public Integer getExchangeCount() {
		return exchangeCount;
	}
	public void setExchangeCount(Integer exchangeCount) {
		this.exchangeCount = exchangeCount;
	}
	public Long getAddressId() {
		return addressId;
	}
	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}
	public Long getExchangeOrderId() {
		return exchangeOrderId;
	}
	public void setExchangeOrderId(Long exchangeOrderId) {
		this.exchangeOrderId = exchangeOrderId;
	}
	public String getIgoOrderSn() {
		return igoOrderSn;
	}
	public void setIgoOrderSn(String igoOrderSn) {
		this.igoOrderSn = igoOrderSn;
	}
	
	
}
