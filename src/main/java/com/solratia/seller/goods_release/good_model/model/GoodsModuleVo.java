/*
 * A value object that carries a module message string and a list of module view entries. Both are
 * read and written through plain accessors, and the list is kept by reference.
 */
package com.solratia.seller.goods_release.good_model.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

public class GoodsModuleVo extends BaseVo {
    private String moduleMsg;

    private List<GoodsModuleViewVo> goodsModuleViewList;

    public String getModuleMsg() {
        return moduleMsg;
    }

    public void setModuleMsg(String moduleMsg) {
        this.moduleMsg = moduleMsg;
    }

    public List<GoodsModuleViewVo> getGoodsModuleViewList() {
        return goodsModuleViewList;
    }

    public void setGoodsModuleViewList(List<GoodsModuleViewVo> goodsModuleViewList) {
        this.goodsModuleViewList = goodsModuleViewList;
    }
}
