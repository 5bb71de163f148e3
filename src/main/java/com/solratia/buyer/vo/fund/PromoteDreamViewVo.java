/*
 * Holds one counted user as id, name and promote count, exposed through plain getters and setters
 * that do no checks.
 */
package com.solratia.buyer.vo.fund;

import java.io.Serializable;

/**
 * One user counted for the dream fund, with how many users they promoted.
 */
public class PromoteDreamViewVo implements Serializable {

	private static final long serialVersionUID = -554784412488743732L;

	private Long userId;
	private String name;
	/**
	 * An Integer rather than an int, so an absent count reads as null, not 0.
	 */
	private Integer promoteNumber;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPromoteNumber() {
		return promoteNumber;
	}

	public void setPromoteNumber(Integer promoteNumber) {
		this.promoteNumber = promoteNumber;
	}
}
