/*
 * Serializable value holder for one spec entry of a good, carrying a sub-table id, a property
 * value and sepcId as Strings through plain getters and setters with no checks or defaults, so
 * unset fields stay null.
 */
package com.solratia.seller.goods_release.main.model;

import java.io.Serializable;

public class GoodsSpecViewVo implements Serializable {

    private String specProperId;//规格子表id
    private String specValue; //规格属性值
    private String sepcId;

    public String getSpecProperId() {
        return specProperId;
    }

    public void setSpecProperId(String specProperId) {
        this.specProperId = specProperId;
    }

    public String getSpecValue() {
        return specValue;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }

    public String getSepcId() {
        return sepcId;
    }

    public void setSepcId(String sepcId) {
        this.sepcId = sepcId;
    }
}
