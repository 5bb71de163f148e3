package com.solratia.seller.trade_management.ongoing.presenter;

import com.solratia.seller.base.BasePresenter;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassViewVo;

/**
 * 发货页面
 */
public interface DeliveryPresenter extends BasePresenter {

    /**
     * trackingPrice is the shipping fee as typed. It is posted as kuaidiFee without being parsed.
     */
    void requestDelivery(long orderNumber, long itemId, KuaidiClassViewVo kuaidiClassViewVo, String kuaidiNum, String trackingPrice);
}
