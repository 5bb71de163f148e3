/*
 * Holds a name, a code, a status and a remark as plain mutable fields behind getters and setters,
 * with no checks of their own; the status is text, so callers compare it as a string.
 */
package com.solratia.buyer.vo;

/**
 * Real-name verification request and its state. verifyStatus "0" means not passed.
 */
public class VerifyVo extends BaseVo {

	private static final long serialVersionUID = 1519487760452984865L;

	private String verifyName;
	private String verifyCode; // 身份证号
	/**
	 * Stored and returned unchanged and never defaulted here, so it is null until set, which is
	 * not the same as "0".
	 */
	private String verifyStatus;
	private String verifyRemark;

	public String getVerifyName() {
		return verifyName;
	}

	public void setVerifyName(String verifyName) {
		this.verifyName = verifyName;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getVerifyRemark() {
		return verifyRemark;
	}

	public void setVerifyRemark(String verifyRemark) {
		this.verifyRemark = verifyRemark;
	}
}
