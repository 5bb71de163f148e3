/*
 * Carries the server's reply to the activate-order request, which PayPresenterCompl builds from
 * JSON with Gson. The return code and result message it checks come from BaseVo. Only tn is read
 * from it in the payment flow, and that value is handed to the view's pay method. The other fields
 * mirror order and cart details as plain strings, numbers or flags, and nothing shown here reads
 * them.
 */
package com.solratia.seller.pay.model;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

public class ActivateOrderVo extends BaseVo {

	private Long orderId;

	private String goodsIds;

	private String goodsCounts;

	private Long addressId;

	private String msg;

	private String invoice;

	private String goodsIdAndTransType;

	private boolean directBuy;

	private BigDecimal orderActivateFee;

	private BigDecimal sumPrice;

	/**
	 * The payment token for the chosen channel. For WeChat it is itself a JSON object string that
	 * the activity parses into a request.
	 */
	private String tn;

	private String payType;

	private String cartUUID;

	private String passWord;

	public BigDecimal getOrderActivateFee() {
		return orderActivateFee;
	}

	public void setOrderActivateFee(BigDecimal orderActivateFee) {
		this.orderActivateFee = orderActivateFee;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getGoodsIds() {
		return goodsIds;
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

	public String getGoodsCounts() {
		return goodsCounts;
	}

	public void setGoodsCounts(String goodsCounts) {
		this.goodsCounts = goodsCounts;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getGoodsIdAndTransType() {
		return goodsIdAndTransType;
	}

	public void setGoodsIdAndTransType(String goodsIdAndTransType) {
		this.goodsIdAndTransType = goodsIdAndTransType;
	}

	public boolean isDirectBuy() {
		return directBuy;
	}

	public void setDirectBuy(boolean directBuy) {
		this.directBuy = directBuy;
	}

	public BigDecimal getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(BigDecimal sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCartUUID() {
		return cartUUID;
	}

	public void setCartUUID(String cartUUID) {
		this.cartUUID = cartUUID;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
