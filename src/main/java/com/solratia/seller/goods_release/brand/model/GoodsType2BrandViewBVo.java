package com.solratia.seller.goods_release.brand.model;

import java.io.Serializable;

/**
 * One brand allowed for a goods type: the brand's id and name and the type's name.
 */
public class GoodsType2BrandViewBVo implements Serializable {
    private Long brandId;
    private String brandName;
    private String typeName;

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
