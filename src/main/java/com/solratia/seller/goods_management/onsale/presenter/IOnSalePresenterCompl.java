/*
 * Fetches a page of goods with status 0 for the stored user and store by posting to
 * "goods_on_offer.do", then hands the parsed list to the view. initView asks for page 1, and
 * requestData opens the progress dialog before sending. This class is the IResponseResult for its
 * own request, so CommonProtocol answers through onSuccess or onFail, and both close that dialog.
 * The hasMore flag is shared across calls and decides which toast an empty page shows.
 */
package com.solratia.seller.goods_management.onsale.presenter;

import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.goods_management.onsale.model.GoodsVo;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.goods_management.onsale.view.IOnSaleView;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class IOnSalePresenterCompl implements IOnSalePresenter, IResponseResult {
    private IOnSaleView mIOnSaleView;
    /**
     * Turns true after the first non-empty page and is never cleared, so a later empty page reads
     * as the end of the list rather than an empty store.
     */
    private boolean hasMore = false;

    public IOnSalePresenterCompl(IOnSaleView iOnSaleView) {
        mIOnSaleView = iOnSaleView;
    }

    @Override
    public void close() {

    }

    @Override
    public void initView() {
        requestData(1);
    }

    /**
     * 加载数据
     */
    public void requestData(Integer currentPage) {
        mIOnSaleView.showDialog();
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(), "userId"));
        requestMap.put("storeId", SPUtils.getLong(UIUtils.getContext(), "store_id"));
        requestMap.put("goodsStatus", 0);
        // The page number goes out as a string, e.g. 3 becomes "3".
        requestMap.put("currentPage", String.valueOf(currentPage));
        new CommonProtocol("goods_on_offer.do", requestMap, this).sendHttpPost();
    }

    @Override
    public void onFail() {
        mIOnSaleView.closeDialog();
    }

    @Override
    public void onSuccess(String result) {
        mIOnSaleView.closeDialog();
        Gson gson = new Gson();
        GoodsVo goodsVo = gson.fromJson(result, GoodsVo.class);
        // Only return code "1" counts as success; any other code shows the server's resultMsg as a
        // toast.
        if (goodsVo.getReturnCode().equals("1")) {
            List<GoodsVoList> goodsVoList = goodsVo.getGoodsVoList();
            // A null list and an empty list are handled alike.
            if (goodsVoList == null || goodsVoList.size() == 0) {
                if (hasMore) {
                    mIOnSaleView.showToast("没有更多商品");
                }
                else {
                    mIOnSaleView.showToast("没有正在出售的商品");
                }
                // Only the empty case signals refreshComplete; a non-empty page goes straight to
                // showOnSaleData.
                mIOnSaleView.refreshComplete();
            } else {
                hasMore = true;
                mIOnSaleView.showOnSaleData(goodsVoList);
            }
        } else {
            mIOnSaleView.showToast(goodsVo.getResultMsg());
        }
    }
}
