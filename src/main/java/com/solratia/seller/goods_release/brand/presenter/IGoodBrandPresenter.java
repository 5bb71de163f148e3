/*
 * Presenter contract that adds a brand request for a given class id.
 */
package com.solratia.seller.goods_release.brand.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IGoodBrandPresenter extends BasePresenter {
    void requestGoodBrand(long classId);
}
