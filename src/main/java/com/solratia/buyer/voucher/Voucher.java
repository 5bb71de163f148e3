/*
 * Holds one voucher record as content, amount and time, with plain getters and setters.
 */
package com.solratia.buyer.voucher;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 代金券记录: what it was for, the amount in yuan and when.
 */
public class Voucher implements Serializable {
	private static final long serialVersionUID = 5571380239125508640L;
	private String content;
	private BigDecimal voucher;
	private Long time;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public BigDecimal getVoucher() {
		// A null amount reads as zero, so callers can add or compare without a null check; the
		// field itself still holds null, for example after setVoucher(null) this returns 0.
		return voucher==null?new BigDecimal(0):voucher;
	}
	public void setVoucher(BigDecimal voucher) {
		this.voucher = voucher;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}
}
