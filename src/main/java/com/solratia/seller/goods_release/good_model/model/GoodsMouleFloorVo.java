/*
 * Reply of the module floor level: the common BaseVo fields plus the list of floor entries,
 * returned exactly as set and possibly null.
 */
package com.solratia.seller.goods_release.good_model.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/*模块楼层信息*/
public class GoodsMouleFloorVo extends BaseVo {
    private List<GoodsModuleFloorViewVo> goodsModuleFloorViewList;

    public List<GoodsModuleFloorViewVo> getGoodsModuleFloorViewList() {
        return goodsModuleFloorViewList;
    }

    public void setGoodsModuleFloorViewList(List<GoodsModuleFloorViewVo> goodsModuleFloorViewList) {
        this.goodsModuleFloorViewList = goodsModuleFloorViewList;
    }
}
