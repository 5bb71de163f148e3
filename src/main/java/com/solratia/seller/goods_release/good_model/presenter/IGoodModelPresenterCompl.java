/*
 * Drives a three-level goods module picker. initView asks the view to set itself up and posts the
 * first-level request; the view later calls requestSecondModel and requestThirdModel with the id
 * picked at the previous level. The presenter passes itself as the callback to each protocol
 * object, so every response comes back through the matching success method, where Gson parses the
 * JSON body into a level-specific value object.
 */
package com.solratia.seller.goods_release.good_model.presenter;

import com.solratia.seller.goods_release.good_model.model.GoodsModuleFloorNextVo;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleVo;
import com.solratia.seller.goods_release.good_model.model.GoodsMouleFloorVo;
import com.solratia.seller.goods_release.good_model.protocol.FirstModelProtocol;
import com.solratia.seller.goods_release.good_model.protocol.IFirstModelResult;
import com.solratia.seller.goods_release.good_model.protocol.ISecondModelResult;
import com.solratia.seller.goods_release.good_model.protocol.IThirdModelResult;
import com.solratia.seller.goods_release.good_model.protocol.SecondModelProtocol;
import com.solratia.seller.goods_release.good_model.protocol.ThirdModelProtocol;
import com.solratia.seller.goods_release.good_model.view.IGoodModelView;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class IGoodModelPresenterCompl implements IGoodModelPresenter, IFirstModelResult, ISecondModelResult, IThirdModelResult
{
    /**
     * The only state held: the view that receives lists, toasts and close requests.
     */
    private IGoodModelView mIGoodModelView;

    public IGoodModelPresenterCompl(IGoodModelView iGoodModelView)
    {
        mIGoodModelView = iGoodModelView;
    }

    @Override
    public void close()
    {
        mIGoodModelView.close();
    }

    @Override
    public void initView()
    {
        mIGoodModelView.initView();
        // The first level sends the map from UIUtils.getRequestMap() without adding parameters of
        // its own.
        final Map<String, Object> requestMap = UIUtils.getRequestMap();
        new FirstModelProtocol("goods_module.do", requestMap, this).sendHttpPost();
    }

    @Override
    public void onFirstFail()
    {
        
    }

    @Override
    public void onFirstSuccess(String result)
    {
        Gson gson = new Gson();
        GoodsModuleVo goodsModuleVo = gson.fromJson(result, GoodsModuleVo.class);
        // Two outcomes only: code "1" forwards the module list and the optional notice message;
        // anything else surfaces resultMsg as a toast.
        if (goodsModuleVo.getReturnCode().equals("1"))
        {
            mIGoodModelView.showFirstModel(goodsModuleVo.getGoodsModuleViewList(), goodsModuleVo.getModuleMsg());
        } else
        {
            mIGoodModelView.showToast(goodsModuleVo.getResultMsg());
        }
    }

    @Override
    public void requestSecondModel(int moduleId)
    {
        final Map<String, Object> requestMap = UIUtils.getRequestMap();
        // moduleId is the id of the first-level row the user tapped; it scopes the floor list
        // asked for.
        requestMap.put("moduleId", moduleId);
        new SecondModelProtocol("goods_module_floor.do", requestMap, this).sendHttpPost();
    }

    @Override
    public void requestThirdModel(int goodsModuleFloorId)
    {
        final Map<String, Object> requestMap = UIUtils.getRequestMap();
        // goodsModuleFloorId comes from the tapped second-level row and is sent under its own key
        // to the next-level endpoint.
        requestMap.put("goodsModuleFloorId", goodsModuleFloorId);
        new ThirdModelProtocol("goods_module_floor_next.do", requestMap, this).sendHttpPost();
    }

    @Override
    public void onSecondFail()
    {
        
    }

    @Override
    public void onSecondSuccess(String result)
    {
        Gson gson = new Gson();
        // Same parse-then-branch pattern as the first level, but only the floor list reaches the
        // view, with no notice message.
        GoodsMouleFloorVo goodsMouleFloorVo = gson.fromJson(result, GoodsMouleFloorVo.class);
        if (goodsMouleFloorVo.getReturnCode().equals("1"))
        {
            mIGoodModelView.showSecondModel(goodsMouleFloorVo.getGoodsModuleFloorViewList());
        } else
        {
            mIGoodModelView.showToast(goodsMouleFloorVo.getResultMsg());
        }
    }

    @Override
    public void onThirdFail()
    {
       
    }

    @Override
    public void onThirdSuccess(String result)
    {
        Gson gson = new Gson();
        // The third level follows the same rule; its list feeds the view's final selection step.
        GoodsModuleFloorNextVo goodsModuleFloorNextVo = gson.fromJson(result, GoodsModuleFloorNextVo.class);
        if (goodsModuleFloorNextVo.getReturnCode().equals("1"))
        {
            mIGoodModelView.showThirdModel(goodsModuleFloorNextVo.getGoodsModuleFloorNextViewList());
        } else
        {
            mIGoodModelView.showToast(goodsModuleFloorNextVo.getResultMsg());
        }
    }

}
