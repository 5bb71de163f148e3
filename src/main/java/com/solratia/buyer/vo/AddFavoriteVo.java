package com.solratia.buyer.vo;

/**
 * Request and reply for adding a goods item to the favourites. An addFavoriteCode of 0 means it
 * was added.
 */
public class AddFavoriteVo extends BaseVo {

	private static final long serialVersionUID = -1522330607893931057L;

	private Long goodsId; // 商品ID
	private Integer addFavoriteCode; // 0:收藏成功

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public Integer getAddFavoriteCode() {
		return addFavoriteCode;
	}

	public void setAddFavoriteCode(Integer addFavoriteCode) {
		this.addFavoriteCode = addFavoriteCode;
	}
}
