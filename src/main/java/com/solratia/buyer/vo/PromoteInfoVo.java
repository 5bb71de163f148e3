/*
 * Holds the title and body of the share text on top of BaseVo. Both are plain Strings that stay
 * null until set, and no formatting or length rule is applied here.
 */
package com.solratia.buyer.vo;

/**
 * Share text for promoting the app.
 */
public class PromoteInfoVo extends BaseVo {

	private static final long serialVersionUID = 2562622125698257492L;

	private String title;
	private String content;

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
}
