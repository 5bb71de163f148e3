/*
 * A broad user holder shared by many account exchanges, so any one request or reply fills only
 * some of its fields. Every field is a boxed number or an object, so none defaults to 0 or false,
 * and unset fields read null. It has no logic beyond getters and setters.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * A user: requests about the account, and the user data replies carry.
 */
public class UserVo extends BaseVo {

	/**
	 * Changing this value makes Java serialization reject instances written under the old value
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -2563947395222908918L;

	private Long id;
	private String userName; // 用户名
	private String truename;
	private String nickName;
	/**
	 * sex and status are Integer codes, so null is possible beside any number. No allowed values
	 * are defined here.
	 */
	private Integer sex;
	private String email;
	private String photoPath;
	private String photoName;
	/**
	 * password, oldPassword and payPwd are separate fields. A password change can therefore carry
	 * both the old and the new value in one object, and the payment password is stored apart from
	 * the login one.
	 */
	private String password; // (已加密)
	private String oldPassword; // (已加密)
	private String payPwd; // (已加密)
	private String smsCode;
	/**
	 * dou and price are BigDecimal, so they keep their exact decimal digits.
	 */
	private BigDecimal dou;
	private Long citiRole; // 代理城市ID
	private Integer status;
	private BigDecimal price;
	private Long presentId;
	/**
	 * maleWatchId and femaleWatchId are Strings, unlike presentId, so they are not limited to
	 * numeric values.
	 */
	private String maleWatchId;
	private String femaleWatchId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public BigDecimal getDou() {
		return dou;
	}

	public void setDou(BigDecimal dou) {
		this.dou = dou;
	}

	public Long getCitiRole() {
		return citiRole;
	}

	public void setCitiRole(Long citiRole) {
		this.citiRole = citiRole;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Long getPresentId() {
		return presentId;
	}

	public void setPresentId(Long presentId) {
		this.presentId = presentId;
	}

	public String getMaleWatchId() {
		return maleWatchId;
	}

	public void setMaleWatchId(String maleWatchId) {
		this.maleWatchId = maleWatchId;
	}

	public String getFemaleWatchId() {
		return femaleWatchId;
	}

	public void setFemaleWatchId(String femaleWatchId) {
		this.femaleWatchId = femaleWatchId;
	}
}
