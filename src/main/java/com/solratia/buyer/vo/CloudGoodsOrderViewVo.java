/*
 * Delivery order for a goods item: identifiers and times, the shipping address, courier code, name
 * and description, order status, actual freight, the linked round id, the goods view and the user.
 * Text getters turn null or empty into "" and the freight getter turns null into 0.00; every other
 * getter returns its field as stored.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.math.BigDecimal;

public class CloudGoodsOrderViewVo extends BaseVo {
	private static final long serialVersionUID = 1903199521447562828L;
	private Long id;
	private Long addTime;// 添加时间
	private String orderId;// 物流订单编号
	/**
	 * The address appears three ways: this single entry, the addressId key, and addressListVo
	 * holding a list of entries; the class does not keep them in sync.
	 */
	private AddressVoList addressVo;// 收货地址信息
	private Long addressId;// 收货地址

	private String shipCode;// 物流公司编码

	private String shipContent;// 物流内容描述
	private Long shipTime;// 发货时间
	private Integer orderStatus;// 订单状态，0,待支付,1,支付成功,2:申请退款，3,已发货，4交易完成，5，退货
	private BigDecimal shipTransFee;// 真实运费
	
	private Long openId;//一期拍卖ID

	
	
	private CloudGoodsViewVo goodsViewVo;
	private AddressVo addressListVo;
	private UserVo userVo;
	private String expressCompanyName;// 物流公司名称
	
	public UserVo getUserVo() {
		return userVo;
	}



	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}



	public Long getAddressId() {
		return addressId;
	}



	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}



	public AddressVo getAddressListVo() {
		return addressListVo;
	}



	public void setAddressListVo(AddressVo addressListVo) {
		this.addressListVo = addressListVo;
	}



	public Long getId() {
		return id;
	}



	public void setId(Long id) {
		this.id = id;
	}



	public Long getAddTime() {
		return addTime;
	}



	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}



	/**
	 * An empty result means the number is null or empty; the two cases cannot be told apart
	 * through this getter.
	 */
	public String getOrderId() {
		return TextUtils.isEmpty(orderId)?"":orderId;
	}



	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}



    public AddressVoList getAddressVo() {
        return addressVo;
    }

    public void setAddressVo(AddressVoList addressVo) {
        this.addressVo = addressVo;
    }

    public String getShipCode() {
		return TextUtils.isEmpty(shipCode)?"":shipCode;
	}



	public void setShipCode(String shipCode) {
		this.shipCode = shipCode;
	}



	public String getShipContent() {
		return TextUtils.isEmpty(shipContent)?"":shipContent;
	}



	public void setShipContent(String shipContent) {
		this.shipContent = shipContent;
	}



	public Long getShipTime() {
		return shipTime;
	}



	public void setShipTime(Long shipTime) {
		this.shipTime = shipTime;
	}



	/**
	 * Boxed Integer with no default, so it reads as null when unset; the field comment lists the
	 * code values.
	 */
	public Integer getOrderStatus() {
		return orderStatus;
	}



	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}



	/**
	 * Missing freight reads as a new 0.00 of scale 2, so totals that add it never see null.
	 */
	public BigDecimal getShipTransFee() {
		return shipTransFee!=null?shipTransFee:new BigDecimal("0.00");
	}



	public void setShipTransFee(BigDecimal shipTransFee) {
		this.shipTransFee = shipTransFee;
	}



	public CloudGoodsViewVo getGoodsViewVo() {
		return goodsViewVo;
	}



	public void setGoodsViewVo(CloudGoodsViewVo goodsViewVo) {
		this.goodsViewVo = goodsViewVo;
	}



	public String getExpressCompanyName() {
		return TextUtils.isEmpty(expressCompanyName)?"":expressCompanyName;
	}



	public void setExpressCompanyName(String expressCompanyName) {
		this.expressCompanyName = expressCompanyName;
	}



    public Long getOpenId() {
        return openId;
    }

    public void setOpenId(Long openId) {
        this.openId = openId;
    }
}
