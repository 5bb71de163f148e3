/*
 * Sends one goods operation request to the server and reports the outcome to the bound view by
 * list position. requestGoodsOperation builds the request map from the stored user and store ids,
 * the goods id and any non-null status flags. It posts the map and routes the reply through
 * handleSuccess or onFail. handleSuccess parses the JSON reply, and only a return code of "1"
 * counts as success.
 */
package com.solratia.seller.goods_management.main.presenter;

import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.goods_management.main.model.GoodsOperationVo;
import com.solratia.seller.goods_management.onsale.view.IGoodOperationView;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class IManageGoodPresenterCompl implements IManageGoodPresenter, IResponseResult {

    private IGoodOperationView mIGoodOperationView;
    /**
     * Position of the most recent request; only the class's own onSuccess reads it, while each
     * request's callback keeps its own copy.
     */
    private int position;

    public IManageGoodPresenterCompl(IGoodOperationView iGoodOperationView) {
        mIGoodOperationView = iGoodOperationView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void close() {

    }

    @Override
    public void requestGoodsOperation(long goodsId, Integer goodStatus, Boolean deleteStatus,
                                      int position) {
        this.position = position;
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
        requestMap.put("storeId", SPUtils.getLong(UIUtils.getContext(), "store_id"));
        requestMap.put("goodsId", goodsId);
        // A null status or delete flag leaves its key out of the request entirely, so one method
        // serves both a status change and a delete.
        if (goodStatus != null) {
            requestMap.put("goodsStatus", goodStatus);
        }
        if (deleteStatus != null) {
            requestMap.put("deleteStatus", deleteStatus);
        }

        // Captured per request so that if a second request starts before the first replies, each
        // reply still reports the row it was sent for.
        final int requestPosition = position;
        CommonProtocol commonProtocol = new CommonProtocol("goods_operation.do", requestMap,
                new IResponseResult() {
                    @Override
                    public void onSuccess(String result) {
                        handleSuccess(result, requestPosition);
                    }

                    @Override
                    public void onFail() {
                        IManageGoodPresenterCompl.this.onFail();
                    }
                });
        commonProtocol.sendHttpPost();
    }

    @Override
    public void onSuccess(String result) {
        handleSuccess(result, position);
    }

    private void handleSuccess(String result, int position) {
        Gson gson = new Gson();
        GoodsOperationVo goodsOperationVo = gson.fromJson(result, GoodsOperationVo.class);
        // Any code other than "1", including an empty one, takes the failure path and shows the
        // server's message in a toast.
        if (goodsOperationVo.getReturnCode().equals("1")) {
            mIGoodOperationView.handleOperationSuccess(position);
        } else {
            mIGoodOperationView.handleOperationFail();
            // 提示错误原因
            ShowToast.show(UIUtils.getContext(), goodsOperationVo.getResultMsg());
        }
    }

    @Override
    public void onFail() {
        mIGoodOperationView.handleOperationFail();
    }
}
