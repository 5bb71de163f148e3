/*
 * A value object that pairs a module floor's id with its display name, each exposed through a
 * plain getter and setter.
 */
package com.solratia.seller.goods_release.good_model.model;

import com.solratia.buyer.vo.BaseVo;

public class GoodsModuleFloorViewVo extends BaseVo {
    private Integer moduleFloorId;

    private String moduleFloorName;

    public Integer getModuleFloorId() {
        return moduleFloorId;
    }

    public void setModuleFloorId(Integer moduleFloorId) {
        this.moduleFloorId = moduleFloorId;
    }

    public String getModuleFloorName() {
        return moduleFloorName;
    }

    public void setModuleFloorName(String moduleFloorName) {
        this.moduleFloorName = moduleFloorName;
    }
}
