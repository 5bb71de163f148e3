/*
 * Bean for one specification group: its name, its id, the property entries that SpecialAdapter
 * turns into chips, and a nested list of the same type. Only the id getter changes what it
 * returns.
 */
package com.solratia.seller.goods_release.specification.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * 商品规格
 */
public class GoodsSpecPorpertyVo extends BaseVo{
    private String goodsIficationName; // 商品规格名称
    private List<GoodsSpecPorpertyVo> goodsSpecPorpertyVoList;
    private Long goodsIficationId;
    private List<GoodsSpecporpertyViewVo> goodsSpecporpertyViewVoList;

    public String getGoodsIficationName() {
        return goodsIficationName;
    }

    public void setGoodsIficationName(String goodsIficationName) {
        this.goodsIficationName = goodsIficationName;
    }

    public List<GoodsSpecPorpertyVo> getGoodsSpecPorpertyVoList() {
        return goodsSpecPorpertyVoList;
    }

    public void setGoodsSpecPorpertyVoList(List<GoodsSpecPorpertyVo> goodsSpecPorpertyVoList) {
        this.goodsSpecPorpertyVoList = goodsSpecPorpertyVoList;
    }

    public Long getGoodsIficationId() {
        // An unset id reads as 0L instead of null, so unboxing it cannot throw; the setter still
        // stores null.
        return goodsIficationId == null ? 0L : goodsIficationId;
    }

    public void setGoodsIficationId(Long goodsIficationId) {
        this.goodsIficationId = goodsIficationId;
    }

    /**
     * Returned as stored, possibly null; SpecialAdapter loops over it for every shown row, so a
     * displayed group needs a non-null list.
     */
    public List<GoodsSpecporpertyViewVo> getGoodsSpecporpertyViewVoList() {
        return goodsSpecporpertyViewVoList;
    }

    public void setGoodsSpecporpertyViewVoList(List<GoodsSpecporpertyViewVo> goodsSpecporpertyViewVoList) {
        this.goodsSpecporpertyViewVoList = goodsSpecporpertyViewVoList;
    }
}
