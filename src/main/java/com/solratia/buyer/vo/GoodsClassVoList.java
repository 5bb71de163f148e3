/*
 * One class entry in GoodsClassVo's list: id, name and an image stored as path plus name, the same
 * pair that GoodsViewPhotoVoList uses.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One goods class.
 */
public class GoodsClassVoList implements Serializable {

	private static final long serialVersionUID = -4024901857218774979L;

	/**
	 * Boxed Long; null until set.
	 */
	private Long id;
	private String className;
	private String photoPath;
	private String photoName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
}
