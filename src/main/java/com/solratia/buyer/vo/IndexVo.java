/*
 * Gathers index-page data in one bean: a cloud-goods count and a CloudGoodsVo, lists of photos,
 * exchange goods and GoodsSpecial items, and a single goods id with a photo URL and a display
 * value. goodsId and display read as 0 when unset. The count, the URL, the object and the lists
 * are returned as stored and may be null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class IndexVo extends BaseVo implements Serializable{

	private static final long serialVersionUID = 5925784022689965350L;
	
	private Integer cloudGoodsNumber;
	private Long goodsId;
	private String photo_url;
	private Integer display;

	public Long getGoodsId() {
		// A null goodsId reads as 0L, so this getter cannot tell an unset id from an id of 0.
		return goodsId == null ? 0L : goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public Integer getDisplay() {
		// A null display reads as 0, the same as an explicit 0.
		return display == null ? 0 : display;
	}

	public void setDisplay(Integer display) {
		this.display = display;
	}

	/**
	 * Declared below the methods; field placement does not affect behavior.
	 */
	private CloudGoodsVo cloudGoodsVo;

	private List<IndexPhotoVoList> indexPhotoVoList;

	private List<ExchangeGoodsVoList> exchangeGoodsVoList;

	private List<GoodsSpecial> goods;

	public Integer getCloudGoodsNumber() {
		// This getter has no zero default, so callers that unbox the count must check it for null
		// first.
		return cloudGoodsNumber;
	}

	public List<GoodsSpecial> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsSpecial> goods) {
		this.goods = goods;
	}

	public void setCloudGoodsNumber(Integer cloudGoodsNumber) {
		this.cloudGoodsNumber = cloudGoodsNumber;
	}

	public List<IndexPhotoVoList> getIndexPhotoVoList() {
		return indexPhotoVoList;
	}

	public void setIndexPhotoVoList(List<IndexPhotoVoList> indexPhotoVoList) {
		this.indexPhotoVoList = indexPhotoVoList;
	}

	public List<ExchangeGoodsVoList> getExchangeGoodsVoList() {
		return exchangeGoodsVoList;
	}

	public void setExchangeGoodsVoList(List<ExchangeGoodsVoList> exchangeGoodsVoList) {
		this.exchangeGoodsVoList = exchangeGoodsVoList;
	}

	public CloudGoodsVo getCloudGoodsVo() {
		return cloudGoodsVo;
	}

	public void setCloudGoodsVo(CloudGoodsVo cloudGoodsVo) {
		this.cloudGoodsVo = cloudGoodsVo;
	}

}
