package com.solratia.buyer.vo;

/**
 * Request sent with an uploaded log file.
 */
public class AppLogsFilesVo extends BaseVo {

	private static final long serialVersionUID = -3320906069721652607L;

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
