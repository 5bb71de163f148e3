/*
 * Presenter contract for the order list, adding a fetch of orders by status.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import com.solratia.seller.base.BasePresenter;

/**
 * 订单页面处理类
 */
public interface OrderPresenter extends BasePresenter {

    void requestOrderData(int orderStatus);
}
