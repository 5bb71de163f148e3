/*
 * Shows the logged-in user's bean trade history in a pull-to-refresh list under a styled header
 * row, loading pages from buy_dou_list.do. requestNetData sends the current page number and
 * advances it. setHttpRequestData receives the reply, then appends rows or shows a toast or the
 * empty view. Pulling down clears the list and restarts at page 0, and pulling up requests the
 * next page. mRecordDatas is the adapter's backing list, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.solratia.buyer.angel_bean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.angel_bean.vo.DouListVo;
import com.solratia.buyer.angel_bean.vo.DouLogListVo;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细页面
 */
public class AngelBeanRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    @ViewInject(R.id.head_left)
    ImageView mIvBack; // 左边的图像中，返回图像
    @ViewInject(R.id.head_title)
    TextView mTvTitle;

    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView; // 显示明细数据的控件

    //空控件
    @ViewInject(R.id.empty_goods_view)
    RelativeLayout mEmptyView; // 空页面商品的根视图
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;  // 空页面的文件描述

    /**
     * Same list instance the adapter reads; replacing it instead of clearing or appending would
     * leave the adapter on the old list.
     */
    private List<DouLogListVo> mRecordDatas; // 明细数据对象列表。

    private AngelBeanRecordAdapter mAdapter; // 明细数据显示的适配器

    // 明细列表中的头视图
    @ViewInject(R.id.item_angel_bean_root)
    private LinearLayout mListHeadRoot; // 明细列表中的,头视图-根视图
    @ViewInject(R.id.item_angel_bean_name)
    private TextView mTvListHead1; // 头视图,显示"数量"
    @ViewInject(R.id.item_angel_bean_number)
    private TextView mTvListHead2; // 头视图,显示"单价"
    @ViewInject(R.id.item_angel_bean_price)
    private TextView mTvListHead3; // 头视图，显示"类型"
    @ViewInject(R.id.item_angel_bean_btn)
    private TextView mTvListHead4; // 头视图，显示"日期"
    @ViewInject(R.id.item_angel_bean_tax)
    private TextView mTvListHeadTax; // 头视图中的tax


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angel_bean_record);
        ViewUtils.inject(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 1.head部分初始化数据
        mTvTitle.setText("明细");
        // 2.list列表的头视图初始化
        mListHeadRoot.setVisibility(View.GONE); // 整个头视图，默认不显示
        // Runs right after the root is hidden and sets it visible again, so the header ends up
        // shown with white text on a dark background.
        setListHeadData(); // 初始化头视图的部分数据，显示头部部分
        // 3.添加监听器
        mIvBack.setOnClickListener(this); // 返回事件监听器
        // 4.初始化列表
        initPtrView();
        // 5.请求网络数据
        requestNetData();
    }

    /**
     * 设置列表的头部数据.注:其实只要显示头部部分就行。只更新头部中不同部分。
     */
    private void setListHeadData() {
        // 设置列表头的整个内容的显示
        mListHeadRoot.setVisibility(View.VISIBLE); // 显示头视图
        // 设置根视图的背景
        mListHeadRoot.setBackgroundColor(0xFF0D4868);

        // 第一部分
        mTvListHead1.setText("数量");
        // 第二部分
        mTvListHead2.setText("单价");
        // 第三部分
        mTvListHead3.setText("类型");
        // 第四部分
        mTvListHead4.setText("日期");

        // 设置整个头视图中,要显示部分的字体颜色
        mTvListHead1.setTextColor(UIUtils.getColor(R.color.white_color));
        mTvListHead2.setTextColor(UIUtils.getColor(R.color.white_color));
        mTvListHead3.setTextColor(UIUtils.getColor(R.color.white_color));
        mTvListHead4.setTextColor(UIUtils.getColor(R.color.white_color));
        // 设置头视图中的tax的字体颜色
        mTvListHeadTax.setTextColor(UIUtils.getColor(R.color.white_color));

        // 设置日期头的背景
        mTvListHead4.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Has to run before requestNetData, because the response handler appends to mRecordDatas and
     * notifies mAdapter, both created here.
     */
    private void initPtrView() {
        //设置上拉下拉
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置监听器
        mPtrView.setOnRefreshListener(this);
        //去掉ListView分隔线
        ListView headerListView = mPtrView.getRefreshableView();
        headerListView.setDivider(null);
        //获取刷新View
        PtrUtils.setDefaultListView(headerListView);
        //初始化
        mRecordDatas = new ArrayList<DouLogListVo>();
        mAdapter = new AngelBeanRecordAdapter(this, mRecordDatas);
        headerListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) { // 这里只是针对,返回箭头的点击事件
        onBackPressed();
    }


    /**
     * Page number sent with the next request; it starts at 0 and goes up by one per request.
     */
    private int currentPage = 0;    // 当前页
    /**
     * Becomes true once any response carries rows. An empty reply then means the end of the list,
     * shown as a toast, rather than no data at all, shown as the empty view.
     */
    private boolean hasMore = false; // 标记没有更多数据的标记。

    /**
     * 请求下一页的数据
     */
    private void requestNetData() {
        // 1.创建请求参数对象(感恩豆的明细及买入卖出的)
        DouListVo douListVo = new DouListVo();
        douListVo.setUserId(SPUtils.getLong(this, "userId"));
        // Post-increment sends the current value and then advances it, so the first call sends 0
        // and the next sends 1.
        douListVo.setCountRows(currentPage++);
        // 2.请求网络数据
        HttpRequest.sendHttpPost("buy_dou_list.do", douListVo, this);

    }

    /**
     * 更新UI数据
     *
     * @param intent
     */
    @Override
    public void setHttpRequestData(Intent intent) {
        //接收服务器返回数据
        DouListVo douListVo = (DouListVo) intent.getSerializableExtra("buy_dou_list.do");
        if (douListVo != null) {
            // Only return code "1" counts as success; any other code shows the server's message
            // and leaves the list unchanged.
            if (douListVo.getReturnCode().equals("1")) {
                //成功
                List<DouLogListVo> douLogListVos = douListVo.getDouLogListVos();
                // A non-empty page makes the list visible, hides the empty view and appends after
                // the rows already loaded.
                if (douLogListVos != null && douLogListVos.size() > 0) {
                    hasMore = true;
                    mPtrView.setVisibility(View.VISIBLE);
                    //空控件隐藏，数据控件显示
                    mEmptyView.setVisibility(View.GONE);
                    mRecordDatas.addAll(douLogListVos);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty page after earlier data just toasts; an empty first page swaps the
                    // list for the empty view.
                    if (hasMore) {
                        ShowToast.show(this, "没有更多数据");
                    } else {
                        //空控件显示，数据控件隐藏
                        mPtrView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ShowToast.show(UIUtils.getContext(), douListVo.getResultMsg());
            }
        }
        // Ends the refresh animation on every reply, including a null one or a failure.
        mPtrView.onRefreshComplete();
    }

    /**
     * 监听下拉事件，处理下拉事件业务
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears the rows and resets paging and hasMore before requesting, so the reload begins at
        // page 0 and an empty result shows the empty view.
        mRecordDatas.clear();
        mAdapter.notifyDataSetChanged();
        currentPage = 0;
        hasMore = false;
        requestNetData();
    }

    /**
     * 监听上拉事件，处理上拉事件业务
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last one sent; currentPage already points there.
        requestNetData();
    }

}
