/*
 * Holds one city id with shop counts, three BigDecimal amounts, a String sum, a role number and
 * five lists of related records, on top of what BaseVo carries. The count and amount getters
 * return zero in place of an unset value, so callers can add or display them without null checks.
 * The list, id, role and sum getters return whatever was set, which may be null.
 */
package com.solratia.buyer.city.model;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

public class PartnerVo extends BaseVo {
	private Long cityId;
	/**
	 * This value is a String rather than a number, and its getter gives no default, so it can come
	 * back null.
	 */
	private String sum;
	private Integer superShopsSum;
	private Integer shopsSum;
	private BigDecimal bz;
	private BigDecimal fh;
	private BigDecimal ze;
	private List<FengHong>  fengHongs;
	private List<BuZhu> buzhuList;
	private List<CityPartNerSum> cityNerSums;
	private List<PlatformEarningDetail> platformEarningDetails;
	private List<OrderForm> orderForms;
	private Integer cityRole;

	
	
	/**
	 * Returns 0 when the field is unset, but the field itself stays null; getShopsSum works the
	 * same way.
	 */
	public Integer getSuperShopsSum() {
		return superShopsSum==null?0:superShopsSum;
	}
	public void setSuperShopsSum(Integer superShopsSum) {
		this.superShopsSum = superShopsSum;
	}
	public Integer getShopsSum() {
		return shopsSum==null?0:shopsSum;
	}
	public void setShopsSum(Integer shopsSum) {
		this.shopsSum = shopsSum;
	}
	/**
	 * While the field is unset, each call builds a new zero BigDecimal and does not store it;
	 * getFh and getZe follow the same rule.
	 */
	public BigDecimal getBz() {
		return bz==null?new BigDecimal(0):bz;
	}
	public void setBz(BigDecimal bz) {
		this.bz = bz;
	}
	public BigDecimal getFh() {
		return fh==null?new BigDecimal(0):fh;
	}
	public void setFh(BigDecimal fh) {
		this.fh = fh;
	}
	public BigDecimal getZe() {
		return ze==null?new BigDecimal(0):ze;
	}
	public void setZe(BigDecimal ze) {
		this.ze = ze;
	}
	/**
	 * Unlike the numeric getters, this and the other list getters return null if nothing was set,
	 * so check before iterating.
	 */
	public List<FengHong> getFengHongs() {
		return fengHongs;
	}
	public void setFengHongs(List<FengHong> fengHongs) {
		this.fengHongs = fengHongs;
	}
	public List<BuZhu> getBuzhuList() {
		return buzhuList;
	}
	public void setBuzhuList(List<BuZhu> buzhuList) {
		this.buzhuList = buzhuList;
	}
	public List<CityPartNerSum> getCityNerSums() {
		return cityNerSums;
	}
	public void setCityNerSums(List<CityPartNerSum> cityNerSums) {
		this.cityNerSums = cityNerSums;
	}
	public List<PlatformEarningDetail> getPlatformEarningDetails() {
		return platformEarningDetails;
	}
	public void setPlatformEarningDetails(
			List<PlatformEarningDetail> platformEarningDetails) {
		this.platformEarningDetails = platformEarningDetails;
	}
	public List<OrderForm> getOrderForms() {
		return orderForms;
	}
	public void setOrderForms(List<OrderForm> orderForms) {
		this.orderForms = orderForms;
	}
	public Integer getCityRole() {
		return cityRole;
	}
	public void setCityRole(Integer cityRole) {
		this.cityRole = cityRole;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
}
