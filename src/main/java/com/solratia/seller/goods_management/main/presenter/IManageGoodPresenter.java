/*
 * Contract for a presenter that sends an operation on one goods item and ties its result to a list
 * position.
 */
package com.solratia.seller.goods_management.main.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IManageGoodPresenter extends BasePresenter {
    void requestGoodsOperation(long goodsId, Integer goodStatus, Boolean deleteStatus,
                               int position);
}
