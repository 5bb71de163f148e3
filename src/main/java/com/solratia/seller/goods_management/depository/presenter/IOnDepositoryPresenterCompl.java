/*
 * Loads the depository goods list for the current store. initView shows a dialog and posts
 * goods_on_offer.do with the saved userId and store_id and goodsStatus 1, and this presenter
 * itself receives the reply. Both callbacks close the dialog. onSuccess parses the JSON into
 * GoodsVo, then passes a non-empty list to the view or toasts a message.
 */
package com.solratia.seller.goods_management.depository.presenter;

import com.solratia.seller.base.BasePresenter;
import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.goods_management.depository.view.IOnDepositoryView;
import com.solratia.seller.goods_management.onsale.model.GoodsVo;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class IOnDepositoryPresenterCompl implements BasePresenter, IResponseResult {
    private IOnDepositoryView mIOnDepositoryView;

    public IOnDepositoryPresenterCompl(IOnDepositoryView iOnDepositoryView) {
        mIOnDepositoryView = iOnDepositoryView;
    }

    @Override
    public void initView() {
        mIOnDepositoryView.showDialog();

        Map<String, Object> requestMap = UIUtils.getRequestMap();
        // Note the different keys: the user id is read from userId, the store id from store_id.
        requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
        requestMap.put("storeId", SPUtils.getLong(UIUtils.getContext(), "store_id"));
        requestMap.put("goodsStatus", 1);

        new CommonProtocol("goods_on_offer.do", requestMap, this).sendHttpPost();
    }

    @Override
    public void close() {

    }

    @Override
    public void onFail() {
        mIOnDepositoryView.closeDialog();
    }

    @Override
    public void onSuccess(String result) {
        mIOnDepositoryView.closeDialog();

        Gson gson = new Gson();
        GoodsVo goodsVo = gson.fromJson(result, GoodsVo.class);
        // Only a returnCode of "1" leads to data; any other code shows the server's resultMsg
        // instead.
        if (goodsVo.getReturnCode().equals("1")) {
            List<GoodsVoList> goodsVoList = goodsVo.getGoodsVoList();
            // A missing or empty list toasts and returns without calling showOnDepositoryData, so
            // the view keeps what it showed before.
            if (goodsVoList == null || goodsVoList.size() == 0) {
                mIOnDepositoryView.showToast("仓库中没有商品");
                return;
            }
            mIOnDepositoryView.showOnDepositoryData(goodsVoList);
        } else {
            mIOnDepositoryView.showToast(goodsVo.getResultMsg());
        }
    }
}
