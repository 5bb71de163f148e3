/*
 * Serializable holder for one system message with a title, a body and a Long addTime. As a plain
 * value class it applies no time format and does no sorting by time.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One system message.
 */
public class SystemMsgRecordVoList implements Serializable {

	private static final long serialVersionUID = -814931244466467743L;

	private String title;
	private String content;
	private Long addTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}
}
