package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One stored photo: its id and where it lies on the image host.
 */
public class GoodsViewPhotoVoList implements Serializable {

	private static final long serialVersionUID = -3307064480108622802L;

	private Long id;
	private String photoPath;
	private String photoName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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
