/*
 * Shows the recommendation rows for one period, whose number and period id arrive as the long
 * extras "num" and "period". initData reads both, puts num into the title and posts period.do with
 * that period and start row 0. The reply comes back through setHttpRequestData, matched on intent
 * flags equal to the action name's hash code, and its list is appended to mData for
 * WeekRecAdapter. Both pull directions clear the list and repeat the same request, so the screen
 * only ever holds the first page.
 */
package com.solratia.buyer.money_everyweek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.money_everyweek.vo.Myrecommendation;
import com.solratia.buyer.money_everyweek.vo.WeekBenifitVo;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.base.SuperViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MoneyWeekDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.red_head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.red_head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private WeekRecAdapter mAdapter;
    private ArrayList<Myrecommendation> mData;
    private WeekBenifitVo mWeekMoneyVo;
    /**
     * num is shown only in the title; week holds the period id sent with each request.
     */
    private long num, week;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyweek_details);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView listView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(listView);
        mData = new ArrayList<Myrecommendation>();
        mAdapter = new WeekRecAdapter(this, mData);
        listView.setAdapter(mAdapter);
        // A missing key reads as 0 through Bundle.getLong, which gives the title 第0周共享 and a
        // request for period 0.
        Bundle bundle = getIntent().getExtras();
        num=bundle.getLong("num");
        week=bundle.getLong("period");


        mHeadTitle.setText("第"+num+"周共享");
        requestData();

    }

    private void requestData() {
        WeekBenifitVo requestVo = new WeekBenifitVo();

        // The start row is fixed at 0, so each request fetches the same first page.
        requestVo.setStartRow(0);
        requestVo.setPeriod(week);
        HttpRequest.sendHttpPost("period.do", requestVo, this);

    }

    private void initView() {
        mHeadBack.setOnClickListener(this);

    }

    @Override
    public void setHttpRequestData(Intent intent) {
        if (intent.getFlags() == "period.do".hashCode()) {
            mWeekMoneyVo = (WeekBenifitVo) intent.getSerializableExtra("period.do");
            if (mWeekMoneyVo != null) {
                // Any return code other than "1" only shows the reply's message.
                if (mWeekMoneyVo.getReturnCode().equals("1")) {
                    List<Myrecommendation> details = mWeekMoneyVo.getMyList();
                    // An empty or missing list puts the empty view in place of the list and also
                    // shows a toast.
                    if (details == null||details.size()<=0) {
                        emptyViewShowOrNo();
                        ShowToast.show(UIUtils.getContext(), "没有更多数据");
                    } else {
                        mPtrView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        mData.addAll(mWeekMoneyVo.getMyList());
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    ShowToast.show(this, mWeekMoneyVo.getResultMsg());
                }
            }
        }
        // Runs for every reply, so the refresh indicator stops even when nothing changed.
        mPtrView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_head_left:
                finish();
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up behaves like a pull-down: it clears the list and reloads the first page,
        // because requestData has no paging.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        requestData();
    }
    private void emptyViewShowOrNo() {
        mPtrView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewParams = mEmptyView.getLayoutParams();
        viewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewParams.height = UIUtils.dip2Px(220);
        mEmptyView.setLayoutParams(viewParams);
        mTvDes.setText("还没有相关数据");
    }
    /**
     * 周分红推荐人数
     */
    private class WeekRecAdapter extends BaseBaseAdapter<Myrecommendation> {

        public WeekRecAdapter(Context context, ArrayList<Myrecommendation> mData) {
            super(context, mData);
        }

        /**
         * The formatted time goes into weekmoney_rec_time and the price into
         * weekmoney_rec_amount. Null fields leave the reused
         * view's text unchanged.
         */
        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_weekmoney_rec, null);
            }
            TextView mname = SuperViewHolder.get(convertView, R.id.weekmoney_rec_name);
            TextView mtime = SuperViewHolder.get(convertView, R.id.weekmoney_rec_time);
            TextView mamount = SuperViewHolder.get(convertView, R.id.weekmoney_rec_amount);
            // The name and price are shown as plain text without a unit, unlike the 元 suffix on
            // the weekly list screen.
            if (datas.get(position).getName() != null) {
                mname.setText("" + datas.get(position).getName());
            }
            if (datas.get(position).getTime() != null) {
                mtime.setText(StringFomatUtils.formatYMD(datas.get(position).getTime()));
            }
            if (datas.get(position).getPrice() != null) {
                mamount.setText("" + datas.get(position).getPrice());
            }
            return convertView;
        }
    }
}
