/*
 * Shows the home tab: it inflates the layout, binds the views, wires every click and pull listener
 * to this one object, and then requests the home data with "index.do". Each reply comes back
 * through setHttpRequestResultListener, which tells requests apart by their Intent flags. A good
 * home reply rebuilds the banner and the recommended grid, then chains the first "index_floor.do"
 * request; each later floor comes from a pull-up and is appended below the others. The fields
 * isLoading, isRefresh, noMore and mCurrentFloorNum are shared by the request and reply methods,
 * so only one request is in flight at a time and floor numbers stay in step. Scroll events fade
 * the header background and swap its icon style.
 */
package com.solratia.buyer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.SolratiaNewsActivity;
import com.solratia.buyer.activity.GiftAreaActivity;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.activity.HomeFloorListActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.SearchActivity;
import com.solratia.buyer.activity.today.TodayOnSaleActivity;
import com.solratia.buyer.adapter.SpecilSaleAdapter;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.bighealth.BigHealthActivity;
import com.solratia.buyer.classify.ClassifyActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.exchange.ExchangeListActivity;
import com.solratia.buyer.exchange.HomeExchangeAdapter;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.live.SelectLiveTypeActivity;
import com.solratia.buyer.o2owealth.o2oWealthActivity;
import com.solratia.buyer.overseas.OverseasShoppingActivity;
import com.solratia.buyer.picture_search.PictureSearchGoodListActivity;
import com.solratia.buyer.redhall.RedHallActivity;
import com.solratia.buyer.specialty.SpecialtyActivity;
import com.solratia.buyer.specilsale.SpecilSaleActivity;
import com.solratia.buyer.utils.CacheUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.GoodsSpecial;
import com.solratia.buyer.vo.GoodsVoList;
import com.solratia.buyer.vo.IndexGoodsFloorVo;
import com.solratia.buyer.vo.IndexPhotoVoList;
import com.solratia.buyer.vo.IndexVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView.OnScrollChangedListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A single instance handles clicks, grid item clicks, HTTP replies, pull-to-refresh, pull state
 * and scroll events, and both adapters' item callbacks. Every listener registered below is
 * therefore `this`, and onClick must tell the views apart by id.
 */
public class HomeController extends TabController<Object> implements OnClickListener, OnItemClickListener, HttpRequestResultListener, OnRefreshListener2<ScrollView>, OnPullEventListener<ScrollView>, OnScrollChangedListener, HomeExchangeAdapter.HomeExchangeAdapterOnclickListener, SpecilSaleAdapter.HomeExchangeAdapterOnclickListener
{

	// 首页视图
	@ViewInject(R.id.et_goodlist_search)
	private EditText				mEtSearch;			// 搜索框
	@ViewInject(R.id.iv_goodlist_back)
	private ImageView				mIvIcon;			// 图标
	@ViewInject(R.id.iv_goodlist_show)
	private ImageView				mIvNews;			// 消息
	@ViewInject(R.id.search_photo_icon)
	private ImageView               mIvSearchByPhoto;    //图片搜索
	@ViewInject(R.id.tv_home_live_shopping)
	private TextView				mTvLiveShopping;	// 直播购物
	@ViewInject(R.id.tv_home_global)
	private TextView				mTvGlobal;			// 全球寻味
	@ViewInject(R.id.tv_home_o2owealth)
	private TextView				mTvO2O;				// O2O财富
	@ViewInject(R.id.tv_home_special_sale)
	private TextView				mTvSpecialSale;		// 特卖
	@ViewInject(R.id.tv_home_specialty)
	private TextView				mTvSpecialty;		// 特产
	@ViewInject(R.id.tv_home_angexchange)
	private TextView				mTvAngexchange;		// 天使兑换
	@ViewInject(R.id.tv_home_redhall)
	private TextView				mTvRedhall;			// 壕礼区
	@ViewInject(R.id.tv_home_health)
	private TextView				mTvBigHealth;		// 幸福医生
	@ViewInject(R.id.tv_home_download)
	private TextView				mTvDownLoad;		// 下载专区
	/**
	 * Scrolls the pull-to-refresh view back to the top when tapped.
	 */
	@ViewInject(R.id.return_top)
	private ImageView               mIvReturnTop;

	@ViewInject(R.id.tv_loading_fail)
	private TextView				mReLoading;			// 请求数据失败后，点击重新加载数据
	@ViewInject(R.id.loading_fail_des)
	private TextView				mLoadingFailDes;	// 请求失败提示信息
	@ViewInject(R.id.loading_fail)
	private LinearLayout			mLoadingFail;		// 请求数据失败时显示的视图

