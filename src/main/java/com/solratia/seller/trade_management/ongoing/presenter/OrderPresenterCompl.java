/*
 * Fetches the seller order list for one status and feeds the result to the order view.
 * requestOrderData shows a dialog and posts the user id, store id and status to
 * seller_order_list.do, with this object as the callback. onSuccess or onFail then closes the
 * dialog. On return code 1 the counts are shown before the list; otherwise the server message is
 * shown as a toast. close and initView do nothing.
 */
package com.solratia.seller.trade_management.ongoing.presenter;

import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderVo;
import com.solratia.seller.trade_management.ongoing.view.IOrderView;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class OrderPresenterCompl implements OrderPresenter, IResponseResult {
    private static final String ORDER_INTERFACE = "seller_order_list.do";

    private IOrderView mIOrderView;

    public OrderPresenterCompl(IOrderView iOrderView) {
        mIOrderView = iOrderView;
    }

    @Override
    public void close() {

    }

    @Override
    public void initView() {

    }


    @Override
    public void onFail() {
        // A failure only closes the dialog; no message is shown here.
        mIOrderView.closeDialog();
    }

    @Override
    public void onSuccess(String result) {

        mIOrderView.closeDialog();
        Gson gson = new Gson();
        SellerOrderVo sellerOrderVo = gson.fromJson(result, SellerOrderVo.class);


        if(sellerOrderVo.getReturnCode().equals("1")){
            mIOrderView.showStatusCount(sellerOrderVo);
            mIOrderView.showOrderList(sellerOrderVo.getSellerOrderViewList());
        }else {
            mIOrderView.showToast(sellerOrderVo.getResultMsg());
        }
    }

    @Override
    public void requestOrderData(int orderStatus) {
        mIOrderView.showDialog();
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        // Both ids are read from stored preferences at request time, under the keys userId and
        // store_id, which use different naming styles.
        requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(),"userId"));
        requestMap.put("orderStatus",orderStatus);
        requestMap.put("storeId", SPUtils.getLong(UIUtils.getContext(),"store_id"));
        new CommonProtocol(ORDER_INTERFACE, requestMap, this).sendHttpPost();
    }
}
