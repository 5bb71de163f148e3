/*
 * Wraps one level of the goods-class reply: the common BaseVo fields plus a list of class entries,
 * which the getter returns as set, possibly null.
 */
package com.solratia.seller.goods_release.classify.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Reply of the three goods class levels (seller_goods_class_level0/01/2.do).
 */
public class GoodsClassVo extends BaseVo {
    private List<GoodsClassVoList> goodsClassVoList;

    public List<GoodsClassVoList> getGoodsClassVoList() {
        return goodsClassVoList;
    }

    public void setGoodsClassVoList(List<GoodsClassVoList> goodsClassVoList) {
        this.goodsClassVoList = goodsClassVoList;
    }
}
