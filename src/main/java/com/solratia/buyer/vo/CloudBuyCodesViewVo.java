package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One purchase in a draw: how many shares were bought and the codes received, comma separated.
 */
public class CloudBuyCodesViewVo implements Serializable {

	private static final long serialVersionUID = 2538274767759369711L;

	private Long addTime;
	private Integer buyCount; // 购买次数
	private Integer selectNumber; // 单次号码数
	private String codes; // 券码，逗号分隔

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public Integer getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public Integer getSelectNumber() {
		return selectNumber;
	}

	public void setSelectNumber(Integer selectNumber) {
		this.selectNumber = selectNumber;
	}

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}
}
