/*
 * Lists the promotion entries of one past month, named by the launching intent, and loads them
 * from the server a page at a time. onCreate reads the year and month, binds a
 * DreamFundPeopleAdapter to mHistoryDatas and posts the first request. Each later page is
 * requested when the last item becomes visible, starting at the number of rows already held.
 * Replies come back through setHttpRequestData, which either appends rows or switches to the empty
 * view, and acts on them only while the screen is resumed.
 */
package com.solratia.buyer.dreamfund;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.fund.PromoteDreamViewVo;
import com.solratia.buyer.vo.fund.PromoteDreamVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：历史梦想基金列表
 */
public class HistoryFundActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnLastItemVisibleListener{
    @ViewInject(R.id.red_head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.red_head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    @ViewInject(R.id.history_fund_list_title)
    private View historyfundDes;
    /**
     * The adapter shares this list, so its size is also the start row of the next page request.
     */
    private List<PromoteDreamViewVo> mHistoryDatas;
    private DreamFundPeopleAdapter mHistoryAdapter;
    private ListView refreshableView;
    private int year,month;
    /**
     * True from onResume to onPause; a successful reply that arrives while paused is dropped, and
     * the next request asks again from the same offset.
     */
    private boolean isRunning = false;
    /**
     * Stays true until a non-empty page has been shown; it decides whether an empty reply means
     * there is no data at all or the end of the list.
     */
    private boolean isFirstRequest = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyfund);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry promote_year and promote_month; Bundle.getInt gives 0 for a
        // missing key.
        year = bundle.getInt("promote_year");
        month = bundle.getInt("promote_month");
        mTvTitle.setText(year+"年"+month+"月");
        mIvBack.setOnClickListener(this);
        initPullToRefreshListView();
        requestHistoryData();
    }

    private void initPullToRefreshListView() {
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnLastItemVisibleListener(this);
        refreshableView = mPtrView.getRefreshableView();
        refreshableView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mHistoryDatas = new ArrayList<PromoteDreamViewVo>();
        mHistoryAdapter = new DreamFundPeopleAdapter(this, mHistoryDatas);
        refreshableView.setAdapter(mHistoryAdapter);
    }

    private void requestHistoryData() {
        PromoteDreamVo vo = new PromoteDreamVo();
        // The offset is the count of rows held: if PAGESIZE were 10, the first request asks from
        // row 0 and the next, after a full page, from row 10.
        vo.setStartRow(mHistoryDatas.size());
        vo.setCountRows(Constants.PAGESIZE);
        vo.setYear(year);
        vo.setMonth(month);
        // The reply arrives later through setHttpRequestData, tagged with the hash code of this
        // action name.
        HttpRequest.sendHttpPost("promoteDreamList.do", vo, this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        isRunning = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Other replies delivered to the base class carry other flags and are ignored here.
        if (data.getFlags() == "promoteDreamList.do".hashCode()) {
            PromoteDreamVo promoteDreamVo = (PromoteDreamVo) data.getSerializableExtra("promoteDreamList.do");
            if (promoteDreamVo != null) {
                // Any return code other than "1" shows the server's message as a toast, even while
                // paused.
                if (promoteDreamVo.getReturnCode().equals("1")) {
                    if (isRunning) {
                        List<PromoteDreamViewVo> list = promoteDreamVo.getPromoteDreamViewVos();
                        // An empty first page hides the header and the list and shows the empty
                        // view with a fixed text.
                        if(isFirstRequest && (list == null || list.size() == 0)){
                            historyfundDes.setVisibility(View.GONE);
                            mPtrView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mTvDes.setText("暂无数据");
                        }else{
                            historyfundDes.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                            mPtrView.setVisibility(View.VISIBLE);
                            isFirstRequest = false;
                            // After the first page, an empty reply only marks the end of the list.
                            if (list == null || list.size() == 0) {
                                mPtrView.showNoMoreView();
                            } else {
                                mHistoryDatas.addAll(list);
                                mHistoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ShowToast.show(this, promoteDreamVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Each time the last item shows, the next page is asked for from the current row count.
        requestHistoryData();
    }
}
