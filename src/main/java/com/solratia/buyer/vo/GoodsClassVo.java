package com.solratia.buyer.vo;

import java.util.List;

/**
 * Request for the sub classes of a goods class, and the classes it returns.
 */
public class GoodsClassVo extends BaseVo {

	private static final long serialVersionUID = -3558593535632320346L;

	private Long parentId; // 父分类ID
	private List<GoodsClassVoList> goodsClassVoList;

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public List<GoodsClassVoList> getGoodsClassVoList() {
		return goodsClassVoList;
	}

	public void setGoodsClassVoList(List<GoodsClassVoList> goodsClassVoList) {
		this.goodsClassVoList = goodsClassVoList;
	}
}
