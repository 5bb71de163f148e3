/*
 * Presenter for the specification screen that forwards both BasePresenter calls, close and
 * initView, directly to the view it was built with. It keeps no state of its own.
 */
package com.solratia.seller.goods_release.specification.presenter;

import com.solratia.seller.goods_release.specification.view.ISpecificationView;

/**
 * 商品规格
 */
public class ISpecificationPresenterCompl implements ISpecificationPresenter {
    private ISpecificationView mISpecificationView;

    public ISpecificationPresenterCompl(ISpecificationView iSpecificationView) {
        mISpecificationView = iSpecificationView;
    }

    @Override
    public void close() {
        mISpecificationView.close();
    }

    @Override
    public void initView() {
        mISpecificationView.initView();
    }
}
