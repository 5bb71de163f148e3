/*
 * Serializable bean for one property of a specification: the spec id, the property id, and the
 * name shown on its chip.
 */
package com.solratia.seller.goods_release.specification.model;

import java.io.Serializable;

public class GoodsSpecporpertyViewVo implements Serializable{
    private Long goodsSpecId; // 规格ID
    private Long goodsPorperId; // 规格属性Id
    private String goodsPorperName; // 规格属性名称

    public Long getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(Long goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public Long getGoodsPorperId() {
        // SpecialAdapter keys its selection map on this value, so properties that share an id are
        // selected together.
        return goodsPorperId;
    }

    public void setGoodsPorperId(Long goodsPorperId) {
        this.goodsPorperId = goodsPorperId;
    }

    public String getGoodsPorperName() {
        return goodsPorperName;
    }

    public void setGoodsPorperName(String goodsPorperName) {
        this.goodsPorperName = goodsPorperName;
    }
}
