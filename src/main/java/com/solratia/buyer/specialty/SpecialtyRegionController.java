/*
 * Shows one region's goods in a grid page that a pager hosts. initView inflates the grid, binds
 * the injected views, registers this object as its own HTTP result listener and builds the adapter
 * over goodsList. initData later posts one of two requests chosen from the page string, and
 * setHttpRequestResultListener refills goodsList from whichever response arrives. Results reach
 * this class only through that listener call, so the hosting screen has to forward responses to
 * it.
 */
package com.solratia.buyer.specialty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solratia.buyer.R;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.ModuleGoodsViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyRegionController extends TabController<Object> implements HttpRequestResultListener, PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, PullToRefreshBase.OnLastItemVisibleListener {
    @ViewInject(R.id.global_ptr_gridview)
    private PullToRefreshGridView mPtrView;

    private SpecialtyFloorContentAdapter adapter;
    /**
     * The adapter is built on this same list object, so responses refill it in place with clear
     * and addAll rather than assigning a new list, and notifyDataSetChanged then shows the change.
     */
    private List<ModuleGoodsViewVo> goodsList;
    public SpecialtyRegionController(Context context, String priceStr) {
        super(context, priceStr);
    }

    @Override
    protected View initView(Context mContext) {
        View view = View.inflate(this.mContext, R.layout.global_ptr_gridview, null);
        ViewUtils.inject(this, view);
        this.setHttpRequestListener(this);
        initPtrView();
        return view;
    }

    private void initPtrView(){
        // Pull gestures are turned off, so the refresh callbacks below are not fired by pulling.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);

        GridViewWithHeaderAndFooter gridViewWithScrolleView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultGridView(gridViewWithScrolleView);

        goodsList = new ArrayList<>();
        adapter = new SpecialtyFloorContentAdapter(mContext,goodsList);
        gridViewWithScrolleView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        ModuleVo moduleVo = new ModuleVo();
        // priceStr is expected as "name@id": for "Name@42" the id sent is 42. A string without "@"
        // throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
        // NumberFormatException.
        long specialtyId = Long.parseLong(this.priceStr.split("@")[1]);
        moduleVo.setId(specialtyId);
        // The endpoint is picked by whether the page string contains the marker text; either way
        // the same ModuleVo is sent, carrying only the id.
        if(this.priceStr.contains("特产")){
            HttpRequest.sendHttpPost("specialty_area.do", moduleVo, mContext);
        }else{
            HttpRequest.sendHttpPost("specialty_prov.do", moduleVo, mContext);
        }

    }

    @Override
    public void setHttpRequestResultListener(Intent data) {
        // Responses are told apart by the Intent flags, which hold the hash of the endpoint name,
        // and the payload is stored as an extra under that same name.
        if (data.getFlags() == "specialty_area.do".hashCode()) {
            ModuleVo moduleVo = (ModuleVo) data.getSerializableExtra("specialty_area.do");
            if (moduleVo != null) {
                if (moduleVo.getReturnCode().equals("1")) {
                    // A success with a null list leaves the current items on screen; otherwise the
                    // old items are replaced, not appended.
                    if (moduleVo.getGoodsVoList() != null) {
                        goodsList.clear();
                        goodsList.addAll( moduleVo.getGoodsVoList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ShowToast.show(mContext, moduleVo.getResultMsg());
                }
            }
        }else if (data.getFlags() == "specialty_prov.do".hashCode()) {
            ModuleVo moduleVo = (ModuleVo) data.getSerializableExtra("specialty_prov.do");
            if (moduleVo != null) {
                if (moduleVo.getReturnCode().equals("1")) {
                    // The province endpoint nests its goods inside a floor object, so both levels
                    // are null-checked before the list is replaced.
                    if(moduleVo.getFloorVo()!= null && moduleVo.getFloorVo().getGoodsVos() != null){
                        goodsList.clear();
                        goodsList.addAll(moduleVo.getFloorVo().getGoodsVos());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ShowToast.show(mContext, moduleVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

    }

    @Override
    public void onLastItemVisible() {

    }
}
