/*
 * Shows a paged product list that comes either from a product category id or from a search
 * keyword, depending on which extra the launching Intent carries. Sort buttons, the price toggle
 * and pull-up loading all build a request and post it through HttpRequest, and each reply comes
 * back through setHttpRequestData, which appends the page to the matching list and refreshes the
 * shared adapter. The isLoading and mReorderPending flags coordinate the two request paths, so a
 * sort change made while a page is loading is only sent after that reply arrives. One adapter
 * serves both the list view and the grid view, and changeShowView switches which of the two is
 * visible.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.view.ScrollListView;
import com.solratia.buyer.vo.GoodsVoList;
import com.solratia.buyer.vo.search.GoodsSearchVo;
import com.solratia.buyer.vo.search.GoodsVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView>,RadioGroup.OnCheckedChangeListener{

    @ViewInject(R.id.tv_empty_goods)
    private TextView mEmptyTv;
    @ViewInject(R.id.rb_goodlist_salenum)
    private RadioButton mRbSaleNum;    //销量排序
    @ViewInject(R.id.rb_goodlist_recommend)
    private RadioButton mRbAddTime;    //最新上架的排序

    @ViewInject(R.id.goodlist_back)
    private ImageView mIvBack;
    @ViewInject(R.id.goodlist_search)
    private TextView mTvSearch;
    @ViewInject(R.id.goodlist_show)
    private ImageView mIvShow;
    @ViewInject(R.id.gv_goodlist)
    private GridInScrollView mGvGoodList;
    @ViewInject(R.id.lv_goodlist)
    private ScrollListView mLvGoodList;
    @ViewInject(R.id.iv_goodlist_arrow)
    private ImageView mIvArrow;       //价格排序的箭头
    @ViewInject(R.id.cb_goodlist_price)
    private CheckBox mCbPrice;
    @ViewInject(R.id.rl_goodlist_price)
    private RelativeLayout mRootPrice;
    @ViewInject(R.id.rg_goodlist_listtype)
    private RadioGroup mRgListType;         //销量、最新、价格三个排序按钮
    @ViewInject(R.id.goodlist_ptr_scrollview)
    private PullToRefreshScrollView mPtrView;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;

    /**
     * Used only in category mode; it is bound to both the list and the grid views over goodsLists.
     */
    private GoodAdapter mGoodAdapter;
    /**
     * Used only in keyword mode; it is bound to both views over goodsVoLists.
     */
    private SearchGoodAdapter mSearchGoodAdapter;
    /**
     * Stays null unless the activity was opened with the "search" extra, and onItemClick relies on
     * that.
     */
    private List<GoodsVo> goodsVoLists;             //关键字搜索结果
    /**
     * Stays null unless the activity was opened with the "gc" extra; onItemClick checks it first.
     */
    private List<GoodsVoList> goodsLists;           //分类搜索结果
    private long gcId;
    private boolean isListView = true;              //标示列表或网格的显示
    /**
     * Holds the last page requested. requestOrderTypeData resets it to 1, and onPullUpToRefresh
     * pre-increments it before each request.
     */
    private int mCurrentPage = 1;
    private boolean isLoading = false;              //是否正在加载数据中
    private boolean mReorderPending = false;        //加载中切换了排序，等待当前回复后再请求
    /**
     * Becomes true after any reply that brings items. In keyword mode, a later empty reply then
     * shows the no-more footer instead of the empty screen.
     */
    private boolean hasMore = false;                //是否已加载到数据
    private boolean isSearch = false;
    private boolean isClassify = false;             //是分类跳转到商品列表
    /**
     * Holds the direction the next price click will apply, not the current one.
     */
    private boolean isAsc = true;                   //价格升序降序标识
    private String orderBy = "asc";                 //排序方式，升序还是降序
    private String orderType = "addTime";           //排序方式，如：销量或价格或最新
    private String searchStr;                       //关键字搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        ViewUtils.inject(this);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // Loading is driven only from the end of the scroll view through onPullUpToRefresh, and
        // scrolling stays possible while a page is loading.
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setScrollingWhileRefreshingEnabled(true);
    }

    private void initEvent() {
        mRbAddTime.setOnClickListener(this);
        mRootPrice.setOnClickListener(this);
        mRbSaleNum.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    private void initData() {
        // If neither extra is present, both mode flags stay false and no request is ever sent.
        if (getIntent().hasExtra("gc")) {
            isClassify = true;
            goodsLists = new ArrayList<GoodsVoList>();
            mGoodAdapter = new GoodAdapter(goodsLists);
            mLvGoodList.setAdapter(mGoodAdapter);
            mGvGoodList.setAdapter(mGoodAdapter);
            gcId = getIntent().getLongExtra("gc", 0L);
        } else if (getIntent().hasExtra("search")) {
            isSearch = true;
            goodsVoLists = new ArrayList<GoodsVo>();
            mSearchGoodAdapter = new SearchGoodAdapter(goodsVoLists);
            mLvGoodList.setAdapter(mSearchGoodAdapter);
            mGvGoodList.setAdapter(mSearchGoodAdapter);
            searchStr = getIntent().getStringExtra("search");
        }
        // The listener must be attached before the next line. Checking the newest-first button
        // fires onCheckedChanged, which sends the first page request for the mode chosen above.
        mRgListType.setOnCheckedChangeListener(this);
        mRbAddTime.setChecked(true);
        mIvBack.setOnClickListener(this);
        mIvShow.setOnClickListener(this);
        mLvGoodList.setOnItemClickListener(this);
        mGvGoodList.setOnItemClickListener(this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // This runs before any other reply handling, so a stale page is never appended after
        // requestOrderTypeData has cleared the list.
        if (mReorderPending) {
            // This reply belongs to the page requested before the sort changed; drop it and
            // request the first page of the current sort.
            mReorderPending = false;
            // isLoading is cleared first, because requestOrderTypeData would otherwise mark the
            // request as pending again and never send it.
            isLoading = false;
            mPtrView.onRefreshComplete();
            requestOrderTypeData();
            return;
        }
        // A reply is matched to its request by comparing the Intent flags with the hash code of
        // the request name.
        if (data.getFlags() == "search.do".hashCode()) {
            GoodsSearchVo searchVo = (GoodsSearchVo) data.getSerializableExtra("search.do");
            if (searchVo != null) {
                // Only a return code of "1" counts as success; anything else shows the server's
                // result message as a toast and leaves the list unchanged.
                if (searchVo.getReturnCode().equals("1")) {
                    List<GoodsVo> goodsVoList = searchVo.getGoodsVoList();
                    if (goodsVoList != null && goodsVoList.size() > 0) {
                        goodsVoLists.addAll(searchVo.getGoodsVoList());
                        mSearchGoodAdapter.notifyDataSetChanged();
                        showHeader();
                        hasMore = true;
                    } else {
                        // An empty page with nothing loaded so far means the keyword matched
                        // nothing, so the empty screen replaces the list.
                        if (!hasMore) {
                            // 没有相关的商品
                            showEmptyView();
                        } else {
                            mPtrView.showNoMoreView();
                        }
                    }
                } else {
                    ShowToast.show(this,searchVo.getResultMsg());
                }
            }
        } else if (data.getFlags() == "goods_list.do".hashCode()) {
            com.solratia.buyer.vo.GoodsVo goodsVo = (com.solratia.buyer.vo.GoodsVo) data.getSerializableExtra("goods_list.do");
            if (goodsVo != null) {
                if (goodsVo.getReturnCode().equals("1")) {
                    List<GoodsVoList> goodsVoList = goodsVo.getGoodsVoList();
                    // An empty reply while the list is still empty means the category has no
                    // products. The early return skips the reset of isLoading and the end of the
                    // refresh indicator at the bottom of this method.
                    if (goodsLists.isEmpty() && (goodsVoList == null || goodsVoList.isEmpty())) {
                        showEmptyView();
                        return;
                    }
                    if (goodsVoList != null && goodsVoList.size() > 0) {
                        goodsLists.addAll(goodsVo.getGoodsVoList());
                        mGoodAdapter.notifyDataSetChanged();
                        showHeader();
                        hasMore = true;
                    } else {
                        // 没有更多的商品
                        mPtrView.showNoMoreView();
                    }
                } else {
                    ShowToast.show(this,goodsVo.getResultMsg());
                }
            }
        }
        // Every other path ends here, which lets onPullUpToRefresh and requestOrderTypeData send
        // again.
        isLoading = false;
        mPtrView.onRefreshComplete();
    }

    /**
     * 排序方式的RadioGroup的显示
     */
    private void showHeader() {
        // The sort bar starts hidden or is hidden by showEmptyView, and it is shown again once a
        // page has items.
        if (View.GONE == mRgListType.getVisibility()) {
            mRgListType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        // The pull-to-refresh container is hidden as well, so no further pages can be requested
        // from this screen.
        mPtrView.setVisibility(View.GONE);
        mRgListType.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTv.setText("暂无相关商品");
    }

    @Override
    public void onClick(View v) {
        // Clicks on the two sort radio buttons fall through to default; their sorting runs through
        // onCheckedChanged.
        switch (v.getId()) {
            //返回
            case R.id.goodlist_back:
                onBackPressed();
                break;
            //搜索
            case R.id.goodlist_search:
                // The search box closes this screen instead of opening a new one.
                finish();
                break;
            //条目的显示方式
            case R.id.goodlist_show:
                changeShowView();
                break;
            //升序、降序
            case R.id.rl_goodlist_price:
                // 取消另两个RadioButton的选择
                mRgListType.check(-1);
                // The keyword service and the category service name the price field differently.
                if (isSearch) {
                    orderType = "goodsPrice";
                } else {
                    orderType = "goods_price";
                }
                mCbPrice.setChecked(true);
                // The direction alternates on each click. Starting from isAsc true, the first
                // click sends "asc" with an up arrow, and the second sends "desc" with a down
                // arrow.
                if (isAsc) {
                    isAsc = false;
                    orderBy = "asc";
                    mIvArrow.setImageResource(R.drawable.arrow_up_red);
                } else {
                    isAsc = true;
                    orderBy = "desc";
                    mIvArrow.setImageResource(R.drawable.arrow_down_red);
                }
                requestOrderTypeData();
                break;
            default:
                break;
        }
    }

    /**
     * 改变商品的显示方式
     */
    private void changeShowView() {
        // Both views already share the same adapter, so only their visibility and the icon change.
        // New rows take their layout from isListView when they are built.
        if (isListView) {
            mIvShow.setImageResource(R.drawable.search_btn_list );
            mLvGoodList.setVisibility(View.GONE);
            mGvGoodList.setVisibility(View.VISIBLE);
            isListView = false;
        } else {
            mIvShow.setImageResource(R.drawable.search_btn_block);
            mLvGoodList.setVisibility(View.VISIBLE);
            mGvGoodList.setVisibility(View.GONE);
            isListView = true;
        }
    }

    /**
     * 商品列表条目的点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only one of the two lists is ever created, so position indexes the list of the active
        // mode.
        if (goodsLists != null) {
            UIUtils.openActivity(this, GoodDetailActivity.class, "id", goodsLists.get(position).getGoodsId());
        } else if (goodsVoLists != null) {
            UIUtils.openActivity(this, GoodDetailActivity.class, "id", goodsVoLists.get(position).getId());
        }
    }

    /**
     * 下拉刷新，目前不使用
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 上拉加载更多
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The guard drops pull-ups while a request is in flight, so the same page is never asked
        // for twice.
        if (!isLoading) {
            isLoading = true;
            // 请求下一页
            if (isSearch) {
                GoodsSearchVo vo = new GoodsSearchVo();
                // The page number is incremented before it is sent: after page 1 has loaded, this
                // requests page 2.
                vo.setCurSearchPage(++mCurrentPage);
                vo.setKeyword(searchStr);
                vo.setSortName(orderType);
                vo.setOrderType(orderBy);
                HttpRequest.sendHttpPost("search.do", vo, this);
            } else if (isClassify) {
                com.solratia.buyer.vo.GoodsVo vo = new com.solratia.buyer.vo.GoodsVo();
                vo.setGcId(gcId);
                // The category service takes the direction through setOrderType and the sort field
                // through setOrderBy. This is the reverse of the pairing in the keyword request
                // above and in this class's field names.
                vo.setOrderType(orderBy);
                vo.setOrderBy(orderType);
                vo.setCurrentPage(++mCurrentPage + "");
                HttpRequest.sendHttpPost("goods_list.do", vo, this);
            }
        }
    }

    /**
     * 当选择三个排序按钮中的任意一个时
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both choices reset the direction to "asc" and grey out the price control. isAsc is not
        // touched, so the price toggle keeps its own alternation.
        switch (checkedId){
            case R.id.rb_goodlist_recommend:    //推荐
                orderType = "addTime";
                orderBy = "asc";
                mCbPrice.setChecked(false);
                mIvArrow.setImageResource(R.drawable.arrow_down_gray);
                break;
            case R.id.rb_goodlist_salenum:
                if (isSearch) {
                    orderType = "goodsSalenum";
                } else {
                    orderType = "goods_salenum";
                }
                orderBy = "asc";
                mCbPrice.setChecked(false);
                mIvArrow.setImageResource(R.drawable.arrow_down_gray);
                break;
        }
        // The request is only sent when one of the two radio buttons is checked. This excludes the
        // -1 callback caused by a price click.
        if (mRbAddTime.isChecked() || mRbSaleNum.isChecked()) {
            requestOrderTypeData();
        }
    }

    /**
     * 请求不同的排序方式获取到的数据
     */
    private void requestOrderTypeData() {
        // While a next page is still loading, the new sort is requested once that reply arrives.
        if (isLoading) {
            mReorderPending = true;
            return;
        }
        // A new sort always starts again from page 1 at the top.
        mPtrView.scrollTo(0,0);
        mCurrentPage = 1;
        if (isSearch) {
            // The list is emptied before the request, so the reply for page 1 becomes the whole
            // list instead of being appended to the old order.
            goodsVoLists.clear();
            GoodsSearchVo vo = new GoodsSearchVo();
            vo.setCurSearchPage(mCurrentPage);
            vo.setKeyword(searchStr);
            vo.setSortName(orderType);
            vo.setOrderType(orderBy);
            HttpRequest.sendHttpPost("search.do", vo, this);
        } else if (isClassify) {
            goodsLists.clear();
            com.solratia.buyer.vo.GoodsVo vo = new com.solratia.buyer.vo.GoodsVo();
            vo.setGcId(gcId);
            vo.setOrderType(orderBy);
            vo.setOrderBy(orderType);
            vo.setCurrentPage(mCurrentPage + "");
            HttpRequest.sendHttpPost("goods_list.do", vo, this);
        }
    }

    /**
     * 关键字搜索得到的结果的适配器
     */
    private class SearchGoodAdapter extends BaseBaseAdapter<GoodsVo> {

        public SearchGoodAdapter(List<GoodsVo> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            View view;
            // A fresh row is inflated on every call and convertView is never reused, so each row
            // gets the layout that matches the view currently shown.
            if (isListView) {
                view = View.inflate(UIUtils.getContext(), R.layout.item_normal_goods_list_layout, null);
            } else {
                view = View.inflate(UIUtils.getContext(), R.layout.item_normal_goods_grid_layout, null);
            }
            ImageView iv = SuperViewHolder.get(view, R.id.item_normal_goods_img);
            ImageView mOnSale = SuperViewHolder.get(view, R.id.item_on_sale);
            ImageView ivGoldBean = SuperViewHolder.get(view, R.id.item_good_gold_bean);
            TextView tvDes = SuperViewHolder.get(view, R.id.item_normal_goods_name);
            TextView tvPrice = SuperViewHolder.get(view, R.id.item_current_goods_price);
            TextView tvNormalPrice = SuperViewHolder.get(view, R.id.item_normal_goods_price);
            TextView saleVolume = SuperViewHolder.get(view, R.id.item_overseasshopping_sales_volume);

            GoodsVo goodsVo = datas.get(position);

            // The extra icon is shown only when the flag equals exactly 1.
            if(goodsVo.getIsdou()==1){
                ivGoldBean.setVisibility(View.VISIBLE);
            }else{
                ivGoldBean.setVisibility(View.GONE);
            }

            // The current price must be non-null here, because comparing it with 0 unboxes it.
            Double goodsCurrentPrice = goodsVo.getGoodsCurrentPrice();
            double goodPrice;

            // 计算价格并显示
            if (goodsCurrentPrice > 0) {
                tvPrice.setText(UIUtils.formatNumber(goodsVo.getGoodsCurrentPrice()));
                goodPrice = goodsVo.getGoodsCurrentPrice();
                tvNormalPrice.setText(UIUtils.formatNumber(goodsVo.getGoodsPrice()));
                tvNormalPrice.setVisibility(View.VISIBLE);
                UIUtils.setStrikeText(tvNormalPrice);
            } else {
                tvNormalPrice.setVisibility(View.GONE);
                tvPrice.setText(UIUtils.formatNumber(goodsVo.getGoodsPrice()));
                goodPrice = goodsVo.getGoodsPrice();
            }

            // 计算打折率并显示
            double discountrate;
            // The badge is picked by exact matches on the rate, and any unmatched rate falls back
            // to the first badge. The value is a truncated fraction of the shown price; for
            // example, a rate of 0.3 with a price of 80 gives (int)(0.2 * 80) = 16.
            if (goodsVo.getGoodRate() == 0.2) {
                mOnSale.setImageResource(R.drawable.onsale_10);
                discountrate = (int) (0.1 * goodPrice);
            }else if(goodsVo.getGoodRate() == 0.3){
                mOnSale.setImageResource(R.drawable.onsale_20);
                discountrate = (int) (0.2 * goodPrice);
            }else if(goodsVo.getGoodRate() == 0.4){
                mOnSale.setImageResource(R.drawable.onsale_30);
                discountrate = (int) (0.3 * goodPrice);
            }else if(goodsVo.getGoodRate() == 0.5){
                mOnSale.setImageResource(R.drawable.onsale_40);
                discountrate = (int) (0.4 * goodPrice);
            } else {
                mOnSale.setImageResource(R.drawable.onsale_10);
                discountrate = (int) (0.1 * goodPrice);
            }

            // 显示销量
            saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, goodsVo.getGoodsInventory()));

            tvDes.setText(goodsVo.getGoodsName());
            String url = goodsVo.getGoodsMainPhotoPath();
            ImageLoadHelper.displayImage(url, iv);
            return view;
        }
    }

    /**
     * 商品分类的适配器
     */
    private class GoodAdapter extends BaseBaseAdapter<GoodsVoList> {

        public GoodAdapter(List<GoodsVoList> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            View view;
            // Like the keyword adapter, this builds a new row on every call, in the layout chosen
            // by isListView at that moment.
            if (isListView) {
                view = View.inflate(UIUtils.getContext(), R.layout.item_normal_goods_list_layout, null);
            } else {
                view = View.inflate(UIUtils.getContext(), R.layout.item_normal_goods_grid_layout, null);
            }
            ImageView iv = SuperViewHolder.get(view, R.id.item_normal_goods_img);
            ImageView mOnSale = SuperViewHolder.get(view, R.id.item_on_sale);
            ImageView ivGoldBean = SuperViewHolder.get(view, R.id.item_good_gold_bean);
            TextView tvDes = SuperViewHolder.get(view, R.id.item_normal_goods_name);
            TextView tvPrice = SuperViewHolder.get(view, R.id.item_current_goods_price);
            TextView tvNormalPrice = SuperViewHolder.get(view, R.id.item_normal_goods_price);
            TextView saleVolume = SuperViewHolder.get(view, R.id.item_overseasshopping_sales_volume);

            GoodsVoList goodsVoList = datas.get(position);

            if(goodsVoList.getIsdou()==1){
                ivGoldBean.setVisibility(View.VISIBLE);
            }else{
                ivGoldBean.setVisibility(View.GONE);
            }
            double goodPrice;
            // The prices arrive as BigDecimal and are converted to double for the comparison and
            // for goodPrice. The current price must be non-null.
            BigDecimal goodsCurrentPrice = goodsVoList.getGoodsCurrentPrice();
            // 计算价格并显示
            if (goodsCurrentPrice.doubleValue() > 0) {
                tvPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsCurrentPrice()));
                goodPrice = goodsVoList.getGoodsCurrentPrice().doubleValue();
                tvNormalPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsPrice()));
                tvNormalPrice.setVisibility(View.VISIBLE);
                UIUtils.setStrikeText(tvNormalPrice);
            } else {
                tvNormalPrice.setVisibility(View.GONE);
                tvPrice.setText(UIUtils.formatNumber(goodsVoList.getGoodsPrice()));
                goodPrice = goodsVoList.getGoodsPrice().doubleValue();
            }

            // 计算打折率并显示
            double discountrate;
            // The rate is compared through its double value, and the badge choice and fallback
            // follow the keyword adapter.
            if(goodsVoList.getGoodRate().doubleValue()==0.2){
                mOnSale.setImageResource(R.drawable.onsale_10);
                discountrate = (int) (0.1 * goodPrice);
            }else if(goodsVoList.getGoodRate().doubleValue()==0.3){
                mOnSale.setImageResource(R.drawable.onsale_20);
                discountrate = (int) (0.2 * goodPrice);
            }else if(goodsVoList.getGoodRate().doubleValue()==0.4){
                mOnSale.setImageResource(R.drawable.onsale_30);
                discountrate = (int) (0.3 * goodPrice);
            }else if(goodsVoList.getGoodRate().doubleValue()==0.5){
                mOnSale.setImageResource(R.drawable.onsale_40);
                discountrate = (int) (0.4 * goodPrice);
            } else {
                mOnSale.setImageResource(R.drawable.onsale_10);
                discountrate = (int) (0.1 * goodPrice);
            }

            // 显示销量
            saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, goodsVoList.getGoodsSalenum()));

            tvDes.setText(goodsVoList.getGoodsName());
            // The image address is built from a fixed host prefix followed by the photo path and
            // the photo name, joined with a slash.
            String url = "http://img.shop.example/" + goodsVoList.getPhotoPath() + "/" + goodsVoList.getPhotoName();
            ImageLoadHelper.displayImage(url, iv);
            return view;
        }
    }
}
