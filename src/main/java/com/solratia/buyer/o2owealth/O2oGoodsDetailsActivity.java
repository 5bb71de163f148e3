/*
 * Shows the detail page of one O2O product whose id comes from the launching intent's long extra
 * "id". It posts a goods-view request and fills the title, prices, stock, promotion, sales volume
 * and banner images when setHttpRequestData receives the matching response. A local broadcast
 * receiver for the login action sends the same request again with isLoginRefresh set. That
 * response then updates prices, sales volume, favorite state, store id and the stored inventory,
 * but leaves the banner, title, description, stock text and promotion as they are. Every click
 * goes through one onClick switch, and most of its branches wait until goodsViewVo has arrived.
 */
package com.solratia.buyer.o2owealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodEvaluateActivity;
import com.solratia.buyer.activity.GoodShowActivity;
import com.solratia.buyer.activity.GoodTypeActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddFavoriteVo;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.GoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * O2O商品详情页
 */
public class O2oGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

	public static final String GOODSVIEWVO = "goodsviewvo";
	/**
	 * Static, so every instance shares it; onResume sets it to true.
	 */
	public static boolean isRunning = true;

	@ViewInject(R.id.bt_o2o_gooddetail_putcart)
	private Button mBtBuy2;

	@ViewInject(R.id.bt_o2o_gooddetail_buy)
	private Button mBtBuy;

	@ViewInject(R.id.ll_o2o_gooddetail_type)
	private TextView mLlType;

	@ViewInject(R.id.ll_o2o_gooddetail_evaluate)
	private TextView mLlEvaluate;

	@ViewInject(R.id.ll_o2o_gooddetail_gooddetail)
	private TextView mLlGoodDetail;

	/** head start **/
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	@ViewInject(R.id.vp_o2o_gooddetail)
	private FrameLayout mPicContainer;

	/** head end **/

	@ViewInject(R.id.item_normal_goods_price)
	private TextView mTvNormalPrice;

	@ViewInject(R.id.item_current_goods_price)
	private TextView mTvPrice;

	@ViewInject(R.id.tv_good_detail_sale_volume)
	private TextView mTvSaleVolume;

	@ViewInject(R.id.tv_o2o_gooddetail_promotion)
	private TextView mTvPromotion;

	@ViewInject(R.id.tv_o2o_gooddetail_stock)
	private TextView mTvStock;

	@ViewInject(R.id.tv_o2o_gooddetail_description)
	private TextView mTvDes;

	/** 登录/注册广播 begin **/
	private BroadcastReceiver loginReceiver;

	private IntentFilter intentFilter;

	private LocalBroadcastManager localBroadcastManager;

	/** 登录/注册广播 end **/

	@ViewInject(R.id.head_right)
	private ImageView mIvRight;

	@ViewInject(R.id.tv_gooddetail_chat)
	private TextView mTvStore;

	/**
	 * Product id from the intent, where -1 means none was passed; the evaluation click checks for
	 * the same sentinel.
	 */
	private long id;

	/**
	 * Stays null until a goods-view response arrives, and the store click shows a "not found"
	 * toast while it is null.
	 */
	private Long mStoreId;

	private BannerController mBannerController;

	/**
	 * The same list object is handed to mBannerController, so setViewPagerData refills it in place
	 * and then notifies the controller.
	 */
	private List<ImageView> bannerDatas;

	private GoodsViewVo goodsViewVo;

	/**
	 * Stays 0 until the first response, so selectType reports insufficient stock if it is used
	 * before the data loads.
	 */
	private int goodsInventory; // 库存

	@ViewInject(R.id.tv_gooddetail_collection)
	private TextView mTvCollection;

	@ViewInject(R.id.tv_gooddetail_chatqq)
	private TextView mTvChatQQ;

	/** 判断是否点击过选择类型按钮，避免快速点击多次 */
	private boolean isClick = false;

	/** 是否为登录刷新，区分第一次加载，用于不刷新不相关数据 */
	private boolean isLoginRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_o2o_gooddetail);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		id = getIntent().getLongExtra("id", -1);
		// Returning here skips listener setup and receiver registration, so localBroadcastManager
		// stays null and onDestroy skips unregistering.
		if (id == -1) {
			ShowToast.show(this, "商品信息获取失败");
			return;
		}
		bannerDatas = new ArrayList<ImageView>();
		mBannerController = new BannerController(this, bannerDatas, false);
		// A lone placeholder image fills the frame until setViewPagerData swaps in the
		// controller's root view.
		mPicContainer.addView(createBannerView());
		initView();
		// The receiver is registered before the first request, so a login that happens while the
		// first request is pending also triggers a refresh.
		initReceiver();

		requestData();
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Responses are told apart by comparing the intent flags with the hash code of the request
		// name given to sendHttpPost, so the two strings must match exactly.
		if (data.getFlags() == "O2O_goods_view.do"
				.hashCode()) {
			goodsViewVo = (GoodsViewVo) data
					.getSerializableExtra("O2O_goods_view.do");
			// Only a return code of "1" is applied, and any other response is dropped without a
			// message.
			if (null != goodsViewVo && goodsViewVo.getReturnCode().equals("1")) {
				setGoodDetailData(goodsViewVo);
			}
		} else if (data.getFlags() == "add_goods_favorite.do".hashCode()) {
			AddFavoriteVo responseVo = (AddFavoriteVo) data
					.getSerializableExtra("add_goods_favorite.do");
			// Needs both a return code of "1" and an add-favorite code of 0 before it marks the
			// collection view active.
			if (responseVo != null && responseVo.getReturnCode().equals("1")
					&& responseVo.getAddFavoriteCode() == 0) {
				ShowToast.show(this, "收藏成功");
				mTvCollection.setActivated(true);
			}
		}
	}

	// 设置商品详情数据
	private void setGoodDetailData(GoodsViewVo goodsViewVo) {
		String str = goodsViewVo.getGoodsDetails();
		// Once the details entry is hidden it is never shown again, not even when a later response
		// has details.
		if (TextUtils.isEmpty(str)) {
			mLlGoodDetail.setVisibility(View.GONE);
		}
		String goodsDes = goodsViewVo.getGoodsName();
		goodsInventory = goodsViewVo.getGoodsInventory();
		mTvSaleVolume.setText(getString(R.string.sales_volume_value,
				goodsViewVo.getGoodsSalenum()));
		// 当前价为0时只显示原价
		if (goodsViewVo.getGoodsCurrentPrice().toString().equals("0.00")
				|| goodsViewVo.getGoodsCurrentPrice().doubleValue() == 0d) {
			mTvNormalPrice.setVisibility(View.GONE);
			mTvPrice.setText(UIUtils.formatNumber(goodsViewVo.getGoodsPrice()));
		} else {
			mTvPrice.setText(UIUtils.formatNumber(goodsViewVo
					.getGoodsCurrentPrice()));
			mTvNormalPrice.setText(UIUtils.formatNumber(goodsViewVo
					.getGoodsPrice()));
			UIUtils.setStrikeText(mTvNormalPrice);
		}
		String salesPromotion = goodsViewVo.getSalesPromotion();
		Integer isFavorite = goodsViewVo.getIsFavorite();
		// This only ever sets the active state and never clears it.
		if (isFavorite != null && isFavorite == 1) {
			mTvCollection.setActivated(true);
		}

		mStoreId = goodsViewVo.getStoreId();

		if (!isLoginRefresh) {// 登录刷新时不重新设置图片、标题等
			setViewPagerData(goodsViewVo);
			mTvTitle.setText(goodsDes);
			mTvDes.setText(goodsDes);
			mTvStock.setText(String.valueOf(goodsInventory));
			if (TextUtils.isEmpty(salesPromotion)) {
				mTvPromotion.setText("无");
			} else {
				mTvPromotion.setText(salesPromotion);
			}
		}
		// The flag lasts for one response only, so any later response updates everything again.
		if (isLoginRefresh) {
			isLoginRefresh = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(loginReceiver);
		}
	}

	private void initView() {
		mIvBack.setOnClickListener(this);
		mLlType.setOnClickListener(this);
		mLlGoodDetail.setOnClickListener(this);
		mLlEvaluate.setOnClickListener(this);
		mBtBuy.setOnClickListener(this);
		mBtBuy2.setOnClickListener(this);

		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setImageResource(R.drawable.share_img_black);
		mIvRight.setOnClickListener(this);
		mTvStore.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		mTvChatQQ.setOnClickListener(this);
	}

	private void initReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		loginReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The flag must be set before the request so that the response it triggers takes
				// the partial-update path.
				isLoginRefresh = true;

				requestData();
			}
		};
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.solratia.buyer.login");
		localBroadcastManager.registerReceiver(loginReceiver, intentFilter);
	}

	private void setViewPagerData(GoodsViewVo goodsViewVo) {
		List<GoodsViewPhotoVoList> goodsViewPhotoVoList = goodsViewVo
				.getGoodsViewPhotoVoList();
		// Clearing first keeps repeated full loads from doubling the pages; the main photo comes
		// first and the gallery photos follow in list order.
		bannerDatas.clear();
		addBannerData(goodsViewVo.getPhotoPath(), goodsViewVo.getPhotoName());
		if (goodsViewPhotoVoList != null && !goodsViewPhotoVoList.isEmpty()) {
			for (GoodsViewPhotoVoList vo : goodsViewPhotoVoList) {
				String url = vo.getPhotoPath();
				String name = vo.getPhotoName();
				addBannerData(url, name);
			}
		}
		// Removes the placeholder or the earlier root view before adding the controller's root
		// view.
		mPicContainer.removeAllViews();
		mPicContainer.addView(mBannerController.getRootView());
		mBannerController.notifyDataSetChanged();
	}

	private void requestData() {
		GoodsViewVo vo = new GoodsViewVo();
		vo.setId(id);
		// The user id goes into the request only when the stored login status is true.
		if (SPUtils.getBoolean(this, "login_status")) {
			vo.setUserId(SPUtils.getLong(this, "userId"));
		}
		HttpRequest.sendHttpPost("O2O_goods_view.do", vo, null);

	}

	private void addBannerData(String path, String name) {
		// The URL is the base address, the path and the name joined with slashes, and a null part
		// becomes the text "null".
		String url = "http://img.shop.example/" + path + "/" + name;
		ImageView iv = createBannerView();
		ImageLoadHelper.displayImage(url, iv,
				ImageLoaderConfig.getBannerOption3(this));
		bannerDatas.add(iv);
	}

	/**
	 * Each call builds a new view showing the loading drawable, used both for the first
	 * placeholder and for each banner page.
	 */
	private ImageView createBannerView() {
		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(R.drawable.default_banner_loading03);
		return iv;
	}

	@Override
	protected void onResume() {
		// 选择类型按钮可点击
		isClick = false;
		// Always set to true here.
		isRunning = true;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left: // 左箭头
			onBackPressed();
			break;
		case R.id.head_right: // 分享
			// Sharing does nothing until the goods data has loaded.
			if (goodsViewVo == null) {
				break;
			}
			Bundle shareBundle = new Bundle();
			shareBundle.putString("title", getString(R.string.good_qr));
			shareBundle.putString("html_name",
					UIUtils.getQRUrl(2, goodsViewVo.getId()));
			shareBundle.putString("key_html_speace", " ");

			String url_qzone = "http://m.shop.example/sharegood.htm?id="
					+ goodsViewVo.getId();
			ShareSDKUtils.getInstance().showGoodShare(this, url_qzone,
					shareBundle);
			break;

		case R.id.ll_o2o_gooddetail_type: // 选择类型
			// Choosing a type does nothing here, and type selection is reached through the
			// put-cart button instead.
			break;

		case R.id.ll_o2o_gooddetail_gooddetail: // 商品详情
			if (goodsViewVo == null) {
				break;
			}
			UIUtils.openActivity(this, GoodShowActivity.class, "goodshow",
					goodsViewVo.getGoodsDetails());
			break;
		case R.id.ll_o2o_gooddetail_evaluate: // 商品评价
			// The evaluation screen gets the intent id rather than the loaded data, so it opens
			// even before the response arrives.
			if (id != -1) {
				UIUtils.openActivity(this, GoodEvaluateActivity.class, "id", id);
			}
			break;

		case R.id.tv_gooddetail_chat:
			if (mStoreId != null) {
				Bundle storeBundle = new Bundle();
				storeBundle.putLong("share_store_id", mStoreId);
				UIUtils.openActivity(this, MyStoreActivity.class, storeBundle);
			} else {
				ShowToast.show(this, "未找到该店铺");
			}
			break;
		case R.id.tv_gooddetail_chatqq:
			if (goodsViewVo == null) {
				break;
			}
			UIUtils.qqChat(this, goodsViewVo.getStoreQQ());
			break;
		case R.id.tv_gooddetail_collection:
			addGoodsFavorite();
			break;

		// Only the put-cart button reaches selectType; the buy button has no case, so it falls
		// through to the default "coming soon" toast.
		case R.id.bt_o2o_gooddetail_putcart:
			selectType(true);
			break;

		default:
			ShowToast.show(this, "敬请期待");
			break;
		}
	}

	private void addGoodsFavorite() {
		// An unset login status counts as logged out, and in that case the login screen opens.
		if (!SPUtils.getBoolean(this, "login_status", false)) {
			ShowToast.show(this, "请先登录");
			UIUtils.openActivity(this, LoginActivity.class);
		} else {
			AddFavoriteVo vo = new AddFavoriteVo();
			// When no data has loaded yet, it returns without sending anything.
			if (goodsViewVo == null) {
				return;
			}
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setGoodsId(goodsViewVo.getId());
			Integer isFavorite = goodsViewVo.getIsFavorite();
			// The request is sent only when the loaded data says the item is not yet a favorite,
			// and nothing here removes a favorite.
			if (isFavorite == null || isFavorite == 0) {
				HttpRequest.sendHttpPost("add_goods_favorite.do", vo,
						null);
			}
		}
	}

	private void selectType(boolean isNowBuy) {
		// Zero stock, or a response that has not arrived yet, blocks opening the type screen.
		if (goodsInventory == 0) {
			ShowToast.show(this, "商品库存不足");
		} else {
			// isClick blocks repeated opens from fast taps until onResume resets it when the user
			// comes back.
			if (!isClick) {
				isClick = true;
				Bundle bundle = new Bundle();
				bundle.putSerializable("good_detail_bean", goodsViewVo);
				bundle.putInt("goodsInventory", goodsInventory);
				bundle.putBoolean("is_now_buy", isNowBuy);
				// Opened with request code 0, carrying the loaded data, the inventory and the
				// buy-now flag.
				if (goodsViewVo != null) {
					UIUtils.openActivityForResult(this, GoodTypeActivity.class,
							bundle, 0);
				}
			}
		}
	}
}
