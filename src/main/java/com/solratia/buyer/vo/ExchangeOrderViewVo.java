/*
 * Describes one exchange order for display: goods name, photo and gold cost, the integral and gold
 * spent, a status string, the receipt address split into name, phone, three area names and a
 * detail line, and the order number and time. Getters for id, gold cost, both totals and addtime
 * return 0 for null and getReceiptName returns "" for null; the other getters return fields as
 * stored.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * 兑换信息展示
 */
public class ExchangeOrderViewVo extends BaseVo implements Serializable {
	private static final long serialVersionUID = -7621231718813755859L;
	//兑换信息
	private Long id;//业务ID
	
	//图片相关
	private String photoName;
	private String photoPath;
	
	private String igGoodsName;
	private Integer igGoodsGoldNum;
	private Integer igoTotalIntegral;//消耗积分
	private Integer igoTotalGold;//消耗金币
	private String igoStatus;

	//收货地址信息
	private String receiptName;
	private String addrMobile;
	private String areaname1;
	private String areaname2;
	private String areaname3;
	private String areaInfo;
	//订单信息
	private String igoOrderSn;//订单号
	private Long addtime;//下单时间

	public Long getId() {
		// The int 0 widens to long and is boxed, so a missing id reads as 0L and cannot be told
		// apart from a real id of 0.
		return id == null ? 0 : id;
	}


	
	public void setId(Long id) {
		this.id = id;
	}



	public String getPhotoName() {
		return photoName;
	}


	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}


	public String getPhotoPath() {
		return photoPath;
	}


	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}


	public String getIgGoodsName() {
		return igGoodsName;
	}



	public void setIgGoodsName(String igGoodsName) {
		this.igGoodsName = igGoodsName;
	}



	public Integer getIgGoodsGoldNum() {
		// Null becomes 0; the two totals below follow the same rule, so all three can be unboxed
		// directly.
		return igGoodsGoldNum==null?0:igGoodsGoldNum;
	}

	public void setIgGoodsGoldNum(Integer igGoodsGoldNum) {
		this.igGoodsGoldNum = igGoodsGoldNum;
	}

	public Integer getIgoTotalIntegral() {
		return igoTotalIntegral==null?0:igoTotalIntegral;
	}

	public void setIgoTotalIntegral(Integer igoTotalIntegral) {
		this.igoTotalIntegral = igoTotalIntegral;
	}

	public Integer getIgoTotalGold() {
		return igoTotalGold==null?0:igoTotalGold;
	}

	public void setIgoTotalGold(Integer igoTotalGold) {
		this.igoTotalGold = igoTotalGold;
	}

	public String getReceiptName() {
		// Only a null check here, not TextUtils.isEmpty, so an empty string passes through as is;
		// the other address fields below return null when unset.
		return receiptName==null?"":receiptName;
	}


	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}


	public String getAddrMobile() {
		return addrMobile;
	}


	public void setAddrMobile(String addrMobile) {
		this.addrMobile = addrMobile;
	}


	public String getAreaname1() {
		return areaname1;
	}


	public void setAreaname1(String areaname1) {
		this.areaname1 = areaname1;
	}


	public String getAreaname2() {
		return areaname2;
	}


	public void setAreaname2(String areaname2) {
		this.areaname2 = areaname2;
	}


	public String getAreaname3() {
		return areaname3;
	}


	public void setAreaname3(String areaname3) {
		this.areaname3 = areaname3;
	}


	public String getAreaInfo() {
		return areaInfo;
	}


	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}


	public String getIgoOrderSn() {
		return igoOrderSn;
	}


	public void setIgoOrderSn(String igoOrderSn) {
		this.igoOrderSn = igoOrderSn;
	}


	public Long getAddtime() {
		// Null becomes 0L through the same widening as getId.
		return addtime==null?0:addtime;
	}


	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}

	public String getIgoStatus() {
		// The status is a raw String with no default, so comparisons on it must handle null.
		return igoStatus;
	}



	public void setIgoStatus(String igoStatus) {
		this.igoStatus = igoStatus;
	}



}
