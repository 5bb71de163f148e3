/*
 * Presenter holding the brand view passed to its constructor; close and initView forward to that
 * view.
 */
package com.solratia.seller.goods_release.brand.presenter;

import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.goods_release.brand.view.IGoodBrandView;

public class IGoodBrandPresenterCompl implements IGoodBrandPresenter, IResponseResult {
    /**
     * The view that the close and initView calls go to; set once by the constructor.
     */
    private IGoodBrandView mIGoodBrandView;

    public IGoodBrandPresenterCompl(IGoodBrandView iGoodBrandView) {
        mIGoodBrandView = iGoodBrandView;
    }

    @Override
    public void requestGoodBrand(long classId) {

    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFail() {

    }

    @Override
    public void close() {
        mIGoodBrandView.close();
    }

    @Override
    public void initView() {
        mIGoodBrandView.initView();
    }
}
