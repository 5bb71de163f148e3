/*
 * Shows the monthly dream fund page: header totals plus a paged list of partners loaded from
 * promoteDreamList.do. onCreate injects views, sets up the list and the header popup menu, then
 * sends the first page request. setHttpRequestData fills the header only from the first reply and
 * appends rows, and onLastItemVisible asks for the next page. The popup menu opens the personal
 * fund page, the rules page, or a month picker whose choice opens HistoryFundActivity.
 */
package com.solratia.buyer.dreamfund;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.fund.PromoteDreamViewVo;
import com.solratia.buyer.vo.fund.PromoteDreamVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 梦想基金~
 */
public class DreamFundActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    @ViewInject(R.id.dream_fund_time)
    private TextView mDreamTime;        // 时间选择
    @ViewInject(R.id.dream_fund_bonus)
    private TextView mDreamBonus;        // 梦想基金累计认购奖励
    @ViewInject(R.id.dream_fund_surplus)
    private TextView mDreamSurplus;        // 梦想基金剩余
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;        // 没有合伙人的显示View
    @ViewInject(R.id.dream_fund_list_title)
    private LinearLayout mTitleView;        // 梦想基金列表的头部
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;        // 合伙人的布局
    private ListView refreshableView;        // 实际显示合伙人的列表
    /**
     * Its size is the start row of the next request, so it must only grow by appended pages.
     */
    private List<PromoteDreamViewVo> mDatas;        // 合伙人的数据
    private DreamFundPeopleAdapter mAdapter;        // 合伙人的适配器
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;        // 显示没有合伙人的提示信息

    @ViewInject(R.id.red_head_title)
    private TextView mTitle;
    @ViewInject(R.id.red_head_left)
    private ImageView mBack;
    @ViewInject(R.id.red_head_more)
    private ImageView mMore;
    private PopupWindow mPop;
    @ViewInject(R.id.dream_fund_pop_myfund)
    private TextView mMyFund;
    @ViewInject(R.id.dream_fund_pop_rule)
    private TextView mFundRule;
    @ViewInject(R.id.dream_fund_pop_history)
    private TextView mTvHistory;

    /**
     * True until the first non-empty reply. While true, an empty reply shows the empty view
     * instead of the list.
     */
    private boolean isFirstRequest = true;
    /**
     * True between onResume and onPause. Replies arriving while false are dropped, so their rows
     * are not added and the next request asks for the same start row again.
     */
    private boolean isRunning = false;

    private int year;        // 当前年月
    private int month;
    /**
     * Public static copies of the selected month. The picker sets them and onResume resets them to
     * today's year and month.
     */
    public static int currentYear;        // 时间选择的时间
    public static int currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_fund);
        ViewUtils.inject(this);

        initView();
        requestNetData();
    }

    private void initView() {
        // 标题头部
        mTitle.setText(ResourceUtils.getResString(R.string.title_personal_dreamFund));
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mMore.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        currentYear = year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives the 1-based month: March reads as 2 and is
        // shown as 3.
        currentMonth = month = calendar.get(Calendar.MONTH) + 1;
        // 显示时间~
        mDreamTime.setText(StringFomatUtils.xmlStrFormat(year + "年" + month + "月", R.string.dream_fund_time));

        initPullToRefreshListView();

        initPopupWindow();
    }

    /**
     * 初始化PullToRefreshListView
     */
    private void initPullToRefreshListView() {
        // Paging happens only at the end of the list, through the last-item listener set next.
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnLastItemVisibleListener(this);        // 设置滚到最下面自动刷新

        refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView);
        // listview点击效果，避免使用ListView的自带点击样式
        refreshableView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mDatas = new ArrayList<>();
        mAdapter = new DreamFundPeopleAdapter(this, mDatas);
        refreshableView.setAdapter(mAdapter);
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.pop_dream_fund, null);
        // Fills the @ViewInject fields whose ids live in the popup layout (mMyFund, mFundRule,
        // mTvHistory); their listeners can be set only after this.
        ViewUtils.inject(this, view);

        mMyFund.setOnClickListener(this);
        mFundRule.setOnClickListener(this);
        mTvHistory.setOnClickListener(this);

        mPop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside touchability lets a touch outside the
        // popup dismiss it.
        mPop.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPop.setOutsideTouchable(true);
    }

    /**
     * 显示或者隐藏PopupWindow
     */
    private void showOrHidePop() {
        // Toggles the popup: the more button opens or closes it, and each menu item calls this
        // first, while the popup is open, to close it before acting.
        if (mPop.isShowing())
            mPop.dismiss();
        else
            mPop.showAsDropDown(mMore);
    }

    @Override
    protected void onResume() {
        // Returning from a history screen undoes the picker's choice and restores the static
        // selection to today's month.
        currentYear = year;
        currentMonth = month;
        isRunning = true;

        super.onResume();
    }

    @Override
    protected void onPause() {
        isRunning = false;

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_head_left:
                this.finish();
                break;
            case R.id.red_head_more:        // 头部更多
                showOrHidePop();
                break;
            case R.id.dream_fund_pop_history:        // 历史记录
                showOrHidePop();
                openDatePicker();
                break;
            case R.id.dream_fund_pop_myfund:        // 我的梦想基金
                showOrHidePop();
                UIUtils.openActivity(this, DreamFundHistoryActivity.class);
                break;
            case R.id.dream_fund_pop_rule:        // 梦想基金规则
                showOrHidePop();
                UIUtils.openActivity(this, DreamFundRewardActivity.class);
                break;
            case R.id.dialog_ranking_commit:    // 跳转到历史
                dialog.dismiss();
                currentYear = mDpDate.getYear();
                // DatePicker months are zero-based like Calendar.MONTH, so +1 keeps this
                // comparable with month.
                currentMonth = mDpDate.getMonth() + 1;
                // This page already shows the current month, so picking it only closes the dialog.
                // Picking the previous month instead opens HistoryFundActivity with that
                // promote_year and promote_month.
                if (year != currentYear || month != currentMonth) {        // 选择当前年月时不跳转
                    Bundle bundle = new Bundle();
                    bundle.putInt("promote_year", currentYear);
                    bundle.putInt("promote_month", currentMonth);
                    UIUtils.openActivity(this, HistoryFundActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picker and commit button live in dialog_ranking, so they are injected each time the
     * dialog opens.
     */
    @ViewInject(R.id.dialog_ranking_date)
    private DatePicker mDpDate;        // 时间选择
    @ViewInject(R.id.dialog_ranking_commit)
    private Button mBtCommit;        // 查看按钮
    private AlertDialog dialog;

    /**
     * 打开时间选择器
     */
    private void openDatePicker() {
        View view = View.inflate(this, R.layout.dialog_ranking, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // A new dialog is built on every open; the field keeps only the latest, which the commit
        // click dismisses.
        dialog = builder.create();
        dialog.show();
        ViewUtils.inject(this, view);
        mDpDate.setCalendarViewShown(false);
        mBtCommit.setOnClickListener(this);
    }

    /**
     * 请求服务器数据，首次分页请求才有奖励及梦想基金的数据
     */
    private void requestNetData() {
        PromoteDreamVo vo = new PromoteDreamVo();
        // Offset paging: the start row is the count already held, so after two full pages the next
        // request starts at twice Constants.PAGESIZE.
        vo.setStartRow(mDatas.size());
        vo.setCountRows(Constants.PAGESIZE);
        HttpRequest.sendHttpPost("promoteDreamList.do", vo, this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);

        // Replies are told apart by Intent flags equal to the action string's hash code; the
        // result object is the extra stored under that same name.
        if (data.getFlags() == "promoteDreamList.do".hashCode()) {
            PromoteDreamVo promoteDreamVo = (PromoteDreamVo) data.getSerializableExtra("promoteDreamList.do");
            if (promoteDreamVo != null) {
                if (promoteDreamVo.getReturnCode().equals("1")) {
                    if (isRunning) {
                        List<PromoteDreamViewVo> list = promoteDreamVo.getPromoteDreamViewVos();
                        if (isFirstRequest && (list == null || list.size() == 0)) {        // 第一次请求时就没有合伙人
                            mPtrView.setVisibility(View.GONE);
                            // longValue() drops any fractional part of the total.
                            mDreamBonus.setText(String.valueOf(promoteDreamVo.getTotalFee().longValue()));
                            mEmptyView.setVisibility(View.VISIBLE);
                            mDreamSurplus.setText(StringFomatUtils.xmlStrFormat(String.valueOf(promoteDreamVo
                                    .getRemain()), R.string.dream_fund_surplus));
                            mTvDes.setText("暂无合伙人");
                        } else {
                            // Header totals are written only from the first reply; later replies
                            // leave them unchanged.
                            if (isFirstRequest) {
                                mDreamBonus.setText(String.valueOf(promoteDreamVo.getTotalFee().longValue()));
                                mDreamSurplus.setText(StringFomatUtils.xmlStrFormat(String.valueOf(promoteDreamVo
                                        .getRemain()), R.string.dream_fund_surplus));
                            }
                            mEmptyView.setVisibility(View.GONE);
                            mPtrView.setVisibility(View.VISIBLE);
                            // Cleared here, so any later empty reply means the end of the list,
                            // not an empty page.
                            isFirstRequest = false;
                            if (list == null || list.size() == 0) {        // 数据请求完
                                mPtrView.showNoMoreView();
                            } else {
                                // Rows go into the list the adapter was built with, so notifying
                                // shows them and also advances the next start row.
                                mDatas.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Any return code other than "1" shows the server's message as a toast and
                    // leaves the list unchanged.
                    ShowToast.show(this, promoteDreamVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onLastItemVisible() {        // 加载更多时的回调
        // Each time the last item comes into view, another page is requested from the current
        // size.
        requestNetData();
    }

}
