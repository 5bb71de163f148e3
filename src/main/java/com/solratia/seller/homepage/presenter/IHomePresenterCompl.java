/*
 * Loads the seller home summary for an IHomeView. initView posts seller_index.do with the saved
 * user id, and this same object receives the reply through IResponseResult. onSuccess parses the
 * JSON into a SellerIndexVo with Gson, then either hands it to the view or shows the server's
 * message.
 */
package com.solratia.seller.homepage.presenter;

import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.homepage.model.SellerIndexVo;
import com.solratia.seller.homepage.view.IHomeView;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class IHomePresenterCompl implements IHomePresenter,IResponseResult{

    private IHomeView mIHomeView;

    public IHomePresenterCompl(IHomeView iHomeView){
        mIHomeView = iHomeView;
    }

    @Override
    public void close() {
        mIHomeView.close();
    }

    @Override
    public void initView() {
        // The default of -1 means no store is saved, so the request goes out only after a store id
        // has been stored; HomeFragment.setData stores one.
        long storeId = SPUtils.getLong(UIUtils.getContext(), "store_id",-1L);
        if(storeId!= -1L){
            Map<String, Object> requestMap = UIUtils.getRequestMap();
            requestMap.put("userId",SPUtils.getLong(UIUtils.getContext(), "userId"));
            CommonProtocol commonProtocol = new CommonProtocol("seller_index.do",requestMap,this);
            commonProtocol.sendHttpPost();
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        Gson gson = new Gson();
        SellerIndexVo sellerIndexVo = gson.fromJson(jsonStr,SellerIndexVo.class);
        // Only returnCode "1" counts as success. A null parse result, which Gson gives for empty
        // input, neither updates the view nor shows a toast.
        if(sellerIndexVo!=null && sellerIndexVo.getReturnCode().equals("1")){
            mIHomeView.setData(sellerIndexVo);
        }else if(sellerIndexVo!=null) {
            mIHomeView.showToast(sellerIndexVo.getResultMsg());
        }
    }

    @Override
    public void onFail() {

    }
}