	@ViewInject(R.id.home_pulltorefresh_scrollview)
	private PullToRefreshScrollView	mPtrView;			// 下拉刷新
	@ViewInject(R.id.home_header_layout)
	private LinearLayout			mTitleContainer;	// 首页顶部视图
	/**
	 * Stays null until the first good home reply. Each later good reply replaces it with a new
	 * controller, so outside callers should not hold on to an old instance.
	 */
	public BannerController            mBannerController;	    //轮播控制器
	@ViewInject(R.id.fl_home_banner)
	private FrameLayout				   mLunBoContainer;	    // 轮播区域视图
	@ViewInject(R.id.ll_home_container)
	private LinearLayout			   mFrameContainer;		// 用于添加楼层对应的视图
	// 热卖爆品
	@ViewInject(R.id.tv_floor_title_name)
	private TextView				   tvExchange;			// 标题
	@ViewInject(R.id.tv_floor_title_more)
	private TextView				   tvMore;				// 更多按钮
	@ViewInject(R.id.gv_home_floor)
	private GridInScrollView		   gsv;				// 热卖爆品GridView
	private SpecilSaleAdapter       mExchangeAdapter;            //热卖爆品Adapter
	/**
	 * The adapter gets this same list instance, so the list is changed in place with clear and
	 * addAll rather than reassigned; a new list would never reach the grid.
	 */
	private List<GoodsSpecial>         exchangeData;            //热卖爆品数据集合

	/**
	 * Rebuilt from scratch on every good home reply and handed to a new BannerController.
	 */
	private List<ImageView>			mPicDatas;			// 轮播列表
	/**
	 * Guards both request kinds. It is set before a request is sent and cleared in the reply
	 * handler, so a second pull during a request is dropped.
	 */
	private boolean                 isLoading = false;    //标记是否正在加载
	/**
	 * Set when a floor reply has an empty goods list; only a good refreshed home reply clears it
	 * again.
	 */
	private boolean                 noMore = false;    //标记是否没有数据了
	private boolean                 isRefresh = false;    //标记是否正在刷新
	/**
	 * Raised before each floor request and lowered again when that floor comes back empty or
	 * failed, so it matches the floors on screen. For example, with floors 1 to 3 shown, a request
	 * for 4 that returns nothing sets it back to 3.
	 */
	private int                     mCurrentFloorNum = 0;    //标记当前所处的楼层数
	/**
	 * Set by the first reply of either kind, good or failed. Until then refreshData sends nothing.
	 */
	private boolean                 homeHasInit = false;    //标记首页是否已经初始化完毕
	/**
	 * Counts calls to Test; the fifth call shows the toast and resets it to 0.
	 */
	int                             clickCount;
	/**
	 * These two flags always hold opposite values. They make fixHeadStyle run once per crossing of
	 * the alpha threshold, not on every scroll event, starting from the light style.
	 */
	private boolean                 fixHeadPullUp = true;
	private boolean                 fixHeadPullDown = false;

	private static final int        CLOUD_SHOW_NUMBER = 20;    // 首页招财猫展示标签时所展示的商品数量

	public HomeController(Context context)
	{
		super(context);
	}

	/**
	 * 初始化视图
	 *
	 * @param context 上下文
	 * @return View 界面View
	 */
	@Override
	protected View initView(Context context)
	{
		// mContext must be an Activity, because measureEditTextWidth and Test cast it to one.
		mContext = context;
		// The layout is inflated and injected before any helper runs, because all @ViewInject
		// fields are null until ViewUtils.inject fills them.
		View v = View.inflate(mContext, R.layout.tab_home, null);
		// 将view和控制器进行关联
		ViewUtils.inject(this, v);
		// 解析界面后实现回调
		setHttpRequestListener(this);
		//初始化下拉刷新控件
		initPullToRefreshView();

		// The grid adapter and the listeners are set up before initHomeData sends the request, so
		// they are ready when the reply is handled.
		initHeadView();
		// 异步请求首页数据
		initHomeData();
		return v;
	}

	/**
	 * PULL_FROM_START_END_AUTO allows pulls at both ends. A pull from the top calls
	 * onPullDownToRefresh and a pull from the bottom calls onPullUpToRefresh.
	 */
	private void initPullToRefreshView()
    {
		// 设置模式
	    mPtrView.setMode(Mode.PULL_FROM_START_END_AUTO);
		// The same object gets refresh callbacks, pull-state changes for the header fade, and
		// scroll offsets for the header alpha.
		mPtrView.setOnRefreshListener(this);
		mPtrView.setOnPullEventListener(this);
		mPtrView.setOnScrollChangedListener(this);
		// Lets the user keep scrolling while a pull request is still in progress.
		mPtrView.setScrollingWhileRefreshingEnabled(true);
	}

