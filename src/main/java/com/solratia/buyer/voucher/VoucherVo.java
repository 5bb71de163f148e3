/*
 * Request and reply object for the voucher log: the activity sets type and paging on it, and the
 * reply brings back logs and a total count.
 */
package com.solratia.buyer.voucher;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * 代金券
 */
public class VoucherVo extends BaseVo  {

	private List<Voucher> logs;
	private Integer count;
	private Integer type;

	public List<Voucher> getLogs() {
		return logs;
	}

	public Integer getCount() {
		// count and type read as 0 when unset, so these getters never return null.
		return count == null ? 0 : count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setLogs(List<Voucher> logs) {
		this.logs = logs;
	}

	public Integer getType() {
		return type == null ? 0 : type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	
}
