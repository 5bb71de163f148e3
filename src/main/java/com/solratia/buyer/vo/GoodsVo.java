/*
 * Carries one store's details together with a list of its goods items, plus paging and sort
 * values, as a plain bean built on BaseVo. Getters for gcId, deleteStatus, storeId, storeCredit,
 * gradelevel, weekVisit and status turn a null field into zero, and the four coordinate getters
 * return a new BigDecimal zero, so callers can unbox the value or do arithmetic on it without a
 * null check. The string and list getters, and getGoodsStatus, hand back the raw field, which may
 * be null. Setters store values as given, and no getter changes state.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;
import java.util.List;

public class GoodsVo extends BaseVo {

	private Long gcId;
	private Integer goodsStatus;
	private Integer deleteStatus;
	private Long storeId;
	/**
	 * Kept as a String, not a number; this bean does no parsing or range check on it.
	 */
	private String currentPage;
	private String orderBy;//排序的字段
	private String orderType;
	private String storeName;
	private String storeTelephone;
	private Integer storeCredit;
	private String storeQq;
	private Integer gradelevel;

	private String storeLogoName;
	private String storeLogoPath;
	private BigDecimal storeLat;
	private BigDecimal storeLng;
	private BigDecimal latitude;
	private BigDecimal longitude;
	private String storeInfo;
	private String storeAddress;
	private Integer status;
	/**
	 * Elements are GoodsVoList items. The getter returns this same reference, so changes made
	 * through it alter this bean's list; it is null until set.
	 */
	private List<GoodsVoList> goodsVoList;
	private Integer weekVisit;


	public Integer getStatus() {
		// A null status reads as 0, so code such as int s = getStatus() does not throw on an unset
		// field.
		if (status == null) {
			return 0;
		}
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public BigDecimal getStoreLat() {
		// Each call on an unset field creates a fresh BigDecimal zero, so two calls give equal but
		// distinct objects while the field itself stays null.
		if (storeLat == null) {
			return new BigDecimal(0);
		}
		return storeLat;
	}

	public void setStoreLat(BigDecimal storeLat) {
		this.storeLat = storeLat;
	}

	public BigDecimal getStoreLng() {
		if (storeLng == null) {
			return new BigDecimal(0);
		}
		return storeLng;
	}

	public void setStoreLng(BigDecimal storeLng) {
		this.storeLng = storeLng;
	}

	public BigDecimal getLatitude() {
		if (latitude == null) {
			return new BigDecimal(0);
		}
		return latitude;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	public BigDecimal getLongitude() {
		if (longitude == null) {
			return new BigDecimal(0);
		}
		return longitude;
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	public String getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(String storeInfo) {
		this.storeInfo = storeInfo;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	/**
	 * Unlike deleteStatus, goodsStatus has no zero fallback, so null passes straight through.
	 */
	public Integer getGoodsStatus() {
		return goodsStatus;
	}

	public void setGoodsStatus(Integer goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public Integer getDeleteStatus() {
		if (deleteStatus == null) {
			return 0;
		}
		return deleteStatus;
	}

	public void setDeleteStatus(Integer deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	/**
	 * An unset gcId reads as 0L here, but toString still prints null because it reads the field
	 * directly.
	 */
	public Long getGcId() {
		if (gcId == null) {
			return 0L;
		}
		return gcId;
	}

	public Long getStoreId() {
		if (storeId == null) {
			return 0L;
		}
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public void setGcId(Long gcId) {
		this.gcId = gcId;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public List<GoodsVoList> getGoodsVoList() {
		return goodsVoList;
	}

	public void setGoodsVoList(List<GoodsVoList> goodsVoList) {
		this.goodsVoList = goodsVoList;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreTelephone() {
		return storeTelephone;
	}

	public void setStoreTelephone(String storeTelephone) {
		this.storeTelephone = storeTelephone;
	}

	public Integer getStoreCredit() {
		if (storeCredit == null) {
			return 0;
		}
		return storeCredit;
	}

	public void setStoreCredit(Integer storeCredit) {
		this.storeCredit = storeCredit;
	}

	public String getStoreQq() {
		return storeQq;
	}

	public void setStoreQq(String storeQq) {
		this.storeQq = storeQq;
	}

	public Integer getGradelevel() {
		if (gradelevel == null) {
			return 0;
		}
		return gradelevel;
	}

	public void setGradelevel(Integer gradelevel) {
		this.gradelevel = gradelevel;
	}

	public String getStoreLogoName() {
		return storeLogoName;
	}

	public void setStoreLogoName(String storeLogoName) {
		this.storeLogoName = storeLogoName;
	}

	public String getStoreLogoPath() {
		return storeLogoPath;
	}

	public void setStoreLogoPath(String storeLogoPath) {
		this.storeLogoPath = storeLogoPath;
	}

	public Integer getWeekVisit() {
		if (weekVisit == null) {
			return 0;
		}
		return weekVisit;
	}

	public void setWeekVisit(Integer weekVisit) {
		this.weekVisit = weekVisit;
	}

	/**
	 * Reads fields directly rather than through the getters, so unset numbers print as null
	 * instead of their 0 defaults. The four coordinates, storeInfo, storeAddress and status are
	 * not included.
	 */
	@Override
	public String toString() {
		return "GoodsVo{" +
				"gcId=" + gcId +
				", goodsStatus=" + goodsStatus +
				", deleteStatus=" + deleteStatus +
				", storeId=" + storeId +
				", currentPage='" + currentPage + '\'' +
				", orderBy='" + orderBy + '\'' +
				", orderType='" + orderType + '\'' +
				", storeName='" + storeName + '\'' +
				", storeTelephone='" + storeTelephone + '\'' +
				", storeCredit=" + storeCredit +
				", storeQq='" + storeQq + '\'' +
				", gradelevel=" + gradelevel +
				", weekVisit=" + weekVisit +
				", storeLogoName='" + storeLogoName + '\'' +
				", storeLogoPath='" + storeLogoPath + '\'' +
				", goodsVoList=" + goodsVoList +
				'}';
	}
}
