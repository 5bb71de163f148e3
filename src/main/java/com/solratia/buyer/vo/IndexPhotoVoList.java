/*
 * Plain serializable holder that pairs a goods id with the path and name of its photo; it has no
 * logic, so each getter returns what its setter last stored, or null if nothing was set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One banner photo, linked to a goods item.
 */
public class IndexPhotoVoList implements Serializable {

	private static final long serialVersionUID = -938982891631655207L;

	private Long goodsId;
	private String photoPath;
	private String photoName;

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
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
