/*
 * Shows a user's gold balance and three paged record lists (spending, recharges, income sources)
 * in one pull-to-refresh list, swapping its adapter as a radio group changes tab. Each tab owns a
 * backing list, an adapter, a "no more pages" flag and a saved pull mode. refreshData and
 * loadMoreData send a request for whichever tab is checked, with the start row at 0 or at the
 * list's current size. Replies arrive through setHttpRequestData, which picks a branch by the
 * endpoint name's hash, fills the matching list, updates the empty view and then resets isRefresh,
 * isLoading and the pull mode. A header popup and two dialogs route their clicks through the same
 * onClick, which opens recharge, upgrade, red-packet and watch-exchange screens.
 */
package com.solratia.buyer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.RechargeRecordAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.exchange.ExchangeGoodsDetailActivity;
import com.solratia.buyer.redhall.RedHallActivity;
import com.solratia.buyer.redhall.RedHallRedRecordActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoldCostRecordViewVo;
import com.solratia.buyer.vo.GoldCostRecordVo;
import com.solratia.buyer.vo.GoldIncomeVo;
import com.solratia.buyer.vo.GoldRecordWithBLOBs;
import com.solratia.buyer.vo.UserVo;
import com.solratia.buyer.vo.recharge.RechorgeLogListVo;
import com.solratia.buyer.vo.recharge.RechorgeLogVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click listener for the header, popup and dialog buttons, the tab listener
 * and the pull listener, so every click id shares one switch in onClick.
 */
