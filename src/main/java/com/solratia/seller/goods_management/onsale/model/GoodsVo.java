package com.solratia.seller.goods_management.onsale.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Reply of the store's goods lists (on sale, in the depository, pending audit).
 */
public class GoodsVo extends BaseVo {

    /**
     * Returned as stored, so it is null when the reply had no list.
     */
    private List<GoodsVoList> goodsVoList;

    public List<GoodsVoList> getGoodsVoList() {
        return goodsVoList;
    }

    public void setGoodsVoList(List<GoodsVoList> goodsVoList) {
        this.goodsVoList = goodsVoList;
    }
}
