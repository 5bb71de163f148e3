/*
 * Presenter for the deadline picker that keeps no state beyond its view reference and forwards
 * both close and initView straight to that view.
 */
package com.solratia.seller.goods_release.deadline.presenter;

import com.solratia.seller.goods_release.deadline.view.IGoodDeadLineView;

public class IGoodDeadLinePresenterCompl implements IGoodDeadLinePresenter {
    private IGoodDeadLineView mIGoodDeadLineView;

    public IGoodDeadLinePresenterCompl(IGoodDeadLineView iGoodDeadLineView) {
        mIGoodDeadLineView = iGoodDeadLineView;
    }

    @Override
    public void close() {
        mIGoodDeadLineView.close();
    }

    @Override
    public void initView() {
        mIGoodDeadLineView.initView();
    }
}
