package com.solratia.seller.goods_release.brand.model;

import java.io.Serializable;

/**
 * One specification of a goods type; only its id is read.
 */
public class GoodsType2SpecificationViewVo implements Serializable {
    private Long specificationId;

    public Long getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(Long specificationId) {
        this.specificationId = specificationId;
    }
}
