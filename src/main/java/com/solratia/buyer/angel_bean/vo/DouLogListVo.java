package com.solratia.buyer.angel_bean.vo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

/**
 * One bean order: a row of the lists, and also the request of cancel_order.do and buy_dou.do. The
 * poster is userId/userName (from BaseVo and here), the other side dealUserId/dealUserName.
 */
public class DouLogListVo extends BaseVo {
	private Long id;
	private BigDecimal price;
	private Integer totalDouNum;
	private Integer dealDouNum;
	private Integer dealUserId;
	private String userName;
	private String dealUserName;
	private String passWord;
	// false while the order has not been traded yet
	private Boolean type;
	private Long addtime;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public Integer getTotalDouNum() {
		return totalDouNum;
	}
	public void setTotalDouNum(Integer totalDouNum) {
		this.totalDouNum = totalDouNum;
	}
	public Integer getDealDouNum() {
		return dealDouNum;
	}
	public void setDealDouNum(Integer dealDouNum) {
		this.dealDouNum = dealDouNum;
	}
	public Integer getDealUserId() {
		return dealUserId;
	}
	public void setDealUserId(Integer dealUserId) {
		this.dealUserId = dealUserId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDealUserName() {
		return dealUserName;
	}
	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public Boolean getType() {
		// Unset reads as false, i.e. not traded.
		return type==null?false:type;
	}
	public void setType(Boolean type) {
		this.type = type;
	}
	public Long getAddtime() {
		return addtime;
	}
	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}
}
