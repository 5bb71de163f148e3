/*
 * Shows a paged grid of new goods fetched from newgoods_list.do, with pull-down refresh and
 * automatic loading of the next page once the last item becomes visible. requestData builds and
 * sends the page request, and the reply arrives in setHttpRequestData. That method appends the
 * items or rolls back the page counter, then ends in httpComlete, which releases the isLoading
 * lock. currentPage, pageBeforeRefresh, isRefresh, noMore and isLoading are shared by these
 * methods and must change together: a refresh saves the current page, restarts from zero, and
 * restores the saved page if the request fails. Tapping a cell opens the detail screen for that
 * item's goods id.
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsVo;
import com.solratia.buyer.vo.GoodsVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/***
 * 新奇特
 */
public class NewGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, PullToRefreshBase.OnLastItemVisibleListener {

    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;

    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;

    /**
     * 标记是否正在请求数据,防止连续请求
     */
    private boolean isLoading = false;

    /**
     * 标记是否到最后一页
     */
    private boolean noMore = false;

    @ViewInject(R.id.global_ptr_gridview)
    private PullToRefreshGridView mPtrView;
    /**
     * Number of the last page requested. It is 0 before the first request, so the first call asks
     * for page 1.
     */
    private int currentPage;
    /**
     * 刷新前的页数，刷新失败时恢复
     */
    private int pageBeforeRefresh;
    /**
     * Backing list shared with the adapter. Each page's items are appended to it, and it is
     * cleared only when a refresh succeeds.
     */
    private List<GoodsVoList> newGoodsList;
    private NewGoodsAdapter adapter;
    /**
     * 是否是刷新
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_ptr_gridview_layout);
        ViewUtils.inject(this);
        // 初始化当前页数为0
        currentPage = 0;
        initView();
        requestData(false);
    }

    private void initView() {
        mHeadTitle.setText("新奇特");
        // 标题栏返回点击事件
        mHeadBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pulling from the start refreshes, while the end of the grid loads more through
        // onLastItemVisible.
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setScrollingWhileRefreshingEnabled(true);
        mPtrView.setOnLastItemVisibleListener(this);
        newGoodsList = new ArrayList<GoodsVoList>();
        adapter = new NewGoodsAdapter(this, newGoodsList);
        GridViewWithHeaderAndFooter refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultGridView(refreshableView);
        refreshableView.setAdapter(adapter);
        // 设置Item的点击事件
        refreshableView.setOnItemClickListener(this);
    }

    /**
     * Advances currentPage before sending, so the response handler must roll it back on failure.
     * Example: after page 1, a load-more sends page 2; a refresh first sets currentPage to 0, so
     * this sends page 1 again.
     */
    private void requestData(boolean isLoadMore) {
        if (noMore && !isRefresh) { // 加载更多时，如果最后一页，不请求数据
            return;
        }
        // isLoading drops any further call while a request is in flight, for example when the last
        // item stays visible during scrolling.
        if (!isLoading) {
            isLoading = true;
            currentPage++;
            GoodsVo vo = new GoodsVo();
            vo.setCurrentPage(String.valueOf(currentPage));
            // Only the initial load passes the activity as the third argument; refresh and
            // load-more pass null.
            if(!isLoadMore && !isRefresh){
                HttpRequest.sendHttpPost("newgoods_list.do", vo, this);
            }else{
                HttpRequest.sendHttpPost("newgoods_list.do", vo, null);
            }
            
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Responses are told apart by the Intent flags, which carry the hash code of the action
        // name.
        if (data.getFlags() == "newgoods_list.do".hashCode()) {
            GoodsVo responseVo = (GoodsVo) data.getSerializableExtra("newgoods_list.do");
            // A null payload undoes the page advance. A refresh restores the saved page; a
            // load-more steps back one, for example from 3 to 2.
            if (responseVo == null) {
                if (isRefresh) {
                    currentPage = pageBeforeRefresh;
                } else {
                    currentPage--;
                }
                httpComlete();
                return;
            }
            if (responseVo.getReturnCode().equals("1")) { // 获取数据成功
                // 如果是刷新，则刷新成功
                if (isRefresh) {
                    // Clearing happens only here, after success, so a failed refresh leaves the
                    // old items on screen.
                    setRefreshSuccessState();
                    // 重置末尾加载更多的文字及状态
                    mPtrView.resetAutoLoadingView();
                }
                // 如果有数据
                if (responseVo.getGoodsVoList() != null && responseVo.getGoodsVoList().size() > 0) {
                    newGoodsList.addAll(responseVo.getGoodsVoList());
                    adapter.notifyDataSetChanged();
                } else { // 如果返回的数据为0条，表示没有最新的数据了
                    // The counter returns to the last page that had data. noMore then makes
                    // requestData ignore load-more calls until setRefreshSuccessState clears it.
                    currentPage--;
                    noMore = true;
                    mPtrView.showNoMoreView();
                }

            } else {
                // A non-success return code rolls back the page the same way as a null payload,
                // then shows the server's message.
                if (isRefresh) {
                    currentPage = pageBeforeRefresh;
                } else {
                    currentPage--;
                }
                ShowToast.show(this, responseVo.getResultMsg());
            }
        }
        // Runs for every response delivered here, including those with other flags, so the loading
        // lock and the refresh flag are released each time.
        httpComlete();
    }

    /**
     * 一些数据操作结束后的操作
     */
    private void httpComlete() {
        // Resets both flags and stops the pull-to-refresh indicator. If this does not run after a
        // request, requestData stays blocked.
        isRefresh = false;
        isLoading = false;
        mPtrView.onRefreshComplete();
    }

    /**
     * 设置刷新完成之后的状态
     */
    private void setRefreshSuccessState() {
        newGoodsList.clear();
        noMore = false;
    }

    /**
     * Uses the tapped position as an index into newGoodsList and passes that item's goods id under
     * the key "id".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到详情页面
        UIUtils.openActivity(this, GoodDetailActivity.class, "id", newGoodsList.get(position).getGoodsId());
    }

    /**
     * Requests the next page; requestData drops the call while a request is loading or after the
     * last page was reached.
     */
    @Override
    public void onLastItemVisible() {
        requestData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Ignored while any request is in flight, so a refresh never overlaps a load-more or
        // overwrites pageBeforeRefresh mid-request.
        if (isLoading) {
            return;
        }
        isRefresh = true;
        pageBeforeRefresh = currentPage;
        currentPage = 0;
        requestData(false);
    }

    /**
     * Loading more is driven by onLastItemVisible, so this callback does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
    }

    /**
     * Binds each GoodsVoList entry to a grid cell, reusing convertView and looking up its child
     * views through SuperViewHolder.
     */
    public class NewGoodsAdapter extends BaseBaseAdapter<GoodsVoList> {

        public NewGoodsAdapter(Context context, List<GoodsVoList> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_normal_goods_grid_layout, null);
            }
            ImageView newGoodsImg = SuperViewHolder.get(convertView, R.id.item_normal_goods_img);
            TextView newGoodsName = SuperViewHolder.get(convertView, R.id.item_normal_goods_name);
            TextView tvPrice = SuperViewHolder.get(convertView, R.id.item_current_goods_price); // 商品现价/特价
            TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.item_normal_goods_price); // 商品原价
            TextView saleVolume = SuperViewHolder.get(convertView, R.id.item_overseasshopping_sales_volume); // 产品销量
            GoodsVoList data = datas.get(position);
            saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, data.getGoodsInventory()));
            // The image address is the fixed host prefix followed by the photo path and the photo
            // name, separated by slashes.
            String uri = "http://images.shop.example/" + data.getPhotoPath() + "/" + data.getPhotoName();
            ImageLoadHelper.displayImage(uri, newGoodsImg);
            newGoodsName.setText(data.getGoodsName());

            // A current price whose text is "0.00" means there is no special price, so only the
            // regular price is shown. Otherwise the current price is shown, with the regular price
            // struck through beside it.
            if (data.getGoodsCurrentPrice().toString().equals("0.00")) {
                tvNormalPrice.setVisibility(View.GONE);
                tvPrice.setText(UIUtils.formatNumber(data.getGoodsPrice()));
            } else {
                tvNormalPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(UIUtils.formatNumber(data.getGoodsCurrentPrice()));
                tvNormalPrice.setText(UIUtils.formatNumber(data.getGoodsPrice()));
                UIUtils.setStrikeText(tvNormalPrice);
            }
            return convertView;
        }

    }
}
