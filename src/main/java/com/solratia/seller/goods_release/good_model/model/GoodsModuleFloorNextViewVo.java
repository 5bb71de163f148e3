/*
 * Serializable holder of one third-level entry of the goods module picker, pairing an id with the
 * area name shown for it.
 */
package com.solratia.seller.goods_release.good_model.model;

import java.io.Serializable;

/**
 * Third level of the goods module picker: entry id and area name.
 */
public class GoodsModuleFloorNextViewVo implements Serializable {
    /**
     * Integer rather than int, so an entry whose id was never set reads null instead of 0.
     */
    private Integer goodsModuleFloorNextId;
    private String areaName;

    public Integer getGoodsModuleFloorNextId() {
        return goodsModuleFloorNextId;
    }

    public void setGoodsModuleFloorNextId(Integer goodsModuleFloorNextId) {
        this.goodsModuleFloorNextId = goodsModuleFloorNextId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
