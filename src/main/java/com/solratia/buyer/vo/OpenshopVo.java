/*
 * Holds the store application form and the store data the server returns, with no logic beyond
 * getters and setters. Several fields look alike by name and comment, such as truename and
 * shopOwner, cardId and identityCard, and storeZip and postcode. Each one has its own storage, so
 * setting one leaves its twin unchanged, and a caller has to fill whichever field the exchange
 * reads.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * Store application or store edit: what the form sends and what the server returns for the store.
 */
public class OpenshopVo extends BaseVo {

	private static final long serialVersionUID = 1323172659292927902L;

	/**
	 * Boxed Long, so it stays null until set, where a primitive would read 0.
	 */
	private Long storeId;
	private String truename; // 店主姓名
	private String username; // 手机号
	private String cardId; // 身份证号
	private String storename;
	private String storeQq;
	private String storeInfo; // 店铺介绍
	/**
	 * areaId and storeclass hold ids, while storeClassName holds display text. Nothing here keeps
	 * them in step, so changing storeclass leaves storeClassName as it was.
	 */
	private Long areaId; // 所在地区ID
	private Long storeclass; // 店铺分类ID
	private String storeClassName;
	private String companyName;
	private String storeAddress;
	/**
	 * The underscore carries into the accessor names getGrade_id and setGrade_id, so renaming the
	 * field also renames the accessors that callers use.
	 */
	private Long grade_id; // 店铺类型
	private String storeZip; // 邮编
	/**
	 * These are named lat and lng here but latitude and longitude in O2OStoreListVo, so copying
	 * between the two classes needs an explicit field-by-field mapping. Both are BigDecimal and
	 * keep their exact decimal digits.
	 */
	private BigDecimal lat;
	private BigDecimal lng;
	/**
	 * The logo is kept as two strings, a path and a name, the same split used by photoPath and
	 * photoName in the other classes of this package.
	 */
	private String storeLogoPhotoPath;
	private String storeLogoPhotoName;
	/**
	 * All ids share one String, for example "12,15" for two uploads, so one id and several ids
	 * differ only in their text. Splitting on the comma gives the separate ids back.
	 */
	private String uploadId; // 上传图片ID，逗号分隔
	private String shopOwner; // 店主
	private String telephone;
	private String identityCard;
	/**
	 * These address parts are free text held next to areaId, and nothing here checks that they
	 * name the same place.
	 */
	private String province;
	private String city;
	private String district;
	private String postcode;

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getStoreQq() {
		return storeQq;
	}

	public void setStoreQq(String storeQq) {
		this.storeQq = storeQq;
	}

	public String getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(String storeInfo) {
		this.storeInfo = storeInfo;
	}

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}

	public Long getStoreclass() {
		return storeclass;
	}

	public void setStoreclass(Long storeclass) {
		this.storeclass = storeclass;
	}

	public String getStoreClassName() {
		return storeClassName;
	}

	public void setStoreClassName(String storeClassName) {
		this.storeClassName = storeClassName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public Long getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(Long grade_id) {
		this.grade_id = grade_id;
	}

	public String getStoreZip() {
		return storeZip;
	}

	public void setStoreZip(String storeZip) {
		this.storeZip = storeZip;
	}

	public BigDecimal getLat() {
		return lat;
	}

	public void setLat(BigDecimal lat) {
		this.lat = lat;
	}

	public BigDecimal getLng() {
		return lng;
	}

	public void setLng(BigDecimal lng) {
		this.lng = lng;
	}

	public String getStoreLogoPhotoPath() {
		return storeLogoPhotoPath;
	}

	public void setStoreLogoPhotoPath(String storeLogoPhotoPath) {
		this.storeLogoPhotoPath = storeLogoPhotoPath;
	}

	public String getStoreLogoPhotoName() {
		return storeLogoPhotoName;
	}

	public void setStoreLogoPhotoName(String storeLogoPhotoName) {
		this.storeLogoPhotoName = storeLogoPhotoName;
	}

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getShopOwner() {
		return shopOwner;
	}

	public void setShopOwner(String shopOwner) {
		this.shopOwner = shopOwner;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
}
