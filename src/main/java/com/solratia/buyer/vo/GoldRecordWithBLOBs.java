package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One gold income record. addtime is the time in milliseconds, kept as text.
 */
public class GoldRecordWithBLOBs implements Serializable {

	private static final long serialVersionUID = -428038271266327783L;

	private String goldPayment; // 来源
	private Integer goldCount; // 金豆数
	private String addtime;

	public String getGoldPayment() {
		return goldPayment;
	}

	public void setGoldPayment(String goldPayment) {
		this.goldPayment = goldPayment;
	}

	public Integer getGoldCount() {
		return goldCount;
	}

	public void setGoldCount(Integer goldCount) {
		this.goldCount = goldCount;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
