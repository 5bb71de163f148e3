package com.solratia.seller.trade_management.ongoing.view;

import com.solratia.seller.base.IBaseView;

/**
 * Callback a delivery screen receives once a shipment has been accepted.
 */
public interface IDeliveryView extends IBaseView {
    void deliverySuccess();
}