public class MyAngleGoldActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = "MyAngleGoldActivity";
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    /**
     * The inner ListView of mPtrView; its adapter is replaced on each tab change, so it always
     * shows the checked tab's list.
     */
    private ListView refreshableView;

    /**
     * Backing list of GoldCostAdapter; its size is the start row for the next consumption page, so
     * it only grows by appended pages or is cleared on a refresh.
     */
    private List<GoldCostRecordViewVo> mConsumptionDatas;
    /**
     * Backing list of RechargeRecordAdapter, paged by its size in the same way.
     */
    private List<RechorgeLogVo> rechargeLists;
    /**
     * Backing list of SourceRecordAdapter; cleared and refilled on each refresh reply that has
     * rows.
     */
    private ArrayList<GoldRecordWithBLOBs> goldRecordWithBLOBses;


    private GoldCostAdapter mGoldCostAdapter;
    private RechargeRecordAdapter mRechargeRecordAdapter;
    private SourceRecordAdapter mSourceRecordAdapter;

    /**
     * Set while a consumption request is in flight and cleared at the end of setHttpRequestData;
     * only requestConsumptionData checks it, so recharge and source requests can overlap.
     */
    private boolean isLoading = false;
    /**
     * True from refreshData until the reply is handled; tells the reply handler to clear the tab's
     * list before adding rows, and tells the request methods to pass this activity as callback.
     */
    private boolean isRefresh = false;
    /**
     * Set when a consumption reply has no rows; setHttpRequestData then keeps pull-up off while
     * that tab is checked, until clearConsumption resets it.
     */
    private boolean noMoreConsumption = false;
    private boolean noMoreRechargeRecor = false;
    private boolean noMoreSourceRecor = false;
    /**
     * True between onResume and onPause; recharge replies are ignored while it is false.
     */
    private boolean isShow;

    /**
     * Pull mode remembered per tab so switching back restores it; it starts as BOTH and drops to
     * PULL_FROM_START once the tab runs out of pages.
     */
    private PullToRefreshBase.Mode mConsumptionMode = PullToRefreshBase.Mode.BOTH;

    private PullToRefreshBase.Mode mRechargeRecordMode = PullToRefreshBase.Mode.BOTH;

    private PullToRefreshBase.Mode mSourceRecordMode = PullToRefreshBase.Mode.BOTH;

    private BadgeView badgeView;
    private DialogUtils utils;

    //view
    @ViewInject(R.id.red_head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.red_head_deposit_record)
    private TextView mTvTitle2;
    @ViewInject(R.id.red_head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.red_head_more)
    private ImageView mHeadMore;
    @ViewInject(R.id.tv_gold_gold)
    private TextView mTvGold;
    @ViewInject(R.id.tv_gold_recharge)
    private TextView mTvRecharge;
    @ViewInject(R.id.tv_gold_red)
    private TextView mTvRed;
    @ViewInject(R.id.record_group)
    private RadioGroup mRecordGroup;
    @ViewInject(R.id.consumption_detail_rb)
    private RadioButton mConsumptionDetailRb;
    @ViewInject(R.id.recharge_record_rb)
    private RadioButton mRechargeRecordRb;
    @ViewInject(R.id.recharge_source_record)
    private RadioButton mSourceRecordRb;

    /**
     * Shown in place of mPtrView when the current tab has no rows; mTvDes holds the tab-specific
     * text.
     */
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;
    /**
     * These two views live in the popup layout and are bound by the second inject in
     * initPopupWindow, not by the one in onCreate.
     */
    @ViewInject(R.id.store_popup_share)
    private TextView mAngelRecharge;
    @ViewInject(R.id.store_popup_info)
    private TextView mAngelRedHall;
    @ViewInject(R.id.angel_gold_watch)
    private ImageView mAngelGoldWatch;

    //popwindow
    private PopupWindow mPw;
    /**
     * Balance from the last consumption reply; the server value is narrowed with intValue before
     * being stored in this long.
     */
    private long totalGold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_angle_gold);
        // Binds the @ViewInject fields found in the activity layout; initView uses them, so it
        // must come first. Fields from the popup and dialog layouts are bound later, when those
        // views are inflated.
        ViewUtils.inject(this);
        initView();
        initPopupWindow();
    }

    /**
     * Wires the listeners, sets the consumption adapter as default and asks the server for the
     * user's verify status, whose reply decides whether the watch icon shows.
     */
    private void initView() {
        mTvTitle.setText(ResourceUtils.getResString(R.string.title_personal_wallet));
        mAngelGoldWatch.setOnClickListener(this);
        mHeadMore.setVisibility(View.VISIBLE);
        mHeadMore.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvRed.setOnClickListener(this);
        mTvTitle2.setOnClickListener(this);
        mRecordGroup.setOnCheckedChangeListener(this);
        initPtrView();
        requestGiftStatus();
    }

    /**
     * The reply to getVerify.do is handled in the last branch of setHttpRequestData, which stores
     * mUserVo.
     */
    private void requestGiftStatus() {
        UserVo userVo = new UserVo();
        userVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
        HttpRequest.sendHttpPost("getVerify.do", userVo, this);
    }

    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.store_popup, null);
        // Injecting against the popup view binds mAngelRecharge and mAngelRedHall, which the next
        // lines use; calling them before this would hit null fields.
        ViewUtils.inject(this, view);
        mAngelRecharge.setText("充值");
        mAngelRedHall.setText("红包大厅");
        mAngelRecharge.setOnClickListener(this);
        mAngelRedHall.setOnClickListener(this);
        mPw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPw.setOutsideTouchable(true);
    }

    /**
     * Toggles the popup: a call while it is open closes it, which is how the popup item handlers
     * in onClick hide it.
     */
    private void showPopupWindow() {
        if (mPw.isShowing()) {
            mPw.dismiss();
        } else {
            mPw.showAsDropDown(mHeadMore);
        }
    }

    private void initPtrView() {
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        refreshableView = mPtrView.getRefreshableView();
        // Transparent selector, divider and cache hint keep rows free of the default list
        // highlight and separator.
        refreshableView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        refreshableView.setClipToPadding(false);
        refreshableView.setCacheColorHint(Color.TRANSPARENT);
        refreshableView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // All three lists and adapters are created up front, so tab switches only swap adapters
        // and never lose loaded rows.
        mConsumptionDatas = new ArrayList<>();
        mGoldCostAdapter = new GoldCostAdapter(this, mConsumptionDatas);

        rechargeLists = new ArrayList<>();
        mRechargeRecordAdapter = new RechargeRecordAdapter(this, rechargeLists);

        goldRecordWithBLOBses = new ArrayList<>();
        mSourceRecordAdapter = new SourceRecordAdapter(this, goldRecordWithBLOBses);
        refreshableView.setAdapter(mGoldCostAdapter);
    }

    /**
     * 记录的切换
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A refresh still spinning from the old tab is stopped, and isRefresh cleared, before the
        // new tab's state is applied; isLoading is not touched here.
        if (mPtrView.isRefreshing()) {
            isRefresh = false;
            mPtrView.onRefreshComplete();
        }
        switch (checkedId) {
            case R.id.consumption_detail_rb:
                changeConsumptionDetail();
                break;
            case R.id.recharge_record_rb:
                changeRechargeRecord();
                break;
            case R.id.recharge_source_record:
                changeSourceRecord();
                break;
        }
    }

    /**
     * Restores this tab's saved pull mode and adapter; an empty list shows the empty view at once
     * and requests a first page, while a filled list is shown as kept.
     */
    private void changeSourceRecord() {
        mPtrView.setMode(mSourceRecordMode);
        refreshableView.setAdapter(mSourceRecordAdapter);
        boolean hasData = !goldRecordWithBLOBses.isEmpty();
        Log.d("TAG", "changeSourceRecord: " + hasData);
        sourceEmptyViewShowOrNo(hasData);
        if (!hasData) {
            refreshData();
        }
    }

    private void changeConsumptionDetail() {
        mPtrView.setMode(mConsumptionMode);
        refreshableView.setAdapter(mGoldCostAdapter);
        boolean hasData = !mConsumptionDatas.isEmpty();
        consumptionEmptyViewShowOrNo(hasData);
        if (!hasData) {
            refreshData();
        }
    }

    private void changeRechargeRecord() {
        mPtrView.setMode(mRechargeRecordMode);
        refreshableView.setAdapter(mRechargeRecordAdapter);
        boolean hasData = !rechargeLists.isEmpty();
        rechargeRecordEmptyViewShowOrNo(hasData);
        if (!hasData) {
            refreshData();
        }
    }

    private void rechargeRecordEmptyViewShowOrNo(boolean hasData) {
        if (!hasData) {
            showEmptyView(true);
            mTvDes.setText("还没有充值记录");
        } else {
            showEmptyView(false);
        }
    }

    private void sourceEmptyViewShowOrNo(boolean hasData) {
        if (!hasData) {
            showEmptyView(true);
            mTvDes.setText("还没有来源记录");
        } else {
            showEmptyView(false);
        }

    }

    private void consumptionEmptyViewShowOrNo(boolean hasData) {
        if (!hasData) {
            showEmptyView(true);
            mTvDes.setText("还没有消费记录");
        } else {
            showEmptyView(false);
        }
    }

    /**
     * After any call exactly one of the list and the empty view is visible.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            mPtrView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mPtrView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Pull from the top reloads the checked tab from row 0.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        refreshData();
    }

    /**
     * Pull from the bottom appends the next page, starting at the number of rows already held.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMoreData();
    }

    /**
     * Every return to the screen reloads the checked tab from row 0.
     */
    @Override
    protected void onResume() {
        isShow = true;
        refreshData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        isShow = false;
        super.onPause();
    }

    /**
     * Only the checked tab is requested; the others keep what they have until selected. isRefresh
     * must be set before the request so both the callback choice and the reply handler see it.
     */
    private void refreshData() {
        isRefresh = true;
        if (mConsumptionDetailRb.isChecked()) {
            requestConsumptionData(0);
        } else if (mRechargeRecordRb.isChecked()) {
            requestRechargeRecord(0);
        } else if (mSourceRecordRb.isChecked()) {
            requestSourceRecord(0);
        }
    }

    /**
     * Start row equals current size: with 20 consumption rows held, the next request asks from row
     * 20 for PAGESIZE rows.
     */
    private void loadMoreData() {
        isRefresh = false;
        if (mConsumptionDetailRb.isChecked()) {
            requestConsumptionData(mConsumptionDatas.size());
        } else if (mRechargeRecordRb.isChecked()) {
            requestRechargeRecord(rechargeLists.size());
        } else if (mSourceRecordRb.isChecked()) {
            requestSourceRecord(goldRecordWithBLOBses.size());
        }
    }

    /**
     * 请求消费记录
     */
    private void requestConsumptionData(int startRow) {
        // A consumption request made while another is pending is dropped, not queued.
        if (!isLoading) {
            MyAngleGoldActivity callback = null;
            // The loading dialog shows only for a refresh; a pull-up load shows none. The reply
            // reaches the activity either way.
            if (isRefresh) {
                callback = this;
            }
            isLoading = true;
            GoldCostRecordVo vo = new GoldCostRecordVo();
            vo.setStartRow(startRow);
            vo.setCountRows(Constants.PAGESIZE);
            vo.setUserId(SPUtils.getLong(this, "userId"));
            // The reply is read in setHttpRequestData under the my_gold_consumption.do branch.
            HttpRequest.sendHttpPost("my_gold_consumption.do", vo, callback, null, false);
        }
    }

    /**
     * 请求充值记录
     */
    private void requestRechargeRecord(int startRow) {
        // Same paging as consumption, but without the isLoading guard.
        MyAngleGoldActivity callback;
        if (isRefresh) {
            callback = this;
        } else {
            callback = null;
        }
        RechorgeLogListVo vo = new RechorgeLogListVo();
        vo.setStartRow(startRow);
        vo.setCountRows(Constants.PAGESIZE);
        vo.setUserId(SPUtils.getLong(this, "userId"));
        HttpRequest.sendHttpPost("get_rechorge_info.do", vo, callback);
    }

    /**
     * 请求来源记录
     */
    private void requestSourceRecord(int startRow) {
        MyAngleGoldActivity callback;
        if (isRefresh) {
            callback = this;
        } else {
            callback = null;
        }
        GoldIncomeVo vo = new GoldIncomeVo();
        vo.setUserId(SPUtils.getLong(this, "userId"));
        vo.setCountRows(0);
        HttpRequest.sendHttpPost("goldSourceofrevenue.do", vo, callback);
    }

    /**
     * Replies are told apart by comparing the intent's flags with the hashCode of each endpoint
     * name, and the payload is read from an extra keyed by the same name. Each list branch adds
     * rows only when the page is non-empty; a return code other than "1" shows the server message
     * as a toast.
     */
    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        if (intent.getFlags() == "my_gold_consumption.do".hashCode()) {
            GoldCostRecordVo goldCostRecordVo = (GoldCostRecordVo) intent.getSerializableExtra("my_gold_consumption.do");
            if (goldCostRecordVo != null) {
                if (goldCostRecordVo.getReturnCode().equals("1")) {
                    // The balance is updated from every successful consumption reply, whichever
                    // tab is showing.
                    totalGold = goldCostRecordVo.getTotalGold().intValue();
                    mTvGold.setText(String.valueOf(totalGold));
                    List<GoldCostRecordViewVo> listData = goldCostRecordVo.getCostRecordViewVos();
                    boolean hasData = listData != null && !listData.isEmpty();
                    // The empty view is only touched when the footer is not shown, that is, not
                    // during a pull-up, so an empty extra page leaves loaded rows visible. This
                    // branch also requires the consumption tab to be checked; the recharge and
                    // source branches do not.
                    if (mConsumptionDetailRb.isChecked() && !mPtrView.isFooterShown()) {
                        consumptionEmptyViewShowOrNo(hasData);
                    }
                    if (hasData) {
                        // Old rows are dropped only when the new page has rows; an empty refresh
                        // reply leaves the old rows in place and only marks the end.
                        if (isRefresh) {
                            clearConsumption();
                        }
                        mConsumptionDatas.addAll(listData);
                        mGoldCostAdapter.notifyDataSetChanged();
                    } else {
                        // No rows means no further pages: the flag lets the tail of this method
                        // lock pull-up now, and the saved mode keeps it locked when the user
                        // returns to this tab.
                        noMoreConsumption = true;
                        mConsumptionMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    }
                } else {
                    ShowToast.show(MyAngleGoldActivity.this, goldCostRecordVo.getResultMsg());
                }
            }
        } else if (isShow && intent.getFlags() == "get_rechorge_info.do".hashCode()) {
            // This branch runs only while the activity is resumed (isShow); a recharge reply
            // arriving in the background falls through to the final reset.
            RechorgeLogListVo rechorgeLogListVo = (RechorgeLogListVo) intent.getSerializableExtra
                    ("get_rechorge_info.do");
            if (rechorgeLogListVo != null) {
                if (rechorgeLogListVo.getReturnCode().equals("1")) {
                    List<RechorgeLogVo> listData = rechorgeLogListVo.getRechorgeLogList();
                    boolean hasData = listData != null && listData.size() != 0;
                    if (!mPtrView.isFooterShown()) {
                        rechargeRecordEmptyViewShowOrNo(hasData);
                    }

                    if (hasData) {
                        if (isRefresh) {
                            clearRechargeRecord();
                        }
                        rechargeLists.addAll(listData);
                        mRechargeRecordAdapter.notifyDataSetChanged();
                    } else {
                        noMoreRechargeRecor = true;
                        mRechargeRecordMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    }
                } else {
                    ShowToast.show(MyAngleGoldActivity.this, rechorgeLogListVo.getResultMsg());
                }
            }
        } else if (intent.getFlags() == "goldSourceofrevenue.do".hashCode()) {
            // Handled like the recharge branch, but without the isShow check.
            GoldIncomeVo goldIncomeVo = (GoldIncomeVo) intent.getSerializableExtra
                    ("goldSourceofrevenue.do");
            Log.d(TAG, "setHttpRequestData: " + goldIncomeVo);
            if (goldIncomeVo != null) {
                if (goldIncomeVo.getReturnCode().equals("1")) {
                    List<GoldRecordWithBLOBs> listData = goldIncomeVo.getGoldRecordWithBLOBs();
                    boolean hasData = listData != null && listData.size() != 0;
                    if (!mPtrView.isFooterShown()) {
                        sourceEmptyViewShowOrNo(hasData);
                    }
                    if (hasData) {
                        Log.d(TAG, "setHttpRequestData: " + isRefresh);
                        if (isRefresh) {
                            clearSourceRecord();
                        }
                        goldRecordWithBLOBses.addAll(listData);
                        mSourceRecordAdapter.notifyDataSetChanged();
                    } else {
                        noMoreSourceRecor = true;
                        mSourceRecordMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    }
                } else {
                    ShowToast.show(MyAngleGoldActivity.this, goldIncomeVo.getResultMsg());
                }
            }
        } else if (intent.getFlags() == "getVerify.do".hashCode()) {
            // Stores the user for later clicks on the watch icon and dialog buttons, which read
            // its status and watch ids.
            mUserVo = (UserVo) intent.getSerializableExtra("getVerify.do");
            if (mUserVo != null) {

                Integer status = mUserVo.getStatus();
                if (status != null) {
                    // Status 8000 shows the icon and starts the animation already set as its
                    // drawable; 8002 first swaps in patch_animation. Any other status leaves the
                    // icon as it is.
                    if (status == 8000) {
                        mAngelGoldWatch.setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable)
                                mAngelGoldWatch
                                .getDrawable();
                        animationDrawable.start();
                    } else if (mUserVo.getStatus() == 8002) {
                        mAngelGoldWatch.setVisibility(View.VISIBLE);
                        mAngelGoldWatch.setImageResource(R.drawable.patch_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable)
                                mAngelGoldWatch.getDrawable();
                        animationDrawable.start();
                    }
                }
            }
        }
        // Runs for every reply, matched or not: it ends the spinner, frees the consumption guard
        // and, if the checked tab has no more pages, limits pulling to refresh from the top.
        isRefresh = false;
        isLoading = false;
        mPtrView.onRefreshComplete();
        if (mConsumptionDetailRb.isChecked() && noMoreConsumption) {
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (mRechargeRecordRb.isChecked() && noMoreRechargeRecor) {
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (mSourceRecordRb.isChecked() && noMoreSourceRecor) {
            mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Called on a refresh reply with rows: empties the list and restores both pull directions for
     * this tab and for the view.
     */
    private void clearConsumption() {
        if (mConsumptionDatas != null && !mConsumptionDatas.isEmpty()) {
            mConsumptionDatas.clear();
        }
        mConsumptionMode = PullToRefreshBase.Mode.BOTH;
        noMoreConsumption = false;
        reset();
    }

    private void clearRechargeRecord() {
        if (rechargeLists != null && !rechargeLists.isEmpty()) {
            rechargeLists.clear();
        }
        mRechargeRecordMode = PullToRefreshBase.Mode.BOTH;
        noMoreRechargeRecor = false;
        reset();
    }

    private void clearSourceRecord() {
        if (goldRecordWithBLOBses != null && !goldRecordWithBLOBses.isEmpty()) {
            goldRecordWithBLOBses.clear();
        }
        mSourceRecordMode = PullToRefreshBase.Mode.BOTH;
        noMoreSourceRecor = false;
        reset();
    }

    /**
     * Sets only the view's mode; the tab's saved mode is reset by the caller.
     */
    private void reset() {

        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    /**
     * Dialog ids reach this switch because openDialog and openWatchDialog register this activity
     * on their buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gold_recharge:
                UIUtils.openActivity(this, RedHallRedRecordActivity.class, "redtype", 1);
                break;
            case R.id.tv_gold_red:
                UIUtils.openActivity(this, RedHallRedRecordActivity.class, "redtype", 2);
                break;
            case R.id.red_head_left:
                finish();
                break;
            case R.id.store_popup_share:
                // Closes the popup first; a positive levelAngel stored in preferences opens the
                // recharge dialog, otherwise the upgrade prompt.
                showPopupWindow();
                if (SPUtils.getInt(this, "levelAngel") > 0) {
                    openDialog();
                } else {
                    updateVipDialog();
                }
                break;
            case R.id.store_popup_info:
                showPopupWindow();
                UIUtils.openActivity(this, RedHallActivity.class);
                break;
            case R.id.angel_gold_watch:
                // Reads mUserVo as set by the getVerify.do reply. With 8002 the exchange screen
                // opens for the present id and this activity finishes.
                if (mUserVo.getStatus() == 8000) {
                    openWatchDialog();
                } else if (mUserVo.getStatus() == 8002) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mUserVo.getPresentId());
                    bundle.putInt("watch_status", mUserVo.getStatus());
                    UIUtils.openActivity(this, ExchangeGoodsDetailActivity.class, bundle);
                    finish();
                }
                break;
            // Dialog buttons dismiss the shared dialog field first, which holds the most recently
            // opened dialog.
            case R.id.rb_dialog_recharge:
                dialog.dismiss();
                // Started for a result with request code 116.
                UIUtils.openActivityForResult(this, RechargeActivity.class, null, 116);
                break;
            case R.id.rb_dialog_yue_recharge:
                dialog.dismiss();
                UIUtils.openActivity(MyAngleGoldActivity.this, RechargeActivity.class, "yu_e_recharge", "yue");
                break;
            case R.id.rb_dialog_update:
                dialog.dismiss();
                UIUtils.openActivity(this, ActivationLevelActivity.class);
                finish();
                break;
            case R.id.red_head_more:
                showPopupWindow();
                break;
            case R.id.rb_dialog_male:
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // The watch id arrives as a string and is parsed to long; the status is passed on
                // so the exchange screen gets the same value that drove the icon.
                bundle.putLong("id", Long.parseLong(mUserVo.getMaleWatchId()));
                bundle.putInt("watch_status", mUserVo.getStatus());
                UIUtils.openActivity(MyAngleGoldActivity.this, ExchangeGoodsDetailActivity
                        .class, bundle);
                finish();
                break;
            case R.id.rb_dialog_female:
                dialog.dismiss();
                Bundle bundle1 = new Bundle();
                bundle1.putLong("id", Long.parseLong(mUserVo.getFemaleWatchId()));
                bundle1.putInt("watch_status", mUserVo.getStatus());
                UIUtils.openActivity(MyAngleGoldActivity.this, ExchangeGoodsDetailActivity
                        .class, bundle1);
                finish();
                break;
        }
    }

    /**
     * The local utils is final so the confirm listener can dismiss the same dialog it created; the
     * field of that name is not used here.
     */
    private void updateVipDialog() {
        final DialogUtils utils = new DialogUtils(this);
        utils.createDialog("现在升级", "以后再说", "温馨提示", "升级为超级联盟商家，将拥有更多权益", null);
        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                UIUtils.openActivity(MyAngleGoldActivity.this, ActivationLevelActivity.class);
                utils.dialogDismiss();
            }
        });
    }

    /**
     * Filled only by the getVerify.do reply.
     */
    private UserVo mUserVo;
    /**
     * Shared by the recharge and watch dialogs; each open replaces it.
     */
    private Dialog dialog;
    /**
     * These radio buttons live in the dialog layouts and are bound by the inject call when a
     * dialog is built; they are null before the first dialog of that kind opens.
     */
    @ViewInject(R.id.rb_dialog_update)
    RadioButton mRbUpdate;
    @ViewInject(R.id.rb_dialog_yue_recharge)
    private RadioButton mRbYuERecharge;
    @ViewInject(R.id.rb_dialog_recharge)
    RadioButton mRbRecharge;
    @ViewInject(R.id.rb_dialog_male)
    private RadioButton mWatchMale;
    @ViewInject(R.id.rb_dialog_female)
    private RadioButton mWatchFemale;


    /**
     * 领取手表的dialog
     */
    private void openWatchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_watch_style, null);
        builder.setView(view);
        // Binds mWatchMale and mWatchFemale from the new view; the listener calls below rely on it
        // and must come after it.
        ViewUtils.inject(this, view);
        dialog = builder.create();
        dialog.show();
        mWatchMale.setOnClickListener(this);
        mWatchFemale.setOnClickListener(this);
    }

    /**
     * 充值的dialog
     */
    private void openDialog() {
        // Builds the recharge dialog the same way, binding the three recharge buttons before
        // registering this activity on them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_recharge, null);
        builder.setView(view);
        ViewUtils.inject(this, view);
        dialog = builder.create();
        dialog.show();
        mRbUpdate.setOnClickListener(this);
        mRbRecharge.setOnClickListener(this);
        mRbYuERecharge.setOnClickListener(this);
    }

    /**
     * Row adapter for consumption records; a given convert view is reused instead of inflating
     * item_gold again.
     */
    private class GoldCostAdapter extends BaseBaseAdapter<GoldCostRecordViewVo> {

        public GoldCostAdapter(Context context, List<GoldCostRecordViewVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_gold, null);
            }
            TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_gold_name);
            TextView tvNum = SuperViewHolder.get(convertView, R.id.tv_item_gold_spend);
            TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_gold_time);
            GoldCostRecordViewVo data = datas.get(position);
            tvName.setText(data.getGoodsName());
            // The price is formatted through the angel_price string resource, as is the gold count
            // in the source adapter.
            int price = data.getGoodsPrice();
            tvNum.setText(StringFomatUtils.xmlStrFormat(String.valueOf(price), R.string
                    .angel_price));
            tvTime.setText(StringFomatUtils.formatHMS(data.getAddTime()));
            return convertView;
        }
    }

    /**
     * Same row layout as GoldCostAdapter, filled from income records: payment text, gold count and
     * add time.
     */
    private class SourceRecordAdapter extends BaseBaseAdapter<GoldRecordWithBLOBs> {

        public SourceRecordAdapter(Context context, List<GoldRecordWithBLOBs> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_gold, null);
            }
            TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_gold_name);
            TextView tvNum = SuperViewHolder.get(convertView, R.id.tv_item_gold_spend);
            TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_gold_time);
            GoldRecordWithBLOBs data = datas.get(position);
            tvName.setText(data.getGoldPayment());
            int goldCount = data.getGoldCount();
            tvNum.setText(StringFomatUtils.xmlStrFormat(String.valueOf(goldCount), R.string
                    .angel_price));
            // addtime goes through Long.valueOf before being formatted.
            tvTime.setText(StringFomatUtils.formatHMS(Long.valueOf(data.getAddtime())));
            return convertView;
        }
    }

}
