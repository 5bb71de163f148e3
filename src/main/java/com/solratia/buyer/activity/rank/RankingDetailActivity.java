/*
 * Shows one promoter's ranking detail: the title and three red-highlighted summary lines come from
 * the launching intent's extras, and the list below is loaded page by page from
 * "getPromoteItems.do". Each request asks for rows starting at the current list size, and the
 * reply arrives in setHttpRequestData, which appends to the same list the adapter reads. Later
 * pages are requested from onLastItemVisible. initPtrView must run before the first request
 * because it creates the list whose size becomes the start row. An empty first reply swaps the
 * list for an empty view, while an empty later reply only shows a "no more" footer.
 */
package com.solratia.buyer.activity.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.rank.RankDetailAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.vo.rank.PromoteVipItemViewVo;
import com.solratia.buyer.vo.rank.PromoteVipItemVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles both the back button (the only view given this click listener) and the list's
 * reached-the-end event, which drives paging.
 */
public class RankingDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    @ViewInject(R.id.red_head_left)
    private ImageView mIvBack;

    @ViewInject(R.id.red_head_title)
    private TextView mTvTitle;

    @ViewInject(R.id.tv_primary_num)
    private TextView mTvPrimaryNum;

    @ViewInject(R.id.tv_senior_num)
    private TextView mTvSeniorNum;

    @ViewInject(R.id.tv_rankdetail_money)
    private TextView mTvRankDetailMoney;

    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;

    private ListView refreshableView;
    private List<PromoteVipItemViewVo> mPromoteDatas;
    private RankDetailAdapter mRankDetailAdapter;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;

    /**
     * Year, month and promoter id come from the extras once and are sent unchanged with every page
     * request.
     */
    private int year;
    private int month;
    private long promoteUserId;

    /**
     * Stays true until a reply is handled that is not an empty first page. It decides whether an
     * empty page means "no ranking data at all" or just "no more rows".
     */
    private boolean isFirstRequest = true;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankingdetail);
        ViewUtils.inject(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Keys must match what the launching screen put in the extras; a missing int or long key
        // reads as 0 and a missing string as null.
        year = extras.getInt("promote_year");
        month = extras.getInt("promote_month");
        String username = extras.getString("promoteusername");
        String promotefee = extras.getString("promotefee");
        promotefee += "元";
        promoteUserId = extras.getLong("promoteuserid");
        // The counts arrive as ints and get the "名" unit appended before being placed into the
        // format strings below.
        String promotevip1number = extras.getInt("promotevip1number") + "名";
        String promotevip2number = extras.getInt("promotevip2number") + "名";
        mTvTitle.setText(username);
        String primaryNumStr = getString(R.string.rank_primary_num, promotevip1number);
        // The span runs from character index 5 to the end of the formatted string, so everything
        // after the first five characters is drawn in red. The next two lines apply the same rule.
        mTvPrimaryNum.setText(StringUtils.getHighLightText(primaryNumStr, getResources().getColor(R.color.text_red_color), 5, primaryNumStr.length()));
        String seniorNumStr = getString(R.string.rank_senior_num, promotevip2number);
        mTvSeniorNum.setText(StringUtils.getHighLightText(seniorNumStr, getResources().getColor(R.color.text_red_color), 5, seniorNumStr.length()));
        String moneyStr = getString(R.string.rank_detail_money, promotefee);
        mTvRankDetailMoney.setText(StringUtils.getHighLightText(moneyStr, getResources().getColor(R.color.text_red_color), 5, moneyStr.length()));
        // Must come before requestDetailData, which reads mPromoteDatas.size() for the start row.
        initPtrView();
        mIvBack.setOnClickListener(this);
        requestDetailData();
    }

    /**
     * 请求详情数据
     */
    private void requestDetailData() {
        PromoteVipItemVo promoteVipItemVo = new PromoteVipItemVo();
        promoteVipItemVo.setUserId(promoteUserId);
        promoteVipItemVo.setYear(year);
        promoteVipItemVo.setMonth(month);
        // The start row equals the number of rows already shown. For example, after 20 rows have
        // been appended, the next request asks for rows from 20 onward, PAGESIZE at a time.
        promoteVipItemVo.setStartRow(mPromoteDatas.size());
        promoteVipItemVo.setCountRows(Constants.PAGESIZE);
        HttpRequest.sendHttpPost("getPromoteItems.do", promoteVipItemVo, this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by comparing the intent's flags with the endpoint name's hash
        // code, so only this endpoint's replies are parsed here.
        if (data.getFlags() == "getPromoteItems.do".hashCode()) {
            PromoteVipItemVo promoteVipItemVo = (PromoteVipItemVo)data.getSerializableExtra("getPromoteItems.do");
            if (promoteVipItemVo != null) {
                // A return code of "1" is the success path. Any other code shows the server's
                // message as a toast and leaves the list untouched.
                if (promoteVipItemVo.getReturnCode().equals("1")) {
                    List<PromoteVipItemViewVo> datas = promoteVipItemVo.getItemViewVos();

                    /**
                     * 首次进来，且无数据的情况下
                     */
                    if (isFirstRequest && (datas == null || datas.size() == 0)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mTvDes.setText("暂无排名数据");
                        mPtrView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mPtrView.setVisibility(View.VISIBLE);
                        isFirstRequest = false;
                        // An empty page after earlier data keeps the existing rows and shows the
                        // no-more footer instead.
                        if (datas == null || datas.size() == 0) {
                            mPtrView.showNoMoreView();
                        } else {
                            // Appending to the list the adapter already holds, then notifying it,
                            // is how new rows appear.
                            mPromoteDatas.addAll(datas);
                            mRankDetailAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    ShowToast.show(this, promoteVipItemVo.getResultMsg());
                }
            }
        }
        // Runs for every reply, including other endpoints, failures and null bodies, so the list's
        // loading state is always ended.
        mPtrView.onRefreshComplete();
    }

    /**
     * 初始化PtrView
     */
    private void initPtrView() {
        // Loading happens only at the list's end, which pairs with the last-item listener set on
        // the next line.
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnLastItemVisibleListener(this);
        refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView);
        // The adapter is built on this exact list object, so later addAll calls are seen by it
        // without passing the list again.
        mPromoteDatas = new ArrayList<PromoteVipItemViewVo>();
        mRankDetailAdapter = new RankDetailAdapter(this, mPromoteDatas);
        refreshableView.setAdapter(mRankDetailAdapter);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onLastItemVisible() {
        // Each time the last row becomes visible, the next page is requested from the current row
        // count.
        requestDetailData();
    }
}
