/*
 * View side of the goods module picker: one method per level receives that level's parsed list
 * from the presenter, while setup, toasts and closing come through IBaseView.
 */
package com.solratia.seller.goods_release.good_model.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleFloorNextViewVo;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleFloorViewVo;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleViewVo;

import java.util.List;

public interface IGoodModelView extends IBaseView
{
    /**
     * moduleMsg is an optional notice shown above the first-level list.
     */
    void showFirstModel(List<GoodsModuleViewVo> goodsModuleViewList, String moduleMsg);

    void showSecondModel(List<GoodsModuleFloorViewVo> goodsModuleFloorViewList);

    void showThirdModel(List<GoodsModuleFloorNextViewVo> goodsModuleFloorNextViewList);
}
