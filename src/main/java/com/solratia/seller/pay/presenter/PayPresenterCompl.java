/*
 * Sends the activate-order request through CommonProtocol with itself as the callback. It then
 * turns the JSON reply into either a pay call on the view, carrying the token, or a toast with the
 * server's message.
 */
package com.solratia.seller.pay.presenter;

import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.pay.model.ActivateOrderVo;
import com.solratia.seller.pay.view.IPayView;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class PayPresenterCompl implements IPayPresenter, IResponseResult {

	private IPayView mIPayView;

	public PayPresenterCompl(IPayView iPayView) {
		mIPayView = iPayView;
	}

	@Override
	public void initView() {

	}

	@Override
	public void close() {

	}

	@Override
	public void requestPayData(String ratePrice, Long orderId, String payType) {
		Map<String, Object> requestMap = UIUtils.getRequestMap();
		requestMap.put("orderId", orderId);
		requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
		requestMap.put("payType", payType);
		requestMap.put("msg", "goods");
		// The fee goes as the already formatted string the activity computed, not as a number.
		requestMap.put("orderActivateFee", ratePrice);

		new CommonProtocol("O2O_activate_order.do", requestMap, this).sendHttpPost();
	}

	@Override
	public void onFail() {

	}

	@Override
	public void onSuccess(String result) {
		Gson gson = new Gson();
		ActivateOrderVo activateOrderVo = gson.fromJson(result, ActivateOrderVo.class);
		// Only a return code of exactly "1" counts as success. Any other code shows the server's
		// resultMsg and starts no payment.
		if (activateOrderVo.getReturnCode().equals("1")) {
			mIPayView.pay(activateOrderVo.getTn());
		} else {
			mIPayView.showToast(activateOrderVo.getResultMsg());
		}
	}
}
