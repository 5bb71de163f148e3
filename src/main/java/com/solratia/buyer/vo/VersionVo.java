package com.solratia.buyer.vo;

/**
 * The newest app version: name, download address and whether the update is required.
 */
public class VersionVo extends BaseVo {

	private static final long serialVersionUID = -614027457538840322L;

	private String appName;
	private String appDownUrl;
	private Boolean appUpdate; // 是否强制更新

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public Boolean getAppUpdate() {
		return appUpdate;
	}

	public void setAppUpdate(Boolean appUpdate) {
		this.appUpdate = appUpdate;
	}
}
