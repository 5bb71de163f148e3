/*
 * A value object for a module floor's extra information. It holds the floor id and the list of
 * view entries under it. The setter stores the list reference exactly as it is passed in.
 */
package com.solratia.seller.goods_release.good_model.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/*楼层附属信息*/
public class GoodsModuleFloorNextVo extends BaseVo {
    private Integer goodsModuleFloorId;

    private List<GoodsModuleFloorNextViewVo> goodsModuleFloorNextViewList;

    public Integer getGoodsModuleFloorId() {
        return goodsModuleFloorId;
    }

    public void setGoodsModuleFloorId(Integer goodsModuleFloorId) {
        this.goodsModuleFloorId = goodsModuleFloorId;
    }

    public List<GoodsModuleFloorNextViewVo> getGoodsModuleFloorNextViewList() {
        return goodsModuleFloorNextViewList;
    }

    public void setGoodsModuleFloorNextViewList(List<GoodsModuleFloorNextViewVo> goodsModuleFloorNextViewList) {
        this.goodsModuleFloorNextViewList = goodsModuleFloorNextViewList;
    }
}