	private void initHeadView()
    {
		// 测量搜索框的宽度
		measureEditTextWidth();
		// 首页视图透明
		mTitleContainer.getBackground().setAlpha(0);
		// 将搜索框设为不可编辑
		mEtSearch.setFocusable(false);
		// 控件的点击事件
		mIvIcon.setOnClickListener(this);
		// All these views go to the one onClick switch. mReLoading there retries the home request
		// from the failure view.
		mTvSpecialSale.setOnClickListener(this);
		mTvLiveShopping.setOnClickListener(this);
		mTvAngexchange.setOnClickListener(this);
		mTvGlobal.setOnClickListener(this);
		mTvO2O.setOnClickListener(this);
		mIvNews.setOnClickListener(this);
		mIvSearchByPhoto.setOnClickListener(this);
		mTvSpecialty.setOnClickListener(this);
		// Because the search box was made non-focusable above, a tap opens SearchActivity instead
		// of the keyboard.
		mEtSearch.setOnClickListener(this);
		mReLoading.setOnClickListener(this);
		mTvRedhall.setOnClickListener(this);
		mTvDownLoad.setOnClickListener(this);
		mTvBigHealth.setOnClickListener(this);
		mIvReturnTop.setOnClickListener(this);

		// Prepares the recommended grid that loadExchangeData fills later.
		initIndexFloor();
	}

	/**
	 * 测量搜索框的宽度
	 */
	private void measureEditTextWidth()
    {
		// 测量图标和消息控件的宽高
		mIvIcon.measure(0, 0);
		// measure(0, 0) passes UNSPECIFIED specs, so the measured widths are the icons' natural
		// sizes, even before layout.
		mIvNews.measure(0, 0);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The search box takes the screen width left over after the two icons. For example, a 1080
		// px screen with two 96 px icons gives 888.
		int with = dm.widthPixels - mIvIcon.getMeasuredWidth() - mIvNews.getMeasuredWidth();
		mEtSearch.setWidth(with);
	}

	/**
	 * 初始化首页热卖爆品数据
	 */
	private void initIndexFloor()
    {
		// 隐藏“更多”按钮
		tvMore.setVisibility(View.GONE);
		// 为“更多”按钮添加点击监听
		tvMore.setOnClickListener(this);
		// 设置GridView不获取焦点
		gsv.setFocusable(false);
		// Taps go to onItemClick below, while taps inside the adapter's own item views go to
		// homeExchangeAdapterOnclick.
		gsv.setOnItemClickListener(this);
		//初始化楼层标题
		tvExchange.setText("为你推荐");
		//初始化热卖爆品数据对象容器和适配器
		exchangeData = new ArrayList<GoodsSpecial>();
		// The adapter and exchangeData share one list, as noted on the field.
		mExchangeAdapter = new SpecilSaleAdapter(mContext, exchangeData);
		mExchangeAdapter.setAdapterOnclickListener(this);
		gsv.setAdapter(mExchangeAdapter);
	}

	/**
	 * Reads the GoodsSpecial at the tapped position back from the grid's adapter and opens its
	 * detail screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		GoodsSpecial goodsSpecial = (GoodsSpecial) parent.getAdapter().getItem(position);

		// 根据传入的id，查看商品具体信息
		checkIgGoodsDetails(goodsSpecial.getGoodsId().intValue());
	}

	/**
	 * Callback from SpecilSaleAdapter, registered in initIndexFloor; it opens the same detail
	 * screen as a grid tap.
	 */
	@Override
	public void homeExchangeAdapterOnclick(long goodsId)
    {
		// 根据传入的id，查看商品具体信息
		checkIgGoodsDetails(goodsId);
	}

	/**
	 * 根据点击的子项商品id，展示商品具体详情
	 *
	 * @param id 商品id
	 */
	private void checkIgGoodsDetails(long id)
    {
		// The goods id goes under the "id" key, the same key the banner and floor clicks use for
		// GoodDetailActivity.
		UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", id);
	}

