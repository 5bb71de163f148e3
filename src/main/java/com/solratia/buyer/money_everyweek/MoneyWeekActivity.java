/*
 * Shows a shared-profit screen with a header of week and month figures and a pull-to-refresh list
 * of period rows, switched by a week/month radio group. The week tab posts queryBonusPoolss.do one
 * page at a time, with currentPage as the start row, and appends each page's period list to mData.
 * The month tab hides the list and posts queryMonthBenifit.do, whose reply only rewrites the
 * header. Replies come back through setHttpRequestData, which tells them apart by comparing the
 * intent flags with the hash code of each action name. The tab listener, the refresh callbacks and
 * the reply handler share currentPage and hasMore, and hasMore is reset whenever the list is
 * cleared.
 */
package com.solratia.buyer.money_everyweek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.money_everyweek.vo.BonsPoolsVo;
import com.solratia.buyer.money_everyweek.vo.MonthBenifit;
import com.solratia.buyer.money_everyweek.vo.MonthBenifitVo;
import com.solratia.buyer.money_everyweek.vo.Myrecommendation;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.base.SuperViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MoneyWeekActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.red_head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.money_quality)
    private TextView money_quality;
    @ViewInject(R.id.red_head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.red_head_deposit_record)
    private TextView mMyRecommend;
    @ViewInject(R.id.moneyget_expect)
    private TextView moneyget_expect;
    @ViewInject(R.id.moneyget_num)
    private TextView moneyget_num;
    @ViewInject(R.id.money_week_fenhong)
    private TextView money_week_fenhong;
    @ViewInject(R.id.weekmoney_dou)
    private TextView weekmoney_dou;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    /**
     * mData is created in initData and handed to the adapter; pages are appended to it in place,
     * and notifyDataSetChanged follows each change.
     */
    private WeekHisAdapter mAdapter;
    private ArrayList<Myrecommendation> mData;
    private BonsPoolsVo mWeekMoneyVo;
    private MonthBenifitVo mMoenthBneifitvo;
    /**
     * Sent as startRow and post-incremented on each week request: after a pull-down reset the
     * first request sends 0, the next pull-up sends 1, then 2.
     */
    private int currentPage = 0;    //访问次数，用户请求网络数据的参数
    @ViewInject(R.id.money_month_fenhong)
    private TextView money_month_fenhong;
    @ViewInject(R.id.money_month_dou)
    private TextView money_month_dou;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;
    @ViewInject(R.id.moneyweek_rg)
    private RadioGroup moneyweek_rg;
    @ViewInject(R.id.moneyweek_week)
    private RadioButton moneyweek_week_rb;
    @ViewInject(R.id.moneyweek_month)
    private RadioButton moneyweek_month_rb;
    /**
     * False until a week page has delivered rows since the last clear; it decides whether an empty
     * page shows the empty view (nothing loaded yet) or only a toast (a later page).
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyweek);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mHeadTitle.setText("共享盈利");
        mMyRecommend.setVisibility(View.VISIBLE);
        mMyRecommend.setText("我的推荐");
        mHeadBack.setOnClickListener(this);
        money_quality.setOnClickListener(this);
        mMyRecommend.setOnClickListener(this);
        // The listener is registered before the week button is checked, so that checking it here
        // runs onCheckedChanged and its first week request.
        moneyweek_rg.setOnCheckedChangeListener(this);
        moneyweek_week_rb.setChecked(true);
        initData();
    }

    private void initData() {
        mMyRecommend.setTextSize(16f);
        // BOTH lets a pull-down reload from row 0 and a pull-up fetch the next page.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView listView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(listView);
        mData = new ArrayList<Myrecommendation>();
        mAdapter = new WeekHisAdapter(this, mData);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, the qualification badge opens the rules screen, and the
        // header's right-hand text opens MyRecommendActivity.
        switch (v.getId()) {
            case R.id.money_quality:
                UIUtils.openActivity(this, MoneyWeekRuleActivity.class);
                break;
            case R.id.red_head_left:
                finish();
                break;
            case R.id.red_head_deposit_record:
                UIUtils.openActivity(this, MyRecommendActivity.class);
                break;
        }
    }


    @Override
    public void setHttpRequestData(Intent intent) {
        //本周共享盈利数据
        if (intent.getFlags() == "queryBonusPoolss.do".hashCode()) {
            mWeekMoneyVo = (BonsPoolsVo) intent.getSerializableExtra("queryBonusPoolss.do");
            if (mWeekMoneyVo != null) {
                // Only a return code of "1" updates the screen; any other code shows the reply's
                // result message and leaves the list as it is.
                if (mWeekMoneyVo.getReturnCode().equals("1")) {
                    // Status 0 gives the qualification badge the weekmoney_zige2 background; any
                    // other value gives it weekmoney_zige.
                    if (mWeekMoneyVo.getStatus() == 0) {
                        money_quality.setBackgroundDrawable(getResources().getDrawable(R.drawable.weekmoney_zige2));
                    } else {
                        money_quality.setBackgroundDrawable(getResources().getDrawable(R.drawable.weekmoney_zige));
                    }
                    moneyget_expect.setText(mWeekMoneyVo.getTheExpectedDividends() + "/盈利点");
                    // Only the first weekBenifits entry feeds the header; an empty or missing list
                    // leaves the previous header text in place.
                    if (mWeekMoneyVo.getWeekBenifits() != null && mWeekMoneyVo.getWeekBenifits().size() > 0) {
                        money_week_fenhong.setText(mWeekMoneyVo.getWeekBenifits().get(0).getTotalamount() + "");
                        moneyget_num.setText(mWeekMoneyVo.getWeekBenifits().get(0).getUsers() + "个");
                        String dou = "(感恩豆" + mWeekMoneyVo.getWeekBenifits().get(0).getDou() + "元)";
                        weekmoney_dou.setText(dou);
                    }
                    money_month_fenhong.setText(mWeekMoneyVo.getMonthTheExpectedDividends() + "");
                    money_month_dou.setText("(感恩豆" + mWeekMoneyVo.getDou() + "元)");
                    List<Myrecommendation> history = mWeekMoneyVo.getPeriodList();
                    // An empty page with hasMore false (the first page since the last clear) swaps
                    // the list for the empty view; with hasMore true the earlier rows stay visible
                    // and only a toast is shown.
                    if (history == null || history.size() <= 0) {
                        if (hasMore) {
                            ShowToast.show(this, "没有更多数据");
                        } else {
                            mPtrView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPtrView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        // Rows are appended, not replaced, so pull-up pages pile up; pull-down and
                        // tab changes clear mData first.
                        mData.addAll(mWeekMoneyVo.getPeriodList());
                        mAdapter.notifyDataSetChanged();
                        hasMore = true;
                    }
                } else {
                    ShowToast.show(this, mWeekMoneyVo.getResultMsg());
                }
            }
            //本月共享盈利数据
        } else if (intent.getFlags() == "queryMonthBenifit.do".hashCode()) {
            MonthBenifitVo mMoenthBneifitvo = (MonthBenifitVo) intent.getSerializableExtra("queryMonthBenifit.do");
            // The month reply writes into the same header views as the week reply, with 人 instead
            // of 个 after the user count, and leaves the list untouched.
            if (mMoenthBneifitvo != null && mMoenthBneifitvo.getReturnCode().equals("1")) {
                if (mMoenthBneifitvo.getStatus() == 0) {
                    money_quality.setBackgroundDrawable(getResources().getDrawable(R.drawable.weekmoney_zige2));
                } else {
                    money_quality.setBackgroundDrawable(getResources().getDrawable(R.drawable.weekmoney_zige));
                }
                moneyget_expect.setText(mMoenthBneifitvo.getTheExpectedDividends() + "/盈利点");
                if (mMoenthBneifitvo.getMonthBenifits() != null && mMoenthBneifitvo.getMonthBenifits().size() > 0) {
                    money_week_fenhong.setText(mMoenthBneifitvo.getMonthBenifits().get(0).getTotalamount() + "");
                    moneyget_num.setText(mMoenthBneifitvo.getMonthBenifits().get(0).getUsers() + "人");
                    String dou = "(感恩豆" + mMoenthBneifitvo.getMonthBenifits().get(0).getDou() + "元)";
                    weekmoney_dou.setText(dou);
                }
            }
        }
        // Reached for every reply, including ones with other flags or a failed return code, so the
        // refresh indicator is stopped in each case.
        mPtrView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down starts over: the rows are cleared, the start row goes back to 0, and hasMore
        // becomes false so that an empty first page shows the empty view.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        currentPage = 0;
        hasMore = false;
        requestData();
    }

    private void requestData() {
        BonsPoolsVo bonsPoolsVo = new BonsPoolsVo();
        long userId = SPUtils.getLong(MoneyWeekActivity.this, "userId");
        bonsPoolsVo.setUserId(userId);
        bonsPoolsVo.setStartRow(currentPage++);
        HttpRequest.sendHttpPost("queryBonusPoolss.do", bonsPoolsVo, this);
    }

    /**
     * The month request always asks from start row 0 and is never paged.
     */
    private void requestMonthData() {
        MonthBenifitVo vo = new MonthBenifitVo();
        vo.setStartRow(0);
        long userId = SPUtils.getLong(MoneyWeekActivity.this, "userId");
        vo.setUserId(userId);
        HttpRequest.sendHttpPost("queryMonthBenifit.do", vo, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up keeps the rows and asks for the page at currentPage, which the previous
        // request has already advanced.
        requestData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // mData is still null when this runs from initView's setChecked call, because initData has
        // not yet created the list.
        if (mData != null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        hasMore = false;
        switch (checkedId) {
            case R.id.moneyweek_week:
                currentPage = 0;
                requestData();
                break;
            case R.id.moneyweek_month:
                // The month tab replaces the list with the empty view and asks for the month's
                // figures.
                emptyViewShowOrNo();
                requestMonthData();
                break;
        }
    }

    /**
     * Hides the list and shows the empty view at full width, with a height from
     * UIUtils.dip2Px(220), then sets its message text.
     */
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
     * 周分红数据列表
     */
    private class WeekHisAdapter extends BaseBaseAdapter<Myrecommendation> {
        public WeekHisAdapter(Context context, ArrayList<Myrecommendation> mData) {
            super(context, mData);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is recycled; the child lookups then go through
            // SuperViewHolder on that view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_week_money, null);
            }
            TextView title = SuperViewHolder.get(convertView, R.id.weekmoney_title);
            TextView nums = SuperViewHolder.get(convertView, R.id.weekmoney_referrals);
            TextView amount = SuperViewHolder.get(convertView, R.id.weekmoney_amount);
            Myrecommendation recommendation = datas.get(position);

            // Name and price are written only when non-null, so a recycled row keeps the previous
            // row's text for those fields; the referral count is rewritten every time.
            if (recommendation.getName() != null) {
                title.setText(recommendation.getName());
            }
            nums.setText(recommendation.getReferrals() + "个");
            if (recommendation.getPrice() != null) {
                amount.setText(recommendation.getPrice() + "元");
            }
            return convertView;
        }

    }
}
