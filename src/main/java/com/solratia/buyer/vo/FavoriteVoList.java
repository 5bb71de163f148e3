/*
 * One favourites row: the favourite's own id, the goods it points to, the goods price, and the
 * image split into path and name.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One favourite goods item.
 */
public class FavoriteVoList implements Serializable {

	private static final long serialVersionUID = -3033466803676059817L;

	/**
	 * Not the goods id; the two must not be swapped when one favourite is acted on.
	 */
	private Long id; // 收藏ID
	private Long goodsId;
	private String goodsName;
	/**
	 * BigDecimal keeps the price exact; compare with compareTo rather than equals.
	 */
	private BigDecimal goodsPrice;
	private String photoPath;
	private String photoName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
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
