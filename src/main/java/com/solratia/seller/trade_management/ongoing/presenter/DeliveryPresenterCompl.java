/*
 * Drives the shipping form. requestDelivery checks the inputs, shows a progress dialog and posts
 * them to seller_order_shipping.do with this object as the callback. The network layer then calls
 * onFail or onSuccess, and each closes the dialog first. On success the reply is parsed with Gson.
 * It then either reports success to the view, which refreshes the order page, or shows the server
 * message. close and initView only forward to the view.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import android.text.TextUtils;

import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassViewVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderShippingVo;
import com.solratia.seller.trade_management.ongoing.view.IDeliveryView;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class DeliveryPresenterCompl implements DeliveryPresenter, IResponseResult {
    private static final String DELIVERY_INTEFACE = "seller_order_shipping.do";
    private IDeliveryView mIDeliveryView;

    public DeliveryPresenterCompl(IDeliveryView iDeliveryView) {
        mIDeliveryView = iDeliveryView;
    }

    @Override
    public void close() {
        mIDeliveryView.close();
    }

    @Override
    public void initView() {
        mIDeliveryView.initView();
    }

    @Override
    public void requestDelivery(long orderNumber, long itemId, KuaidiClassViewVo kuaidiClassViewVo, String kuaidiNum, String trackingPrice) {
        // Checks run in order; the first failure shows its toast and returns before the dialog is
        // shown. An order number of 0 counts as missing, while itemId is not checked and may be
        // sent as 0.
        if (orderNumber == 0){
            mIDeliveryView.showToast("订单号不能为空");
            return;
        }
        if (kuaidiClassViewVo == null){
            mIDeliveryView.showToast("请选择快递公司");
            return;
        }
        if (TextUtils.isEmpty(kuaidiNum)){
            mIDeliveryView.showToast("快递单号不能为空");
            return;
        }
        if(TextUtils.isEmpty(trackingPrice)){
            mIDeliveryView.showToast("请输入快递运费");
            return;
        }

        mIDeliveryView.showDialog();
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        requestMap.put("orderId",orderNumber);
        requestMap.put("kuaidiClassId", kuaidiClassViewVo.getId());
        requestMap.put("kuaidiNum",kuaidiNum);
        requestMap.put("itemId",itemId);
        requestMap.put("kuaidiFee",trackingPrice);
        // Passing this routes the reply to onSuccess or onFail below.
        new CommonProtocol(DELIVERY_INTEFACE,requestMap,this).sendHttpPost();
    }

    @Override
    public void onFail() {
        mIDeliveryView.closeDialog();
    }

    @Override
    public void onSuccess(String result) {
        mIDeliveryView.closeDialog();
        Gson gson = new Gson();
        SellerOrderShippingVo sellerOrderShippingVo = gson.fromJson(result, SellerOrderShippingVo.class);
        // Return code 1 is the success case, handled in the else branch below.
        if (!sellerOrderShippingVo.getReturnCode().equals("1")){
            // Besides the success return code, success is also recognised by this exact message
            // text. Any other message is shown to the seller as is.
            if ("发货成功".equals(sellerOrderShippingVo.getResultMsg())){
                mIDeliveryView.showToast("发货成功");

                // 通知订单页面刷新
                mIDeliveryView.deliverySuccess();

            }else {
                mIDeliveryView.showToast(sellerOrderShippingVo.getResultMsg());
            }
        } else {
            mIDeliveryView.showToast("发货成功");

            // 通知订单页面刷新
            mIDeliveryView.deliverySuccess();
        }
    }
}
