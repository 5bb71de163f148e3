/*
 * Shows the signed-in user's prize records on three swipeable pages, 0 to claim, 1 awaiting
 * delivery and 2 awaiting a share post, each a ListView held in a ViewPager. Header taps and page
 * swipes both end in onPageSelected, which sets selectKey, sizes the pager and lazily posts that
 * page's list request. Replies come back through setHttpRequestData, matched by the API name's
 * hashCode, and are appended to the page's list in spaData. Row buttons record editPosition before
 * opening another screen or posting a confirmation. The confirmation reply or onActivityResult
 * then removes that row and clears another page's cache so it is fetched again.
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.GlobalViewPagerAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.MemberItemView;
import com.solratia.buyer.vo.CloudGoodsOrderViewVo;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.solratia.buyer.vo.CloudUserOpenViewVo;
import com.solratia.buyer.vo.CloudUserOpenVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys 0, 1 and 2 of spaData and spaLv, the values of selectKey and the ViewPager item positions
 * all mean the same page, so any code that adds a page must extend all of them together.
 */
public class CloudWinningRecordActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.winning_record_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;
    @ViewInject(R.id.winning_record_receive)
    private MemberItemView mReceive;
    @ViewInject(R.id.winning_record_receipt)
    private MemberItemView mReceipt;
    @ViewInject(R.id.winning_record_share)
    private MemberItemView mShare;
    @ViewInject(R.id.winning_record_vp)
    private ViewPager mVp;
    /**
     * Page root views in position order, handed to GlobalViewPagerAdapter.
     */
    private List<View> vpViews;
    private GlobalViewPagerAdapter globalViewPagerAdapter;
    /**
     * Row lists per page; each page's adapter is built on the list stored here, and later code
     * edits that list and then calls notifyDataSetChanged.
     */
    private SparseArray<List<CloudUserOpenViewVo>> spaData;
    /**
     * The ListView of each page, used to reach its adapter and to measure its height.
     */
    private SparseArray<ListView> spaLv;
    /**
     * Each flag is set when that page's reply arrives and cleared by resetReceiptData or
     * resetShareData; while it is true, requestDataFromNet does not ask for that page again.
     */
    private boolean receiveInit = false;//第0页（待领取）数据已加载
    private boolean receiptInit = false;//第1页（待收货）数据已加载
    private boolean shareInit = false;//第2页（待分享）数据已加载
    //0：待领取，1：待收货，2：待分享
    private int selectKey = 0;
    //当前被编辑的行数
    private int editPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_record_main);
        // Injection must follow setContentView and come before initView, because the annotated
        // fields stay null until it runs.
        ViewUtils.inject(this);
        initView();
        // selectKey is still 0 here, so only the first page is fetched at start; the others are
        // fetched when first shown.
        requestDataFromNet();
    }

    private void initView() {
        mTvTitle.setText("中奖记录");
        mIvBack.setOnClickListener(this);
        initPtrView();
        initHeaderItem();
        initVp();
    }

    /**
     * @Function: 初始化下拉刷新的ScrollView
     * @return void
     */
    private void initPtrView() {
        // Pulling is turned off, so the scroll view only lets the sized ViewPager scroll.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setScrollingWhileRefreshingEnabled(true);
    }

    /**
     * @Function: 初始化头布局的View
     * @return void
     */
    private void initHeaderItem() {
        // One params object, 48dp high with no margins, is given to all three header items.
        LinearLayout.LayoutParams rootViewParams = mReceive.getDesViewParams();
        rootViewParams.height = UIUtils.dip2Px(48);
        rootViewParams.setMargins(0, 0, 0, 0);
        mReceive.setDesViewParam(rootViewParams);
        mReceipt.setDesViewParam(rootViewParams);
        mShare.setDesViewParam(rootViewParams);
        mReceive.setOnClickListener(this);
        mReceipt.setOnClickListener(this);
        mShare.setOnClickListener(this);
        // Page 0 is marked selected to match the first page the ViewPager shows.
        mReceive.setRootViewIsSelected();
    }

    /**
     * @Function: 初始化viewpager与相关布局
     * @return void 返回类型
     */
    private void initVp() {
        View mReceiveView = LayoutInflater.from(this).inflate(
                R.layout.global_in_scroll_listview, null);
        View mReceiptView = LayoutInflater.from(this).inflate(
                R.layout.global_in_scroll_listview, null);
        View mShareView = LayoutInflater.from(this).inflate(
                R.layout.global_in_scroll_listview, null);
        ListView mReceiveLv = mReceiveView
                .findViewById(R.id.global_in_scroll_listview);
        ListView mReceiptLv = mReceiptView
                .findViewById(R.id.global_in_scroll_listview);
        ListView mShareLv = mShareView
                .findViewById(R.id.global_in_scroll_listview);
        mReceiveLv.setPadding(0, 0, 0, 0);
        mReceiptLv.setPadding(0, 0, 0, 0);
        mShareLv.setPadding(0, 0, 0, 0);
        mReceiveLv.setDivider(getResources().getDrawable(R.drawable.img_space));
        mReceiptLv.setDivider(getResources().getDrawable(R.drawable.img_space));
        mShareLv.setDivider(getResources().getDrawable(R.drawable.img_space));

        // The lists must exist before the adapters below are built on them.
        spaData = new SparseArray<>();
        spaData.put(0, new ArrayList<CloudUserOpenViewVo>());
        spaData.put(1, new ArrayList<CloudUserOpenViewVo>());
        spaData.put(2, new ArrayList<CloudUserOpenViewVo>());

        // The third argument is showKey and equals the page index, which decides the button text
        // and action in each row.
        mReceiveLv.setAdapter(new WinnedAdapter(this, spaData.get(0), 0));
        mReceiptLv.setAdapter(new WinnedAdapter(this, spaData.get(1), 1));
        mShareLv.setAdapter(new WinnedAdapter(this, spaData.get(2), 2));
        spaLv = new SparseArray<>();
        spaLv.put(0, mReceiveLv);
        spaLv.put(1, mReceiptLv);
        spaLv.put(2, mShareLv);
        vpViews = new ArrayList<>();
        vpViews.add(mReceiveView);
        vpViews.add(mReceiptView);
        vpViews.add(mShareView);
        // Page changes drive selection, sizing and lazy loading through onPageSelected.
        mVp.setOnPageChangeListener(this);
        globalViewPagerAdapter = new GlobalViewPagerAdapter(vpViews);
        mVp.setAdapter(globalViewPagerAdapter);
    }

    /**
     * @Function: 请求数据
     * @return void 返回类型
     */
    private void requestDataFromNet() {
        CloudUserOpenVo vo = new CloudUserOpenVo();
        long userId = SPUtils.getLong(this, "userId");
        vo.setUserId(userId);
        HttpRequest.cancelRequest("emptyApi");
        // selectKey is -1 after the back button, so no request is sent while finishing. Each case
        // posts only while its page is not loaded, so returning to a page reuses its rows.
        if (selectKey != -1) {
            switch (selectKey) {
                case 0:
                    if (!receiveInit) {
                        HttpRequest.sendHttpPost("my_angel_exchang_win_list.do",
                                vo, this);
                    }
                    break;
                case 1:
                    if (!receiptInit) {
                        HttpRequest.sendHttpPost(
                                "my_angel_exchang_win_take_goods_list.do",
                                vo, this);
                    }
                    break;
                case 2:
                    if (!shareInit) {
                        HttpRequest.sendHttpPost(
                                "my_angel_exchang_win_wait_share.do", vo, this);
                    }
            }
        }
    }

    /**
     * 处理网络返回数据
     *
     * @param intent
     */
    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // The flags hold the hashCode of the API name the request was sent under, so each branch
        // compares against the same string's hashCode.
        int flags = intent.getFlags();
        if ("my_angel_exchang_win_list.do".hashCode() == flags
                || "my_angel_exchang_win_take_goods_list.do".hashCode() == flags
                || "my_angel_exchang_win_wait_share.do".hashCode() == flags) {
            // page records which list the reply belongs to, since it may answer a page the user
            // has already left.
            CloudUserOpenVo vo = null;
            int page = -1;
            if ("my_angel_exchang_win_list.do".hashCode() == flags) {
                vo = (CloudUserOpenVo) intent
                        .getSerializableExtra("my_angel_exchang_win_list.do");
                receiveInit = true;
                page = 0;
            } else if ("my_angel_exchang_win_take_goods_list.do".hashCode() == flags) {
                vo = (CloudUserOpenVo) intent
                        .getSerializableExtra("my_angel_exchang_win_take_goods_list.do");
                receiptInit = true;
                page = 1;
            } else if ("my_angel_exchang_win_wait_share.do".hashCode() == flags) {
                vo = (CloudUserOpenVo) intent
                        .getSerializableExtra("my_angel_exchang_win_wait_share.do");
                shareInit = true;
                page = 2;
            }
            if (vo != null) {
                // Only returnCode "1" is treated as success; any other code shows nothing for
                // these lists.
                if (vo.getReturnCode().equals("1")) {
                    List<CloudUserOpenViewVo> cloudOpens = vo.getCloudOpens();
                    if (cloudOpens != null && !cloudOpens.isEmpty()) {
                        // The rows go to the list of the page whose API answered.
                        if (page == selectKey) {
                            changeListData(cloudOpens);
                        } else {
                            // For a page that is not current, rows are only appended and the
                            // adapter notified; its height is measured when onPageSelected shows
                            // it.
                            spaData.get(page).addAll(cloudOpens);
                            ((WinnedAdapter) spaLv.get(page).getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        // A successful reply with no rows gives a toast, and the list keeps what
                        // it had.
                        ShowToast.show(this, "没有相关记录");
                    }
                }
            }
        } else if ("my_angel_exchang_send_save.do".hashCode() == flags) {
            // This reply follows the confirm-receipt dialog on page 1.
            CloudGoodsOrderViewVo vo = (CloudGoodsOrderViewVo) intent.getSerializableExtra("my_angel_exchang_send_save.do");
            if (vo != null) {
                if (vo.getReturnCode().equals("1")) {
                    // The removed row is the one whose button set editPosition, and spaData.get(1)
                    // is the list the dialog row came from.
                    ShowToast.show(this, "收货成功");
                    //删除被编辑行的数据
                    spaData.get(1).remove(editPosition);
                    // The list is refreshed and re-measured, and the share page's cache is dropped
                    // because a received order can move there.
                    ListView listView = spaLv.get(1);
                    ((WinnedAdapter) listView.getAdapter()).notifyDataSetChanged();
                    //动态计算listview高度
                    measureHeight(listView);
                    //清理待分享数据，等待用户下次访问时请求最新数据
                    resetShareData();
                } else {
                    // The server's own message is shown when the confirmation fails.
                    ShowToast.show(this, vo.getResultMsg());
                }
            }
        }
    }

    /**
     * @Function: 清理待收货一页缓存的数据
     * @return void 返回类型
     */
    private void resetReceiptData() {
        // Clearing the list and the flag makes the next onPageSelected for page 1 post the request
        // again and refill the list.
        if (receiptInit) {
            spaData.get(1).clear();
            receiptInit = false;
        }
    }

    /**
     * @Function: 清理待分享一页缓存的数据
     * @return void 返回类型
     */
    private void resetShareData() {
        // Same pattern as resetReceiptData for page 2.
        if (shareInit) {
            spaData.get(2).clear();
            shareInit = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                // -1 keeps requestDataFromNet from posting while the activity closes.
                selectKey = -1;
                this.finish();
                break;
            case R.id.winning_record_receive:
                selectKey = 0;
                break;
            case R.id.winning_record_receipt:
                selectKey = 1;
                break;
            case R.id.winning_record_share:
                selectKey = 2;
                break;
            default:
                // Any other id leaves no page selected, so the pager is not moved.
                selectKey = -1;
                break;
        }
        if (selectKey != -1) {
            // Moving the pager leads to onPageSelected when the page changes, which updates the
            // header and loads the page.
            mVp.setCurrentItem(selectKey);
        }
    }

    /**
     * @Function: 将返回的数据追加到当前页的列表并刷新
     * @return void 返回类型
     */
    private void changeListData(List<CloudUserOpenViewVo> rows) {
        // Appends rows to the current page, refreshes it, sizes the pager to it and marks its
        // header item.
        if (selectKey != -1) {
            spaData.get(selectKey).addAll(rows);
            ListView listView = spaLv.get(selectKey);
            ((WinnedAdapter) listView.getAdapter()).notifyDataSetChanged();
            measureHeight(listView);
            switch (selectKey) {
                case 0:
                    mReceive.setRootViewIsSelected();
                    break;
                case 1:
                    mReceipt.setRootViewIsSelected();
                    break;
                case 2:
                    mShare.setRootViewIsSelected();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @Function:重置头布局的item的背景设置
     * @return void 返回类型
     */
    private void setAllNotSelected() {
        mReceive.setRootViewNoSelected();
        mReceipt.setRootViewNoSelected();
        mShare.setRootViewNoSelected();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // All header items are cleared first so that only the new page's item stays marked.
        setAllNotSelected();
        switch (position) {
            case 0:
                mReceive.setRootViewIsSelected();
                break;
            case 1:
                mReceipt.setRootViewIsSelected();
                break;
            case 2:
                mShare.setRootViewIsSelected();
                break;
            default:
                break;
        }
        // selectKey must be updated before measuring and requesting, since both read it.
        selectKey = position;
        measureHeight(spaLv.get(selectKey));
        requestDataFromNet();
    }

    /**
     * @Function: 动态计算出ListView的高度，并设置VIewPager的高度
     * @param mListView
     * @return int 设置后的高度，没有adapter时为0
     */
    private int measureHeight(ListView mListView) {
        // With no adapter nothing is changed and 0 is returned.
        ListAdapter adapter = mListView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            int len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                // A fresh row view is built for each position, so this also runs initConvertView
                // and its listener setup once per row.
                View item = adapter.getView(i, null, mListView);
                if (item != null) {
                    // measure(0, 0) passes UNSPECIFIED specs of size 0, giving each row its
                    // natural height.
                    item.measure(0, 0);
                    totalHeight += item.getMeasuredHeight();
                }
            }
            // The cast relies on the ViewPager's parent being a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVp.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Dividers sit only between rows: 3 rows of 100px with a 10px divider give 300 + 10 *
            // 2 = 320. With 0 rows this is minus one divider, which the floor below lifts.
            params.height = totalHeight + mListView.getDividerHeight()
                    * (adapter.getCount() - 1);

            Rect outRect = new Rect();
            this.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(outRect);
            // The pager is never shorter than the visible window minus the title bar and a header
            // item. For example, with 1800 visible, a 150 title and a 144 header, the floor is
            // 1506, so 320 becomes 1506.
            int appHeight = outRect.height();
            RelativeLayout titleLayout = (RelativeLayout) mTvTitle.getParent();
            int subHeigh = titleLayout.getHeight() + mReceive.getHeight();
            int showHeigh = appHeight - subHeigh;
            if (params.height < showHeigh) {
                params.height = showHeigh;
            }

            mVp.setLayoutParams(params);
            return params.height;
        }
        return 0;
    }

    /**
     * @Function: 当领取奖品和查看详情页面进行了相关操作后，刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 116 is shared by the claim, detail and share screens; the "position" extra tells
        // which page the result concerns.
        if (requestCode == 116) {
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    int refreshPosition = data.getIntExtra("position", -1);
                    // This returns before the reset at the end, so editPosition keeps its value.
                    if (refreshPosition == -1 && editPosition != -1) {
                        return;
                    }
                    // Only pages 0 and 2 are handled here; page 1 rows are removed by the
                    // confirm-receipt reply instead.
                    if (refreshPosition == 0 || refreshPosition == 2) {
                        //删除被编辑行的数据
                        List<CloudUserOpenViewVo> list = spaData.get(refreshPosition);
                        // Removal happens only when the stored index is within the list.
                        if (editPosition >= 0 && editPosition < list.size()) {
                            list.remove(editPosition);
                        }
                        // After a claim or share, the receipt cache is dropped so page 1 is
                        // fetched again on its next visit.
                        ListView listView = spaLv.get(refreshPosition);
                        ((WinnedAdapter) listView.getAdapter()).notifyDataSetChanged();
                        //动态计算listview高度
                        measureHeight(listView);
                        //清理待收货数据，等待用户下次访问时请求最新数据
                        resetReceiptData();
                    }
                }
            }
        }
        // Clearing editPosition means a later result without a row click cannot remove a stale
        // index.
        editPosition = -1;
    }

    /**
     * 中奖记录adapter，showKey决定按钮的文字与动作
     */
    private class WinnedAdapter extends
            BaseBaseAdapter<CloudUserOpenViewVo> {
        /**
         * The page index this adapter serves: 0 claim, 1 delivery, 2 share.
         */
        private int showKey;

        public WinnedAdapter(Context context, List<CloudUserOpenViewVo> datas, int showKey) {
            super(context, datas);
            this.showKey = showKey;
        }

        @Override
        public View initConvertView(int position, View convertView,
                                    ViewGroup parent) {
            // Only an empty convertView is inflated; recycled rows are re-bound below, so every
            // field must be set on each call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_announced, null);
            }
            ImageView ivPic = SuperViewHolder
                    .get(convertView, R.id.iv_announced_goodpic);
            TextView tvDes = SuperViewHolder
                    .get(convertView, R.id.tv_announced_gooddes);
            TextView tvWinCode = SuperViewHolder.get(
                    convertView, R.id.tv_announced_luck_number);
            TextView tvWinTime = SuperViewHolder
                    .get(convertView,
                            R.id.tv_announced_open_time_or_state);
            LinearLayout mViewForBtn = SuperViewHolder
                    .get(convertView, R.id.ll_announced_share);
            // The button row is always shown, since the shared item layout is reused for these
            // pages.
            mViewForBtn.setVisibility(View.VISIBLE);
            TextView mBtnShare = SuperViewHolder.get(
                    convertView, R.id.bt_announced_share);
            TextView mBtnCheckDetail = SuperViewHolder.get(
                    convertView, R.id.announced_check_detail);
            final CloudUserOpenViewVo cloudUserOpenViewVo = datas
                    .get(position);
            final CloudGoodsViewVo cloudGoodsVo = cloudUserOpenViewVo
                    .getCloudGoodsVo();
            // The description is the formatted goods id text followed by the goods name.
            SpannableString cloudNum = StringFomatUtils
                    .xmlStrFormat(String.valueOf(cloudGoodsVo.getId()),
                            R.string.cloud_number);
            tvDes.setText(cloudNum.toString()
                    + cloudGoodsVo.getGoodsName());
            // The image address is the photo path and photo name joined under a fixed host.
            String url = "http://images.shop.example/" + cloudGoodsVo.getPhotoPath() + "/"
                    + cloudGoodsVo.getPhotoName();
            ImageLoadHelper.displayImage(url, ivPic);
            tvWinTime.setText(StringFomatUtils
                    .xmlStrFormat(StringFomatUtils
                                    .formatYMDHM(cloudGoodsVo.getOpenWinnerTime()),
                            R.string.cloud_open_time));
            tvWinCode.setText(StringFomatUtils.xmlStrFormat(
                    String.valueOf(cloudGoodsVo.getOpenWinnerCode()),
                    R.string.cloud_luckey_number, R.color.orange_color));
            mBtnShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row index is saved before the action so the reply or result handler
                    // knows which row to remove.
                    editPosition = position;
                    opendRightAction(cloudUserOpenViewVo);
                }
            });
            mBtnCheckDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    editPosition = position;
                    opendLeftAction(cloudUserOpenViewVo);
                }
            });
            // This runs after both listeners are set, so the status 20 branch removes the share
            // listener just attached.
            configBtn(mBtnCheckDetail, mBtnShare, datas.get(position).getOrderStatus());
            return convertView;
        }

        private void configBtn(TextView mBtnCheckDetail, TextView mBtnShare, Integer orderState) {
            // Page 0 and page 2 rows get fixed text; page 1 text depends on the order status.
            if (showKey == 0) {
                mBtnShare.setText("点击领取");
            } else if (showKey == 1) {
                //订单状态20：待发货  30：待确认收货
                if (orderState == 20) {
                    // A status 20 row hides the detail button and greys out a share button that no
                    // longer responds.
                    mBtnShare.setText("等待发货");
                    mBtnCheckDetail.setVisibility(View.GONE);
                    mBtnShare.setClickable(false);
                    mBtnShare.setOnClickListener(null);
                    mBtnShare.setBackgroundResource(R.drawable.btn_gray);
                } else if (orderState == 30) {
                    // The status 30 branch restores the detail button and orange background that a
                    // recycled status 20 row may carry.
                    mBtnCheckDetail.setVisibility(View.VISIBLE);
                    mBtnCheckDetail.setText("查看详情");
                    mBtnShare.setBackgroundResource(R.drawable.orange_btn_selector);
                    mBtnShare.setText("确认收货");
                }
            } else if (showKey == 2) {
                mBtnShare.setText("晒单分享");
            }
        }

        /**
         * @Function: 中奖列表左侧btn的动作
         * @param cloudUserOpenViewVo
         * @return void 返回类型
         */
        private void opendLeftAction(CloudUserOpenViewVo cloudUserOpenViewVo) {
            // Opens order details for this row's id with request code 116.
            UIUtils.openActivityForResult(context, CloudOrderDetailActivity.class, "id", cloudUserOpenViewVo.getId(), 116);
        }

        /**
         * @Function: 点击晒单分享|领取奖品|确认收货的按钮
         * @param cloudUserOpenViewVo
         * @return void 返回类型
         */
        private void opendRightAction(final CloudUserOpenViewVo cloudUserOpenViewVo) {
            // The page decides the action: open the claim screen, confirm receipt, or open the
            // share screen.
            if (showKey == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", cloudUserOpenViewVo);
                UIUtils.openActivityForResult(context, CloudAcceptPrizeActivity.class, bundle, 116);
            } else if (showKey == 1) {
                // Nothing is sent unless the user presses confirm.
                final DialogUtils dialog = new DialogUtils(context);
                dialog.createDialog("确认收货", "是否确认收货？");
                dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(DialogInterface dalog,
                                               int which) {
                        dialog.dialogDismiss();
                        CloudGoodsOrderViewVo vo = new CloudGoodsOrderViewVo();
                        long userId = SPUtils
                                .getLong(context, "userId");
                        vo.setUserId(userId);
                        // The order is named by the row's id and the stored userId.
                        vo.setOpenId(cloudUserOpenViewVo.getId());
                        // The reply is handled in setHttpRequestData's
                        // my_angel_exchang_send_save.do branch.
                        HttpRequest.sendHttpPost(
                                "my_angel_exchang_send_save.do", vo, context);
                    }
                });
            } else if (showKey == 2) {
                // Only rows without a showOrderId open the share screen; for other rows the button
                // does nothing.
                if (cloudUserOpenViewVo.getShowOrderId() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", cloudUserOpenViewVo);
                    UIUtils.openActivityForResult(context,
                            WinShareActivity.class, bundle, 116);
                }
            }
        }
    }
}
