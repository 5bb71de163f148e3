/*
 * Presenter for the detail-image screen that keeps no state beyond its view reference and forwards
 * both close and initView straight to that view.
 */
package com.solratia.seller.goods_release.good_detail_image.presenter;

import com.solratia.seller.goods_release.good_detail_image.view.IDetailImageView;

public class IDetailImagePresenterCompl implements IDetailImagePresenter {
    private IDetailImageView mIDetailImageView;

    public IDetailImagePresenterCompl(IDetailImageView iDetailImageView) {
        mIDetailImageView = iDetailImageView;
    }

    @Override
    public void close() {
        mIDetailImageView.close();
    }

    @Override
    public void initView() {
        mIDetailImageView.initView();
    }
}
