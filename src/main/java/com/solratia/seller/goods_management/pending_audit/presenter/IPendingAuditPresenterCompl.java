/*
 * Loads goods with status 4 for the stored store by posting to "wait_audit.do" when initView is
 * called, and shows them in the view. This class is its own IResponseResult, so CommonProtocol
 * ends in onSuccess or onFail, and both close the dialog that initView opened. Unlike the on-sale
 * presenter, it sends no page number or user id and keeps no state, so an empty result always
 * gives the same toast.
 */
package com.solratia.seller.goods_management.pending_audit.presenter;

import com.solratia.seller.base.BasePresenter;
import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.goods_management.onsale.model.GoodsVo;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.goods_management.pending_audit.view.IPendingAuditView;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class IPendingAuditPresenterCompl implements BasePresenter, IResponseResult {
    private IPendingAuditView mIPendingAuditView;

    public IPendingAuditPresenterCompl(IPendingAuditView iPendingAuditView) {
        mIPendingAuditView = iPendingAuditView;
    }

    @Override
    public void close() {

    }

    @Override
    public void initView() {
        mIPendingAuditView.showDialog();
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        requestMap.put("storeId", SPUtils.getLong(UIUtils.getContext(), "store_id"));
        // Status 4 selects the goods this screen lists, where the on-sale request sends 0.
        requestMap.put("goodsStatus", 4);
        new CommonProtocol("wait_audit.do", requestMap, this).sendHttpPost();
    }

    @Override
    public void onFail() {
        mIPendingAuditView.closeDialog();
    }

    @Override
    public void onSuccess(String result) {
        mIPendingAuditView.closeDialog();
        Gson gson = new Gson();
        GoodsVo goodsVo = gson.fromJson(result, GoodsVo.class);
        // Return code "1" marks success; any other code shows the server's resultMsg as a toast
        // instead of a list.
        if (goodsVo.getReturnCode().equals("1")) {
            List<GoodsVoList> goodsVoList = goodsVo.getGoodsVoList();
            // A null list and an empty list both lead to the same no-pending-goods toast.
            if (goodsVoList == null || goodsVoList.size() == 0) {
                mIPendingAuditView.showToast("没有待审核的商品");
            } else {
                mIPendingAuditView.showPendingAuditGoodsList(goodsVoList);
            }
        } else {
            mIPendingAuditView.showToast(goodsVo.getResultMsg());
        }
    }
}
