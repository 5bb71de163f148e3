/*
 * Fetches the list of express companies from "kuaidi_class.do" and shows them. A progress dialog
 * stays up until either callback arrives. Tapping a company puts it in the launching intent under
 * "kuaidi_bean" and finishes with RESULT_OK. The back button finishes without setting a result,
 * which Android reports to the caller as cancelled. The list object is created once and shared by
 * the adapter and onSuccess, so appending to it is all the refresh needs.
 */
package com.solratia.seller.trade_management.ongoing.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.base.CommonProtocol;
import com.solratia.seller.base.IResponseResult;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassViewVo;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassVo;
import com.solratia.seller.trade_management.ongoing.presenter.ExpressListAdapter;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快递列表显示
 */

public class ExpressListActivity extends BaseActivity implements IResponseResult, AdapterView.OnItemClickListener, View.OnClickListener {
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    private List<KuaidiClassViewVo> mDatas;
    private ExpressListAdapter mAdapter;
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        ViewUtils.inject(this);

        initView();
    }

    @Override
    public void initView() {
        mTransparentHeadTitle.setText("选择快递");
        mTransparentHeadBack.setOnClickListener(this);
        // The list is created before the adapter and never replaced, so the adapter always reads
        // the list that onSuccess fills.
        mDatas = new ArrayList<>();
        mAdapter = new ExpressListAdapter(this, mDatas);
        mGeneralListView.setAdapter(mAdapter);
        // The dialog shown here is dismissed in both onSuccess and onFail.
        mDialogUtils.showDialog();
        Map<String, Object> requestMap = UIUtils.getRequestMap();
        CommonProtocol commonProtocol = new CommonProtocol("kuaidi_class.do", requestMap, this);
        // The request is sent with the base request map and no added parameters.
        commonProtocol.sendHttpPost();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onFail() {
        // On failure only the dialog is closed; the list stays empty and no message is shown.
        mDialogUtils.dismissDialog();
    }

    @Override
    public void onSuccess(String result) {
        mDialogUtils.dismissDialog();
        Gson gson = new Gson();
        final KuaidiClassVo kuaidiClassVo = gson.fromJson(result, KuaidiClassVo.class);
        // A return code of "1" means success; any other code shows the server's message and adds
        // nothing.
        if (kuaidiClassVo.getReturnCode().equals("1")) {
            mDatas.addAll(kuaidiClassVo.getKuaidiClassViewList());
            // The list is filled first, then the adapter notification is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            // Item clicks are enabled only after a successful load, so a tap can only arrive once
            // mDatas holds the loaded companies.
            mGeneralListView.setOnItemClickListener(this);
        } else {
            showToast(kuaidiClassVo.getResultMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The launching intent is reused to carry the picked company back; the tapped position
        // indexes the same list the adapter shows.
        Intent intent = getIntent();
        intent.putExtra("kuaidi_bean", mDatas.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
