/*
 * Holds a user's gold counts and their record list. Only the consumable total is defaulted,
 * reading as 0.00 when unset.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AssetsVo extends BaseVo implements Serializable{
	
	private static final long serialVersionUID = 2712719376739381936L;
	// 总的可消费的猪脚数量
	private BigDecimal totalConsumptionGold;
	// 总的猪脚数量
	private Integer totalGold;
	// 注册猪脚数量
	private Integer registerGold;
	// 分享到微信猪脚数量
	private Integer shareGold;
	// 记录
	private List<AssetsReCordVo> list;
	
	/**
	 * Returns a new zero of scale 2 for a null field, so the result can be formatted or added to
	 * without a null check.
	 */
	public BigDecimal getTotalConsumptionGold() {
		return totalConsumptionGold!=null?totalConsumptionGold:new BigDecimal("0.00");
	}

	public void setTotalConsumptionGold(BigDecimal totalConsumptionGold) {
		this.totalConsumptionGold = totalConsumptionGold;
	}

	/**
	 * The Integer counts have no fallback and return null when the field is absent, so unboxing
	 * needs a check first.
	 */
	public Integer getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(Integer totalGold) {
		this.totalGold = totalGold;
	}

	public Integer getRegisterGold() {
		return registerGold;
	}

	public void setRegisterGold(Integer registerGold) {
		this.registerGold = registerGold;
	}

	public Integer getShareGold() {
		return shareGold;
	}

	public void setShareGold(Integer shareGold) {
		this.shareGold = shareGold;
	}

	public List<AssetsReCordVo> getList() {
		return list;
	}

	public void setList(List<AssetsReCordVo> list) {
		this.list = list;
	}


}
