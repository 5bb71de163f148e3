package com.solratia.seller.goods_release.good_model.model;

import java.io.Serializable;

/**
 * First level of the goods module picker: module id (1 has a third level) and name.
 */
public class GoodsModuleViewVo implements Serializable {
    private Integer moduleId;
    private String moduleName;

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
