/*
 * Shows the logged-in user's dream fund reward records as a paged list loaded from
 * promoteDreamFeeList.do. onCreate injects views, sets up the list and sends the first request.
 * setHttpRequestData appends each reply's rows, and onLastItemVisible asks for the next page,
 * starting at the number of rows already held. Unlike the main fund page, replies are applied
 * whether or not the activity is in the foreground.
 */
package com.solratia.buyer.dreamfund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.fund.PromoteDreamFeeViewVo;
import com.solratia.buyer.vo.fund.PromoteDreamFeeVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的梦想基金
 */
public class DreamFundHistoryActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @ViewInject(R.id.red_head_title)
    private TextView mTitle;
    @ViewInject(R.id.red_head_left)
    private ImageView mBack;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private ListView refreshableView;
    /**
     * Hidden together with the list when the first reply is empty, leaving only the empty view.
     */
    @ViewInject(R.id.dream_fund_history_root)
    private LinearLayout mRootView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;        // 显示没有数据的提示信息

    /**
     * True until the first non-empty reply; it decides whether an empty reply means no records at
     * all or the end of the list.
     */
    private boolean isFirstRequest = true;
    private ArrayList<PromoteDreamFeeViewVo> mDatas;
    private DreamFundHistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dream_fund_history);
        ViewUtils.inject(this);

        initView();
        requestNetData();
    }

    private void initView() {
        // 标题头部
        mTitle.setText(ResourceUtils.getResString(R.string.title_my_fund));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DreamFundHistoryActivity.this.finish();
            }
        });

        initPullToRefreshListView();
    }

    /**
     * 初始化PullToRefreshListView
     */
    private void initPullToRefreshListView() {
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnLastItemVisibleListener(this);        // 设置滚到最下面自动刷新

        refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView);

        mDatas = new ArrayList<>();
        mAdapter = new DreamFundHistoryAdapter(this, mDatas);
        refreshableView.setAdapter(mAdapter);
    }

    /**
     * 请求服务器数据
     */
    private void requestNetData() {
        PromoteDreamFeeVo vo = new PromoteDreamFeeVo();
        vo.setStartRow(mDatas.size());
        vo.setCountRows(Constants.PAGESIZE);
        // The user id saved at login by SPService.saveUserData; after remoceUserData it reads back
        // as -1.
        vo.setUserId(SPUtils.getLong(this, "userId"));
        HttpRequest.sendHttpPost("promoteDreamFeeList.do", vo, this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);

        // Only replies whose flags equal the action string's hash code are handled; the payload is
        // the extra stored under the same name.
        if (data.getFlags() == "promoteDreamFeeList.do".hashCode()) {
            PromoteDreamFeeVo promoteDreamFeeVo = (PromoteDreamFeeVo) data.getSerializableExtra("promoteDreamFeeList.do");
            if (promoteDreamFeeVo != null) {
                if (promoteDreamFeeVo.getReturnCode().equals("1")) {
                    List<PromoteDreamFeeViewVo> list = promoteDreamFeeVo.getPromoteDreamFeeViewVos();
                    if (isFirstRequest && (list == null || list.size() == 0)) {        // 第一次请求时就没有数据
                        // An empty first page replaces the list and its container with the empty
                        // view and its message.
                        mRootView.setVisibility(View.GONE);
                        mPtrView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mTvDes.setText("暂无数据");
                    } else {
                        mRootView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mPtrView.setVisibility(View.VISIBLE);
                        // From here on, an empty reply calls showNoMoreView instead of showing the
                        // empty view.
                        isFirstRequest = false;
                        if (list == null || list.size() == 0) {        // 数据请求完
                            mPtrView.showNoMoreView();
                        } else {
                            // Rows go into the adapter's own list, whose size also sets the start
                            // row of the next request.
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A return code other than "1" shows the server's message; a null result
                    // object is ignored silently.
                    ShowToast.show(this, promoteDreamFeeVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onLastItemVisible() {        // 加载更多时的回调
        // Requests the next page each time the last row comes into view.
        requestNetData();
    }
}
