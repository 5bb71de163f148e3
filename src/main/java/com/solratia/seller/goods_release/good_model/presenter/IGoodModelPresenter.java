/*
 * Presenter calls that fetch the second and third selection levels, each keyed by the id picked
 * one level up.
 */
package com.solratia.seller.goods_release.good_model.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IGoodModelPresenter extends BasePresenter
{
    void requestSecondModel(int moduleId);
    void requestThirdModel(int goodsModuleFloorId);
}
