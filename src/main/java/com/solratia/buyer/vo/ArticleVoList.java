package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One article of the news list. addtime is the time in milliseconds, kept as text.
 */
public class ArticleVoList implements Serializable {

	private static final long serialVersionUID = -1964582604048703537L;

	private String title;
	private String content;
	private String addtime;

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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
