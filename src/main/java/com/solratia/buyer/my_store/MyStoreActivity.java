/*
 * Shows one store's page: its name, credit stars, weekly visits, logo, a map at the store's
 * position and a paged grid of its goods, all filled from "shore_share_list.do" responses. The
 * extra the launching intent carries sets storeId and the mode: "store_id" marks the user's own
 * store and hides the contact row. Pull down resets the page and list, and pull up asks for the
 * next page. Each successful response appends goods to mData, which MyStoreAdapter displays.
 * setLocation needs mTencentMap, which initMap sets only after initView has sent the first
 * request.
 */
package com.solratia.buyer.my_store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.live.view.CircleImageView;
import com.solratia.buyer.store.StoreLocationActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.GoodsVo;
import com.solratia.buyer.vo.GoodsVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MyStoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener{

	/**
	 * Grid of goods inside the scroll view; its item click listener is set again on every
	 * successful response.
	 */
	@ViewInject(R.id.global_in_scroll_gridview)
	private GridInScrollView mGridView;
	@ViewInject(R.id.my_store_contact)
	private LinearLayout mContactRoot;
	/**
	 * Set only when launched with "store_id"; it picks the fixed "我的店铺" title over the store name.
	 */
	private boolean isMyStore = false;
	private boolean islive = false;
	@ViewInject(R.id.ptr_scrollview)
	private PullToRefreshScrollView mPtrView;
	/**
	 * 1-based page number sent with each request; reset to 1 on pull down and incremented on pull
	 * up.
	 */
	private int currentPage = 1;
	private float mDescriptionEvaluate;
	private MyStoreAdapter adapter;
	/**
	 * The adapter gets this list, and item clicks index into it; it is cleared on pull down and
	 * extended by each non-empty response.
	 */
	private List<GoodsVoList> mData;
	// 店铺等级
	@ViewInject(R.id.my_store_level)
	private TextView mTvStoreLevel;
	// 店铺访问量
	@ViewInject(R.id.my_store_visit)
	private TextView mTvStoreVisit;
	// 店铺交易额
	@ViewInject(R.id.my_store_turnover)
	private TextView mTvStoreTurnOver;
	// 店铺信誉
	@ViewInject(R.id.my_store_levelcount)
	private RatingBar mRbStoreCredit;
	/**
	 * True once any page has returned goods; an empty page then gets the "no more data" toast
	 * instead of "store has no goods". For example, an empty first page gives the no-goods toast,
	 * while an empty page 2 after a full page 1 gives the no-more-data toast.
	 */
	private boolean hasMore = false;
	// 头像显示
	@ViewInject(R.id.my_store_avatar)
	private CircleImageView mIvAcatar;
	// 显示名字
	@ViewInject(R.id.my_store_username)
	private TextView mTvUserName;
	// 地图相关
	private LatLng mLatLng;
	/**
	 * Taken from the map fragment in initMap and used by setLocation.
	 */
	private TencentMap mTencentMap;
	// title
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	// 返回按钮
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	// 分享
	@ViewInject(R.id.head_right)
	private ImageView mIvRight;
    // 详情
	@ViewInject(R.id.my_store_detail)
	private TextView mStoreDetail;
	// popupwindow 信息
	@ViewInject(R.id.store_popup_info)
	private TextView mStoreInfo;
	// popupwindow 分享
	@ViewInject(R.id.store_popup_share)
	private TextView mStoreShare;
	// PW
	private PopupWindow mPw;
	/**
	 * Comes from whichever extra the launch intent carried; if none matches it keeps its default
	 * of 0.
	 */
	private long storeId;
	/**
	 * Store name from the latest response, used as the share title.
	 */
	private String mStoreName;
	/**
	 * QQ number from the latest response; chooseqq treats empty or null as not set.
	 */
	private String storeQq;
	/**
	 * Logo URL rebuilt on each successful response and reused as the share image.
	 */
	private String mUrl;

	private final static String TAG = "MyStoreActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		// Fills the @ViewInject fields from the content view, so it must come after setContentView
		// and before anything touches those fields.
		ViewUtils.inject(this);
		initView();
		initMap();
		initPopupWindow();
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// The layout must hold map_frag as a SupportMapFragment, or this cast fails.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_frag);
		mTencentMap = mapFragment.getMap();
		mTencentMap.getUiSettings().setZoomControlsEnabled(false);
	}

	/**
	 * 设置想要显示的位置
	 */
	private void setLocation(double lat, double lon) {
		// Each call moves the map to the store and replaces the click listener, so a map tap opens
		// StoreLocationActivity with the latest coordinates.
		mLatLng = new LatLng(lat, lon);
		mTencentMap.animateToNaviPosition(mLatLng, 0, 0);
		mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				Bundle bundle = new Bundle();
				// The coordinates go in as boxed Doubles under "latitude" and "longitude".
				bundle.putSerializable("latitude", lat);
				bundle.putSerializable("longitude", lon);
				UIUtils.openActivity(MyStoreActivity.this,
						StoreLocationActivity.class, bundle);
			}
		});
	}

	private void initView() {
		// Only the first extra found applies, checked in the order "cooperation", "store_id",
		// "share_store_id". In the cooperation path the id comes from the "money" extra, with a
		// default of 1.
		if (getIntent().hasExtra("cooperation")) {
			Bundle bundle = getIntent().getExtras();
			mDescriptionEvaluate = bundle.getFloat("position", -1);
			storeId = bundle.getLong("money", 1l);
		} else if (getIntent().hasExtra("store_id")) {
			storeId = getIntent().getLongExtra("store_id", -1);
			isMyStore = true;
			mContactRoot.setVisibility(View.GONE);
		} else if (getIntent().hasExtra("share_store_id")) {
			storeId = getIntent().getLongExtra("share_store_id", -1);
		}

		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setImageResource(R.drawable.share_img_white);
		mIvRight.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mStoreDetail.setOnClickListener(this);

		// BOTH turns on pull down and pull up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);

		mData = new ArrayList<GoodsVoList>();
		// mData is created before the first request so that a response has a list to append to.
		requestData();
		// Keeps the grid from taking focus inside the pull-to-refresh scroll view.
		mGridView.setFocusable(false);
		adapter = new MyStoreAdapter(this, mData);
		mGridView.setAdapter(adapter);

	}

	private void requestData() {
		GoodsVo goodsVo = new GoodsVo();
		goodsVo.setStoreId(storeId);
		// The page goes as a string; after two pull ups from the start this sends "3".
		goodsVo.setCurrentPage(String.valueOf(currentPage));
		// setHttpRequestData picks out the reply by comparing the intent flags with this action
		// name's hash code.
		HttpRequest.sendHttpPost("shore_share_list.do", goodsVo, this);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The grid is emptied and hasMore reset before the request, so an empty first page shows
		// the no-goods toast.
		mData.clear();
		adapter.notifyDataSetChanged();
		currentPage = 1;
		hasMore = false;
		requestData();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page is raised before the request and is not lowered when a page comes back empty,
		// so each further pull up asks for a higher page.
		currentPage++;
		requestData();
	}
						/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.head_left:
					finish();
						break;
			case R.id.head_right:
					shareSolratiaStore();
						break;
			case R.id.my_store_detail:
				// StoreDetailActivity reads this "store_id" extra to load its details.
				UIUtils.openActivity(this, StoreDetailActivity.class, "store_id", storeId);
					    break;
			case R.id.store_popup_info:
				// The info entry sits inside the popup, so while the popup shows, this click
				// dismisses it and shows a "coming soon" toast.
				showPopupWindow();
				ShowToast.show(UIUtils.getContext(), "敬请期待");
					    break;
		}

	}

	/**
	 * 引入pw
	 */
	private void initPopupWindow() {
		View view = View.inflate(this, R.layout.store_popup, null);
		// Fills the fields whose ids are in the inflated store_popup layout rather than the
		// activity's content view.
		ViewUtils.inject(this, view);
		mStoreShare.setOnClickListener(this);
		mStoreInfo.setOnClickListener(this);
		mPw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background drawable lets the popup be dismissed by taps outside it once
		// outside touch is on.
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPw.setOutsideTouchable(true);
	}
    /**
     * 展示pw
     */
	private void showPopupWindow() {
		if (mPw.isShowing()) {
			mPw.dismiss();
		} else {
			mPw.showAsDropDown(mIvRight);
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Only the list reply is handled here, but onRefreshComplete below runs for every reply,
		// so the refresh spinner stops even on failure.
		if (data.getFlags() == "shore_share_list.do".hashCode()) {
			GoodsVo responseVo = (GoodsVo) data
					.getSerializableExtra("shore_share_list.do");
			if (responseVo != null) {
				if ("1".equals(responseVo.getReturnCode())) {
					// After a visit through a shared link, the current time is saved under
					// "share_store_id" and the sharing user's id under "share_user_id".
					if (getIntent().hasExtra("share_store_id")) {
						SPUtils.setLong(UIUtils.getContext(), "share_store_id",
								System.currentTimeMillis());
						SPUtils.setLong(UIUtils.getContext(), "share_user_id",
								responseVo.getUserId());

					}

					// Every successful page moves the map again to the store's latitude and
					// longitude.
					setLocation(responseVo.getStoreLat().doubleValue(),
							responseVo.getStoreLng().doubleValue());

					storeQq = responseVo.getStoreQq();

					if (isMyStore) {
						mTvTitle.setText("我的店铺");
						mTvUserName.setText(responseVo.getStoreName());
						// The credit value is cut to a whole number, so 4.7 shows as 4 stars.
						mRbStoreCredit.setRating(responseVo.getStoreCredit()
								.intValue());
					} else {
						mStoreName = responseVo.getStoreName();
						mTvUserName.setText(responseVo.getStoreName());
						mTvTitle.setText(mStoreName);
						mRbStoreCredit.setRating(responseVo.getStoreCredit()
								.intValue());
					}
					 // Logo URL is host + logo path + "/" + logo name. mUrl and mStoreName are
					 // read later by shareSolratiaStore.
					 mUrl = "http://img.shop.example/" + responseVo.getStoreLogoPath()+ "/"+ responseVo.getStoreLogoName();
					 mStoreName = responseVo.getStoreName();
					// The visit text is left unchanged when the response has no weekly count.
					if (responseVo.getWeekVisit() != null) {
						mTvStoreVisit.setText(getString(
								R.string.my_store_week_visit,
								responseVo.getWeekVisit()));
					}
					ImageLoadHelper.displayImage(mUrl, mIvAcatar);
					List<GoodsVoList> goodsVoList = responseVo
							.getGoodsVoList();
					if (goodsVoList != null && goodsVoList.size() > 0) {
						hasMore = true;
						mData.addAll(responseVo
								.getGoodsVoList());
						adapter.notifyDataSetChanged();
					} else {
						if (hasMore) {
							ShowToast.show(UIUtils.getContext(), "没有更多数据");
						} else {
							ShowToast.show(UIUtils.getContext(), "该店铺没有商品");
						}
					}
					// The listener looks items up in mData at click time, so it matches the list
					// as it stands after later pages are appended.
					mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Bundle bundle = new Bundle();
							GoodsVoList vo = mData.get(position);
							bundle.putLong("id", vo.getGoodsId());
							UIUtils.openActivity(MyStoreActivity.this,
									GoodDetailActivity.class, bundle);
						}
					});
				} else {
					// Any return code other than "1" shows the server's message.
					ShowToast.show(this, responseVo.getResultMsg());
				}
			}

		}
		mPtrView.onRefreshComplete();
	}

	/**
	 * QQ聊天
	 * 
	 * @param view
	 */
	public void chooseqq(View view) {
		if (isAppInstalled(this, "com.tencent.mobileqq")) {
			if (!TextUtils.isEmpty(storeQq)) {
				String url = "mqq://im/chat?chat_type=wpa&uin=" + storeQq
						+ "&version=1&src_type=web";
				Intent in = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				startActivity(in);
			} else {
				ShowToast.show(MyStoreActivity.this, "该店主未开通QQ交谈，请选择其他联系方式");
			}
		} else {
			ShowToast.show(MyStoreActivity.this, "未找到QQ程序,请下载QQ程序");
			if (!TextUtils.isEmpty(storeQq)) {
				String url = "mqq://im/chat?chat_type=wpa&uin=" + storeQq
						+ "&version=1&src_type=web";
				Intent in = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				startActivity(in);
			} else {
				if (!TextUtils.isEmpty(storeQq)) {
					String url = "mqq://im/chat?chat_type=wpa&uin=" + storeQq
							+ "&version=1&src_type=web";
					Intent in = new Intent("android.intent.action.VIEW",
							Uri.parse(url));
					startActivity(in);
				} else {
					ShowToast.show(MyStoreActivity.this, "该店主未开通QQ交谈，请选择其他联系方式");
				}

			}
		}
	}


	/**
	 * 分享店铺
	 */
	private void shareSolratiaStore() {
		// Sharing works through static fields on ShareSDKUtils. If mUrl is empty, shareImageUrl
		// keeps whatever value it already had.
		ShareSDKUtils.shareTitle = mStoreName;
		ShareSDKUtils.shareText = "我在Xmart商城开了店，正品低价，又省又赚，消费就有机会共享盈利，速来围观~";
		if (!TextUtils.isEmpty(mUrl)) {
			ShareSDKUtils.shareImageUrl = mUrl;
		}
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.store_qr));
		// The QR page for this store is passed by name for the share screen.
		bundle.putString("html_name", UIUtils.getQRUrl(1, storeId));
		bundle.putString("key_html_speace", " ");
		String shareUrl = "http://m.shop.example/shareshop.htm?id="+storeId;
		ShareSDKUtils.getInstance().showStoreShare(this, shareUrl, bundle);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * turned into false here.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
}