	/**
	 * 初始化首页数据
	 */
	public void initHomeData()
    {
		// With no network no request is sent: the list is hidden and the failure view shown, and
		// isLoading is not touched.
		if (!NetworkUtils.isNetworkAvailable(mContext))
        {
			// 设置没有网络显示的视图
			mPtrView.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.VISIBLE);
		}
        else
        {
			requestIndexDataFromNet();
		}
	}

	/**
	 * Drops the call while any request is in flight. A retry tap or a refresh during a floor load
	 * does nothing.
	 */
	private void requestIndexDataFromNet()
    {
		if (!isLoading)
        {
			isLoading = true;
			IndexVo indexVo = new IndexVo();
			// Asks the server for CLOUD_SHOW_NUMBER (20) cloud goods with the home data.
			indexVo.setCloudGoodsNumber(CLOUD_SHOW_NUMBER);
			// 异步请求首页数据
			if(isRefresh)
            {
				// A refresh passes null instead of the context as the third argument; this is the
				// only difference between the two calls.
				HttpRequest.sendHttpPost("index.do", indexVo, null);
			}
            else
            {
				HttpRequest.sendHttpPost("index.do", indexVo, mContext);
			}

		}
	}

	/**
	 * Sends nothing while a request is pending or after the last floor came back empty.
	 */
	private void onLoadMoreFromNet()
    {
		if (!isLoading && !noMore)
        {
			isLoading = true;
			// Raised before the request, so the first floor asked for after a home load is 1.
			mCurrentFloorNum++;
			IndexGoodsFloorVo indexGoodsFloorVo = new IndexGoodsFloorVo();
			indexGoodsFloorVo.setCurrentFloor(String.valueOf(mCurrentFloorNum));
			// The floor reply comes back through setHttpRequestResultListener with the
			// "index_floor.do" flag.
			HttpRequest.sendHttpPost("index_floor.do", indexGoodsFloorVo, null, null, false);
		}
	}

	/**
	 * Before the first reply the call only reaches the superclass, so an early pull-down sends no
	 * request.
	 */
	@Override
	public void refreshData(String categoryId)
    {
		super.refreshData(categoryId);
		// 判断是否已经加载过首页的数据
		if (homeHasInit)
        {
			// Read by requestIndexDataFromNet to pick the call without a context, and by the reply
			// handler to reset floors and skip the today-on-sale screen.
			isRefresh = true;
			// 请求首页数据
			requestIndexDataFromNet();
		}
	}

	/**
	 * Called only after a good refreshed reply, so the old floors stay visible until new data is
	 * there. With the counter back at 0, the chained floor request that follows asks for floor 1.
	 */
	private void setRefreshSuccessState()
    {
		mCurrentFloorNum = 0;
		//清除楼层容器里的view
		mFrameContainer.removeAllViews();
		noMore = false;
	}

	/**
	 * Handles replies for both request names. The flags equal the String hashCode of the request
	 * name, which is stable, so each reply goes to its own branch.
	 */
	@Override
	public void setHttpRequestResultListener(Intent intent)
    {
		// Records whether a floor request was chained from a good home reply, so the final
		// isLoading keeps that request marked as pending.
		boolean floorRequested = false;
		if (intent.getFlags() == ("index.do").hashCode())
        {
			IndexVo indexVo = (IndexVo) intent.getSerializableExtra("index.do");
			// 页面重新显示
			reShowPage();
			// Only a non-null reply with return code "1" counts as success. Anything else falls to
			// the failure view below.
			if (indexVo != null && indexVo.getReturnCode().equals("1"))
            {
				// The good reply is cached as JSON under the "index.do" key before the UI is
				// updated.
				CacheUtils.saveDataForLocal("json", "index.do", new Gson().toJson(indexVo));
				// 初始化首页数据
				setLunBoBanner(indexVo.getIndexPhotoVoList());
				// 加载天使兑换区域的数据
				loadExchangeData(indexVo.getGoods());
				// Floors are reset before the chained floor request, so that request starts again
				// at floor 1 with noMore cleared.
				if (isRefresh)
                {
					setRefreshSuccessState();
					//隐藏刷新timer
					mPtrView.resetAutoLoadingView();
				}
				// isLoading is cleared first so onLoadMoreFromNet passes its guard. floorRequested
				// then takes the new value: true if a floor request went out, false if noMore
				// blocked it.
				isLoading = false;
				onLoadMoreFromNet();
				floorRequested = isLoading;
				System.out.println("刷新");

				/**
				 * 判断今日特价是否显示，如果显示，传值id,pic,直接跳转
				 */
				if (indexVo.getDisplay() == 1 && !isRefresh)
                {
					// The today-on-sale screen opens only on a non-refresh load whose display flag
					// is 1. It gets the goods id and picture through the bundle.
					Bundle bundle = new Bundle();
					bundle.putSerializable("today_onsale_good_id",  indexVo.getGoodsId());
					bundle.putSerializable("today_onsale_good_pic", indexVo.getPhoto_url());
					UIUtils.openActivity(mContext, TodayOnSaleActivity.class, bundle);
				}
			}
            else
            {
				// reShowPage ran above, so this branch hides the list again and shows the failure
				// view with the load_fail text.
				mPtrView.setVisibility(View.GONE);
				mLoadingFail.setVisibility(View.VISIBLE);
				mLoadingFailDes.setText(mContext.getResources().getString(R.string.load_fail));
			}
		}else if(intent.getFlags() == ("index_floor.do").hashCode())
        {
			// A null floor reply changes nothing here. Only the shared cleanup at the end runs.
			final IndexGoodsFloorVo indexFloorVo=(IndexGoodsFloorVo) intent.getSerializableExtra("index_floor.do");
			if(indexFloorVo != null)
            {
				if (indexFloorVo.getReturnCode().equals("1"))
                {
					// A non-empty goods list adds one floor. An empty list marks the end of the
					// floors.
					if(indexFloorVo.getGoodsVoList() != null && indexFloorVo.getGoodsVoList().size() >0)
                    {
						setFloorData(indexFloorVo);
					}
                    else
                    {
						// Undoes the raise from onLoadMoreFromNet. noMore blocks further pull-ups
						// until a refresh, and the no-more footer is shown.
						mCurrentFloorNum--;
						noMore=true;
						mPtrView.showNoMoreView();
					}
				}
                else if (indexFloorVo != null)
                {
					// A failed floor lowers the counter without setting noMore, so the next
					// pull-up asks for the same floor again; the server's message is shown as a
					// toast.
					mCurrentFloorNum--;
					ShowToast.show(mContext, indexFloorVo.getResultMsg());
				}
			}
		}
		
		// Any reply, even a failure, counts as the first load, so later pull-downs are allowed to
		// refresh.
		if(!homeHasInit)
        {
			homeHasInit = true;
		}
		// The flags are cleared (isLoading stays set while a chained floor request is pending) and
		// the pull indicator stopped whatever the outcome, so a failure never leaves loading stuck on.
		isLoading = floorRequested;
		// Cleared only here, after the today-on-sale check above has read it.
		isRefresh = false;
		mPtrView.onRefreshComplete();
	}
	/**
	 * 加载天使兑换区域的数据
	 * @param exchangeGoodsVoList
	 */
	private void loadExchangeData(List<GoodsSpecial> exchangeGoodsVoList)
    {
		// A null list leaves the previous items in the grid.
		if(exchangeGoodsVoList != null)
        {
			exchangeData.clear();
			exchangeData.addAll(exchangeGoodsVoList);
			// 通知数据更新
			mExchangeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化首页轮播图片
	 * @param indexPhotoVoLists
	 */
	private void setLunBoBanner(List<IndexPhotoVoList> indexPhotoVoLists)
    {
		// A new list on every call; the old image views go away with the old controller.
		mPicDatas = new ArrayList<ImageView>();
		for(int i=0;i<indexPhotoVoLists.size();i++)
        {
			ImageView iv=new ImageView(mContext);
			// 添加图片
			iv.setScaleType(ScaleType.FIT_XY);
			// The placeholder stays until ImageLoadHelper has loaded the remote image.
			iv.setImageResource(R.drawable.default_banner_loading01);
			final IndexPhotoVoList indexPhotoVoList = indexPhotoVoLists.get(i);
			// The image URL is built from a fixed base plus the entry's path and name, joined by
			// "/", the same scheme FloorAdapter uses.
			String url="http://img.shop.example/"+indexPhotoVoList.getPhotoPath()+"/"+indexPhotoVoList.getPhotoName();
			ImageLoadHelper.displayImage(url, iv, ImageLoaderConfig.getBannerOption(mContext));

			// 点击图片打开商品具体详情
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each banner image opens the detail screen for its own entry's goods id.
					UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", indexPhotoVoList.getGoodsId());
				}
			});
			mPicDatas.add(iv);
		}
		// On a refresh the old banner view is removed before the new one is added, so the
		// container never holds a second banner view.
		if(mBannerController == null)
        {
			// On the first load the banner is added but not started here; it starts when start()
			// is called.
			mBannerController = new BannerController(mContext, mPicDatas);
			mLunBoContainer.addView(mBannerController.getRootView());
		}
		else
		{
			// The old controller is stopped before its view leaves the container, then the new one
			// is added and started at once.
			mBannerController.stop();
			mLunBoContainer.removeView(mBannerController.getRootView());
			mBannerController = new BannerController(mContext, mPicDatas);
			mLunBoContainer.addView(mBannerController.getRootView());
			mBannerController.start();
		}
	}

	@Override
	public void onClick(View v)
    {
		// Every view registered in initHeadView and initIndexFloor has its own case. The default
		// case only catches other ids.
		switch (v.getId())
        {
		// The floor "more" text and the left header icon both open ClassifyActivity.
		case R.id.tv_floor_title_more:
			UIUtils.openActivity(mContext, ClassifyActivity.class);
			break;
		case R.id.iv_goodlist_back:
			UIUtils.openActivity(mContext, ClassifyActivity.class);
			break;
		case R.id.et_goodlist_search:
			// 搜索商品
			UIUtils.openActivity(mContext, SearchActivity.class);
			break;
		case R.id.search_photo_icon:
			//点击图片，调用图片搜索界面
			UIUtils.openActivity(mContext, PictureSearchGoodListActivity.class);
			break;
		case R.id.iv_goodlist_show:
			// 爱Mall新闻
			UIUtils.openActivity(mContext, SolratiaNewsActivity.class);
			break;
		// Retries straight away without the network check in initHomeData. The isLoading guard
		// still applies.
		case R.id.tv_loading_fail:
			requestIndexDataFromNet();
			break;
		case R.id.tv_home_specialty:
			UIUtils.openActivity(mContext, SpecialtyActivity.class);
			break;
		case R.id.tv_home_global:
		    //全球寻味
			UIUtils.openActivity(mContext, OverseasShoppingActivity.class);
			break;
		case R.id.tv_home_o2owealth:
		    //O2O财富
			UIUtils.openActivity(mContext, o2oWealthActivity.class);
			break;
		case R.id.tv_home_special_sale:
			UIUtils.openActivity(mContext, SpecilSaleActivity.class);
			break;
		case R.id.tv_home_live_shopping:
			// Live shopping needs the stored "login_status" flag, which is false when it is
			// absent; otherwise the login screen opens.
			if (SPUtils.getBoolean(UIUtils.getContext(), "login_status", false))
            {
				//请求已经登录时开启直播选择（心形或直播）
				UIUtils.openActivity(mContext, SelectLiveTypeActivity.class);
			}
            else
            {
				// 请求未登录时开启登录操作
				UIUtils.openActivity(mContext, LoginActivity.class);
			}

			break;
		case R.id.tv_home_angexchange:
			UIUtils.openActivity(mContext, ExchangeListActivity.class);
			break;
		case R.id.tv_home_redhall:
			UIUtils.openActivity(mContext, GiftAreaActivity.class);
			break;
		case R.id.tv_home_health:
			UIUtils.openActivity(mContext, BigHealthActivity.class);
			break;
		case R.id.tv_home_download:
			UIUtils.openActivity(mContext, RedHallActivity.class);
			break;
		// FOCUS_UP scrolls the whole list back to its top.
		case R.id.return_top:
			// 返回顶部
			mPtrView.fullScroll(ScrollView.FOCUS_UP);
			break;
		default:
			ShowToast.show(mContext, "功能暂未开放");
			break;
		}
	}

	/**
	 * Each call raises clickCount. The call made when it is already 4 resets it and shows a toast
	 * with the screen density, the screen size and the size of the app's visible window.
	 */
	private void Test() {
		if (clickCount == 4) {
			clickCount = 0;
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int mDensity = metrics.densityDpi;
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;

			// The visible display frame leaves out system bars, so the app height can be smaller
			// than the screen height.
			Rect outRect = new Rect();
			((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
			int appHeight = outRect.height();
			int appWidth = outRect.width();
			ShowToast.show(mContext, "像素密度  = " + mDensity + "\n像素宽 = " + width + "\n像素高 = " + height
					+ "\napp应用像素高度 = " + appHeight + " ; app应用像素宽度 = " + appWidth);
		} else {
			clickCount++;
		}
	}

	/**
	 * 设置楼层视图数据
	 *
	 * @param goodsFloorVo 楼层数据
	 */
	@SuppressWarnings("unused")
	protected void setFloorData(final IndexGoodsFloorVo goodsFloorVo)
    {
		// Each floor is wrapped in its own FrameLayout and added to mFrameContainer in reply
		// order. Only setRefreshSuccessState removes them.
		FrameLayout fl = new FrameLayout(mContext);

		// 让FrameLayout填充父节点
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 创建当前楼层的视图
		View view = View.inflate(mContext, R.layout.item_home_fl, null);
		// 添加视图
		fl.addView(view);
		// 将FrameLayout添加到主FrameLayout中
		mFrameContainer.addView(fl, params);
		// 为楼层关联控件
		TextView tv = (TextView) view.findViewById(R.id.tv_floor_title_name);
		// 设置标题
		tv.setText(goodsFloorVo.getFloorName());
		// 判断当前楼层是否有更多选项的点击事件 当楼层编号》=60则出现更多
		if (goodsFloorVo.getSequence() >= 60) {
			// The "more" link appears only when the floor sequence is at least 60; for example, 60
			// shows it and 59 does not.
			TextView tvMore = (TextView) view.findViewById(R.id.tv_floor_title_more);
			tvMore.setVisibility(View.VISIBLE);
			// 添加点击事件
			tvMore.setOnClickListener(new OnClickListener()
            {@Override
                public void onClick(View v)
            {
				// The floor list screen gets the floor name and sequence in the bundle.
				Bundle bundle = new Bundle();
				bundle.putString("home_floor_name",goodsFloorVo.getFloorName());
				bundle.putInt("home_floor_number",goodsFloorVo.getSequence());
				UIUtils.openActivity(mContext, HomeFloorListActivity.class, bundle);
           }
		  });
	    }
		// 创建GridView
		GridInScrollView gsv = (GridInScrollView) view.findViewById(R.id.gv_home_floor);
		// 设置GridView不获取焦点
		gsv.setFocusable(false);
		// This list is both the adapter's data and the source for item clicks, so positions match
		// between them.
		final List<GoodsVoList> goodsVoLists = goodsFloorVo.getGoodsVoList();

		// 设置适配器
		FloorAdapter adapter = null;
		if (adapter == null) {
			// Each floor gets its own FloorAdapter over that floor's goods list.
			adapter = new FloorAdapter(goodsVoLists);
			gsv.setAdapter(adapter);
		}

		gsv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes the floor's goods list to find the goods id for the
				// detail screen.
				UIUtils.openActivity((Activity) mContext, GoodDetailActivity.class, "id",
						goodsFloorVo.getGoodsVoList().get(position).getGoodsId());
			}
		});
	}

	/**
	 * 数据加载成功，重新显示界面数据
	 */
	private void reShowPage()
    {
		// Only acts after a failure view was shown. A good reply thus brings the list back, while
		// a failed one is hidden again by the caller.
		if (mPtrView.getVisibility() == View.GONE)
        {
			mPtrView.setVisibility(View.VISIBLE);
			mLoadingFail.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始轮播
	 */
	public void start()
    {
		// Does nothing until the first good reply has created the banner.
		if (mBannerController != null)
        {
			mBannerController.start();
		}
	}

	/**
	 * 停止轮播
	 */
	public void stop()
    {
		// Does nothing until the first good reply has created the banner.
		if (mBannerController != null)
        {
			mBannerController.stop();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
		// A null category goes to refreshData, which asks again only once the first load is done.
		refreshData(null);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
		System.out.println("home onPullUpToRefresh");
		// Pull-up loads the next floor, subject to the isLoading and noMore guards.
		onLoadMoreFromNet();
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, State state, Mode direction)
    {
		// The header is hidden while pulling down so the refresh indicator can be seen, and shown
		// again on RESET.
		if(state == State.PULL_TO_REFRESH)
        {
			mTitleContainer.setAlpha(0);
		}
        else if(state == State.RELEASE_TO_REFRESH)
        {
		}
        else if(state == State.RESET)
        {
			mTitleContainer.setAlpha(1);
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
		// Brings back a header hidden by a pull once the content has really scrolled.
		if(mTitleContainer.getAlpha() == 0 && t > 0)
        {
			//开始滚动后重新显示标题栏
			mTitleContainer.setAlpha(1);
		}

		//根据滑动距离计算标题栏背景的透明度，标题栏高度的4倍时完全不透明
		int height_max = mTitleContainer.getHeight() * 4;
		// Float division, so a header height of 0 does not throw; the cast gives 0 for t of 0 and
		// Integer.MAX_VALUE for t above 0. For example, a 120 px header gives a 480 px range, and
		// t = 240 gives alpha 127.
		int alpha = (int)((float)t/height_max*255);

		// 需要不断的去设置他的图标，搜索栏的颜色
		if(alpha > 50 && fixHeadPullUp)
        {
			// With a 120 px header, t = 96 gives alpha 51 and turns on the gray icons, while t =
			// 95 gives 50 and keeps the light ones.
			fixHeadPullUp = false;
			fixHeadPullDown = true;
			int imageResId = R.drawable.header_icon_more_gray;
			// The hint colour and the search icon are the same in both branches; only the left
			// icon and the news icon change.
			int textColor = ResourceUtils.getResColor(R.color.text_normal_color_other);
			int imageNewsResId = R.drawable.header_btn_news_cur_gray;
			int imageSearchResId = R.drawable.header_icon_search_gray;
			fixHeadStyle(imageResId,textColor,imageNewsResId,imageSearchResId);
		}
        else if(alpha <= 50 && fixHeadPullDown)
        {
			fixHeadPullUp = true;
			fixHeadPullDown = false;
			int imageResId = R.drawable.header_icon_more;
			int textColor = ResourceUtils.getResColor(R.color.text_normal_color_other);
			int imageNewsResId = R.drawable.header_btn_news_cur;
			int imageSearchResId = R.drawable.header_icon_search_gray;
			fixHeadStyle(imageResId,textColor,imageNewsResId,imageSearchResId);
		}
		
		// 逐渐透明
		Drawable drawable = mTitleContainer.getBackground();
		// Limits alpha to 0..255, so both overscroll and distances past the range map to valid
		// values.
		if((alpha > 0) && (alpha <= 255))
        {
			//按情况改变透明度
			drawable.setAlpha(alpha);
		} 
		else if(alpha <= 0)
        {
			drawable.setAlpha(0);
		}
		else 
		{
			//设置完全不透明
			drawable.setAlpha(255);
		}
		
	}

	/**
	 * Applies one header style: the left icon, the search hint colour, the news icon and the
	 * search box's left icon.
	 */
	private void fixHeadStyle(int imageResId,int textColor,int imageNewsResId,int imageSearchResId)
    {
		mIvIcon.setImageResource(imageResId);
		mEtSearch.setHintTextColor(textColor);
		mIvNews.setImageResource(imageNewsResId);
		//设置图片左边图片效果
		Drawable drawable= ResourceUtils.getResDrawable(imageSearchResId);
		// setCompoundDrawables draws using the drawable's bounds, so they are set here to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mEtSearch.setCompoundDrawables(drawable,null,null,null);
	}

	/**
	 * 楼层的Adapter内部类
	 */
	private class FloorAdapter extends BaseBaseAdapter<GoodsVoList>
    {

		/**
		 * The floor's goods list goes to the base adapter, which initConvertView reads as datas.
		 */
		public FloorAdapter(List<GoodsVoList> datas)
        {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent)
        {
			// Recycled rows are reused, and SuperViewHolder.get finds each child view inside the
			// row.
			if (convertView == null)
            {
				convertView = View.inflate(mContext, R.layout.item_floor, null);
			}

			//商品名
			TextView tvName = (TextView) SuperViewHolder.get(convertView, R.id.tv_item_floor_des);
			//特价
			TextView tvPrice=(TextView)SuperViewHolder.get(convertView, R.id.item_overseasshopping_price);
			//原价
			TextView tvNormalPrice=(TextView)SuperViewHolder.get(convertView, R.id.item_overseasshopping_normalprice);
			//ImageView
			ImageView ivPic = (ImageView) SuperViewHolder.get(convertView, R.id.iv_item_floor_pic);
			//金豆
			ImageView ivGoldBean = (ImageView)SuperViewHolder.get(convertView, R.id.item_good_gold_bean);
			//优惠幅度
			ImageView mOnSale = (ImageView) SuperViewHolder.get(convertView, R.id.item_on_sale);
			//销量
			TextView saleVolume = (TextView) SuperViewHolder.get(convertView, R.id.item_overseasshopping_sales_volume);

			GoodsVoList goodsVoLists = datas.get(position);
			// Both branches set visibility, because a recycled row may still show the previous
			// item's gold bean.
			if(goodsVoLists.getIsdou() == 1){
				ivGoldBean.setVisibility(View.VISIBLE);
			}else{
				ivGoldBean.setVisibility(View.GONE);
			}
			//商品特价是否存在
			 BigDecimal goodsCurrentPrice = goodsVoLists.getGoodsCurrentPrice();
			 double goodPrice;
			 // A current price above 0 shows that price with the struck-through list price beside
			 // it. A current price of 0 shows only the list price.
			 if(goodsCurrentPrice.doubleValue() > 0){
				 tvPrice.setText(UIUtils.formatNumber(goodsVoLists.getGoodsCurrentPrice()));
				 goodPrice = goodsVoLists.getGoodsCurrentPrice().doubleValue();
				 tvNormalPrice.setVisibility(View.VISIBLE);
				 tvNormalPrice.setText(UIUtils.formatNumber(goodsVoLists.getGoodsPrice()));
				 UIUtils.setStrikeText(tvNormalPrice);
			 }else{
				 tvNormalPrice.setVisibility(View.GONE);
				 tvPrice.setText(UIUtils.formatNumber(goodsVoLists.getGoodsPrice()));
				 goodPrice = goodsVoLists.getGoodsPrice().doubleValue();
			 }

			//判断优惠幅度
			if (goodsVoLists.getGoodRate().doubleValue() == 0.2)
			{
				mOnSale.setImageResource(R.drawable.onsale_10);
				int a = (int)(goodPrice*0.1);
			} else if (goodsVoLists.getGoodRate().doubleValue() == 0.3)
			{
				mOnSale.setImageResource(R.drawable.onsale_20);
				int a = (int)(goodPrice*0.2);
			} else if (goodsVoLists.getGoodRate().doubleValue() == 0.4)
			{
				mOnSale.setImageResource(R.drawable.onsale_30);
				int a = (int)(goodPrice*0.3);
			} else if (goodsVoLists.getGoodRate().doubleValue() == 0.5)
			{
				mOnSale.setImageResource(R.drawable.onsale_40);
				int a = (int)(goodPrice*0.4);
			}
			else
			{
				mOnSale.setImageResource(R.drawable.onsale_10);
				int a = (int)(goodPrice*0.1);
			}
			
			// 设置商品名
			tvName.setText(datas.get(position).getGoodsName());
			// The sales text is filled from getGoodsInventory through the sales_volume_value
			// string format.
			saleVolume.setText(UIUtils.getString(R.string.sales_volume_value,datas.get(position).getGoodsInventory()));// 显示销量
			// Same URL scheme as the banner: a fixed base, then the photo path and name joined by
			// "/".
			String url = "http://img.shop.example/" + datas.get(position).getPhotoPath() + "/"
					+ datas.get(position).getPhotoName();
			ImageLoadHelper.displayImage(url, ivPic);
			return convertView;
		}

	}

}
