/*
 * Response wrapper for a goods item's purchase records: the record list plus a goods count, an
 * open-round id and the goods id, all returned as stored and null when absent.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class CloudBuyerDetailVo extends BaseVo implements Serializable {
	private static final long serialVersionUID = 1903199521447562828L;
	/**
	 * Entries are CloudBuyerDetailViewVo, which is Comparable, so this list can be sorted with
	 * Collections.sort by goods id descending.
	 */
	private List<CloudBuyerDetailViewVo> buyerDetails;
	private Integer goodsCount;
	private Long openId;//揭晓期数ID
	private Long cloudGoodsId;//商品ID
	
	public List<CloudBuyerDetailViewVo> getBuyerDetails() {
		return buyerDetails;
	}
	public void setBuyerDetails(List<CloudBuyerDetailViewVo> buyerDetails) {
		this.buyerDetails = buyerDetails;
	}
	public Integer getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(Integer goodsCount) {
		this.goodsCount = goodsCount;
	}
	public Long getOpenId() {
		return openId;
	}
	public void setOpenId(Long openId) {
		this.openId = openId;
	}

    public Long getCloudGoodsId() {
        return cloudGoodsId;
    }

    public void setCloudGoodsId(Long cloudGoodsId) {
        this.cloudGoodsId = cloudGoodsId;
    }
}
