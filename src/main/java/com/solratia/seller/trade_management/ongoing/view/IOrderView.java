package com.solratia.seller.trade_management.ongoing.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderVo;

import java.util.List;

/**
 * Callbacks an order list screen gets from the order presenter: the status counts carried in a
 * SellerOrderVo, and the list of orders to display.
 */
public interface IOrderView extends IBaseView {
    void showStatusCount(SellerOrderVo sellerOrderVo);

    void showOrderList(List<SellerOrderViewVo> data);
}
