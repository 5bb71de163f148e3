/*
 * Holds one counted upgrade as the user's name, its fee and its time, through getters and setters
 * that keep values as given.
 */
package com.solratia.buyer.vo.rank;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One upgrade counted in a ranking.
 */
public class PromoteVipItemViewVo implements Serializable {

	private static final long serialVersionUID = -1149023200812576986L;

	private String upgradeUserName;
	private BigDecimal upgradeFee;
	/**
	 * A boxed Long, so a missing time is null rather than 0.
	 */
	private Long addTime;

	public String getUpgradeUserName() {
		return upgradeUserName;
	}

	public void setUpgradeUserName(String upgradeUserName) {
		this.upgradeUserName = upgradeUserName;
	}

	public BigDecimal getUpgradeFee() {
		return upgradeFee;
	}

	public void setUpgradeFee(BigDecimal upgradeFee) {
		this.upgradeFee = upgradeFee;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
}
