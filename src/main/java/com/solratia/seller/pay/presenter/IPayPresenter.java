/*
 * Presenter contract for asking the server for the data needed to start paying an order.
 */
package com.solratia.seller.pay.presenter;

import com.solratia.seller.base.BasePresenter;

public interface IPayPresenter extends BasePresenter {

	void requestPayData(String ratePrice, Long orderId, String payType);
}
