/*
 * Shows a product summary from a GoodsViewVo passed under "good_detail_bean". It shows a photo
 * banner, prices, gift and bean rates, stock, promotion, postage and the cart badge, and sends
 * taps on to chat, store, cart, review, detail and type-selection screens. onCreateView injects
 * the views and wires the click listeners, then onActivityCreated reads the bean and fills every
 * view. Favoriting posts a request whose reply comes back through setHttpRequestData. Adding to
 * the cart opens the type screen for a result, and the returned count is added to the badge. The
 * isClick flag blocks a second type-screen launch until onResume clears it.
 */
package com.solratia.buyer.good_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodEvaluateActivity;
import com.solratia.buyer.activity.GoodShowActivity;
import com.solratia.buyer.activity.GoodTypeActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.ShopCartActivity;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddFavoriteVo;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.GoodsViewVo;
import com.solratia.seller.logistics_management.model.TransportTemplateListVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodInfoFragment extends BaseFragment implements View.OnClickListener{
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_good_detail, container, false);
		ViewUtils.inject(this, view);
		// Listeners are set on the injected fields, so this must follow the inject call.
		initView();
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		initData();
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView() {
		mTvChat.setOnClickListener(this);
		mLlType.setOnClickListener(this);
		mLlGoodDetail.setOnClickListener(this);
		mLlEvaluate.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		mTvCart.setOnClickListener(this);
		mBtBuy.setOnClickListener(this);
		mBtPutCart.setOnClickListener(this);
		mTvChatQQ.setOnClickListener(this);
	}
	
	private void initData() {
		// Precondition: the arguments must hold the bean. Every later method reads mGoodsViewVo.
		mGoodsViewVo = (GoodsViewVo) getArguments().getSerializable("good_detail_bean");
		bannerDatas = new ArrayList<>();
		// The banner starts with an empty list and a placeholder image. setViewPagerData then
		// swaps in the controller's view.
		mBannerController = new BannerController(getActivity(), bannerDatas, false);
		mPicContainer.addView(createBannerView());
		setGoodDetailData(mGoodsViewVo);
		setGoodGold();
	}
	
	/**
	 * Maps the product's rate to a gift rate one step lower, shown as a percent. Example: 0.3
	 * gives 0.2, shown as "20%". The checks use exact double equality, so any value other than 0.2
	 * to 0.5 (for example 0.6) falls back to 0.1.
	 */
	private void setGoodGold() {
		double goodRate = mGoodsViewVo.getGoodRate().doubleValue();
		NumberFormat nt = NumberFormat.getPercentInstance();
		nt.setMinimumFractionDigits(0);
		double giftRate;
		if(goodRate == 0.2){
			giftRate=0.1;
		}else if(goodRate == 0.3){
			giftRate=0.2;
		}else if(goodRate == 0.4){
			giftRate=0.3;
		}else if(goodRate == 0.5){
			giftRate=0.4;
		}else{
			giftRate=0.1;
		}
		mTvGoodGold.setText("赠送比例"+nt.format(giftRate));
	}
	
	private ImageView createBannerView() {
		ImageView iv = new ImageView(getActivity());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(R.drawable.default_banner_loading03);
		return iv;
	}
	
	private void setGoodDetailData(GoodsViewVo goodsViewVo) {
		int cartGoodsCount = goodsViewVo.getCartGoodsCount();
		String goodsName = goodsViewVo.getGoodsName();
		mTvSaleVolume
		.setText(getString(R.string.sales_volume_value, goodsViewVo.getGoodsInventory()));
		// A bean rate of zero hides the bean row and its divider line. Otherwise the rate is shown
		// as a whole percent, so 0.05 shows as "5%".
		if(goodsViewVo.getDouBeanRate().doubleValue()==0.0){
			mGoldBeanRoot.setVisibility(View.GONE);
			mLineView.setVisibility(View.GONE);
		}else{
			NumberFormat nt = NumberFormat.getPercentInstance();
			nt.setMinimumFractionDigits(0);
			mAngelBeanRate.setText("使用比例"+nt.format(goodsViewVo.getDouBeanRate().doubleValue()));
		}
		
		double goodPrice;
		// A current price above zero counts as a sale price. It is shown, and the regular price
		// beside it is struck through. Otherwise only the regular price shows.
		if(goodsViewVo.getGoodsCurrentPrice().doubleValue() > 0){
			mTvPrice.setText(UIUtils.formatNumber(goodsViewVo.getGoodsCurrentPrice()));
			goodPrice=goodsViewVo.getGoodsCurrentPrice().doubleValue();
			
			mTvNormalPrice.setText(UIUtils.formatNumber(goodsViewVo.getGoodsPrice()));
			UIUtils.setStrikeText(mTvNormalPrice);
		} else {
			mTvNormalPrice.setVisibility(View.GONE);
			mTvPrice.setText(UIUtils.formatNumber(goodsViewVo.getGoodsPrice()));
			goodPrice=goodsViewVo.getGoodsPrice().doubleValue();
		}
		int i=(int)(goodPrice*0.1);
		String salesPromotion = goodsViewVo.getSalesPromotion();
		setViewPagerData(goodsViewVo);
		mTvDes.setText(goodsName);
		mTvStock.setText(String.valueOf(mGoodsViewVo.getGoodsInventory()));
		// An empty or null promotion shows a placeholder word.
		if (TextUtils.isEmpty(salesPromotion)) {
			mTvPromotion.setText("无");
		} else {
			mTvPromotion.setText(salesPromotion);
		}

		// The cart count and the favorite state appear only when the stored login flag is true.
		// Logged out, the badge is "0". onActivityResult parses this text as an integer, so it
		// must stay numeric.
		if (SPUtils.getBoolean(UIUtils.getContext(), "login_status")) {
			mTvCartGoodsNum.setText(""+cartGoodsCount);
			if (goodsViewVo.getIsFavorite() == 1) {
				mTvCollection.setActivated(true);
			}
		} else {
			mTvCartGoodsNum.setText("0");
		}
		Integer goodsTransfee = mGoodsViewVo.getGoodsTransfee();
		String expressFee = mGoodsViewVo.getExpressFee();
		// A transfee of 0 means expressFee holds JSON, unless it is empty or the free-shipping
		// word. The JSON is a list of transport entries, and the first entry's city and fee are
		// shown. Transfee 1 shows free shipping, 2 shows freight collect, and any other value
		// leaves the text unchanged.
		if(goodsTransfee == 0 && !TextUtils.isEmpty(expressFee) && !"包邮".equals(expressFee)) {
			Gson gson = new Gson();
			List<TransportTemplateListVo.TransportTemplateListBean.TransInfoBean> list = gson.fromJson(expressFee, new TypeToken<List<TransportTemplateListVo.TransportTemplateListBean.TransInfoBean>>() {
			}.getType());
			String freightStr = list.get(0).getCity_name() + " | 快递:￥" + list.get(0).getTrans_fee();
			mTvYoufei.setText(freightStr);
		} else if(goodsTransfee == 1) {
			mTvYoufei.setText("包邮");
		} else if(goodsTransfee == 2) {
			mTvYoufei.setText("运费到付");
		}
	}
	

	
	/**
	 * Rebuilds the banner with the main photo first and then any extra photos, in list order.
	 * Clearing first keeps repeated calls from stacking duplicates. The placeholder is then
	 * swapped for the controller's root view, and the controller is notified of the new data.
	 */
	private void setViewPagerData(GoodsViewVo goodsViewVo) {
		List<GoodsViewPhotoVoList> goodsViewPhotoVoList = goodsViewVo.getGoodsViewPhotoVoList();
		bannerDatas.clear();
		addBannerData(goodsViewVo.getPhotoPath(), goodsViewVo.getPhotoName());
		if(goodsViewPhotoVoList != null && !goodsViewPhotoVoList.isEmpty()) {
			for (GoodsViewPhotoVoList vo : goodsViewPhotoVoList) {
				addBannerData(vo.getPhotoPath(), vo.getPhotoName());
			}
		}
		mPicContainer.removeAllViews();
		mPicContainer.addView(mBannerController.getRootView());
		mBannerController.notifyDataSetChanged();
	}
	
	private void addBannerData(String path, String name){
		// The URL is the fixed image host plus path, "/", and name. Path "a" with name "b.jpg"
		// ends in "/a/b.jpg". The image loads into the view asynchronously, while the view is
		// added to the list right away.
		String url = "http://img.shop.example/" + path +"/" + name;
		ImageView iv = createBannerView();
		ImageLoadHelper.displayImage(url, iv, ImageLoaderConfig.getBannerOption3(getActivity()));
		bannerDatas.add(iv);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The store button needs a store id; without one only a toast appears. The evaluate
			// row is ignored when the id is -1. The type row and the buy button both open type
			// selection in buy mode, while put-cart opens it in cart mode.
			case R.id.tv_gooddetail_chat:
				if(mGoodsViewVo.getStoreId() != null) {
					Bundle bundle = new Bundle();
					bundle.putLong("share_store_id", mGoodsViewVo.getStoreId());
					UIUtils.openActivity(getActivity(), MyStoreActivity.class, bundle);
				} else {
					ShowToast.show(UIUtils.getContext(), "未找到该店铺");
				}
				break;
			case R.id.tv_gooddetail_chatqq:
				UIUtils.qqChat(getActivity(), mGoodsViewVo.getStoreQQ());
				break;
			case R.id.tv_gooddetail_collection:
				addGoodsFavorite();
				break;
			case R.id.tv_gooddetail_cart:
				UIUtils.openActivity(getActivity(), ShopCartActivity.class);
				break;
			case R.id.ll_gooddetail_type:
				selectType(true);
				break;
			case R.id.ll_gooddetail_gooddetail:
				UIUtils.openActivity(getActivity(), GoodShowActivity.class, "goodshow", mGoodsViewVo.getGoodsDetails());
				break;
			case R.id.ll_gooddetail_evaluate:
				if(mGoodsViewVo.getId() != -1) {
					UIUtils.openActivity(getActivity(), GoodEvaluateActivity.class, "id", mGoodsViewVo.getId());
				}
				break;
			case R.id.bt_gooddetail_buy:
				selectType(true);
				break;
			case R.id.bt_gooddetail_putcart:
				selectType(false);
				break;
		}
	}

	private void addGoodsFavorite() {
		// A user who is logged out is sent to login. For a user who is logged in, a request is
		// posted only when the product isn't a favorite yet; otherwise nothing happens.
		boolean islogin = SPUtils.getBoolean(UIUtils.getContext(), "login_status", false);
		if(!islogin) {
			ShowToast.show(UIUtils.getContext(), "请先登录");
			UIUtils.openActivity(getActivity(), LoginActivity.class);
		} else {
			AddFavoriteVo vo = new AddFavoriteVo();
			vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
			vo.setGoodsId(mGoodsViewVo.getId());
			if(mGoodsViewVo.getIsFavorite() == 0) {
				HttpRequest.sendHttpPost("add_goods_favorite.do", vo, getActivity());
			}
		}
	}


	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// A reply is matched by intent flags equal to the action name's hashCode, and its payload
		// is stored under that same name. Only a returnCode of "1" with addFavoriteCode 0 marks
		// the item as collected.
		if (data.getFlags() == "add_goods_favorite.do".hashCode()) {
			AddFavoriteVo responseVo = (AddFavoriteVo) data.getSerializableExtra("add_goods_favorite.do");
			if (responseVo != null && responseVo.getReturnCode().equals("1")) {
				if(responseVo.getAddFavoriteCode() == 0) {
					ShowToast.show(getActivity(), "收藏成功");
					mTvCollection.setActivated(true);
				}
			}
		}
	}


	private void selectType(boolean isNowBuy) {
		// Zero stock blocks selection with a toast. isClick stops a double tap from opening two
		// type screens.
		if(mGoodsViewVo.getGoodsInventory() == 0){
			ShowToast.show(UIUtils.getContext(),"商品库存不足");
		}else if(!isClick){
			isClick = true;
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("good_detail_bean", mGoodsViewVo);
			mBundle.putInt("goodsInventory", mGoodsViewVo.getGoodsInventory());
			mBundle.putBoolean("is_now_buy", isNowBuy);
			// Buy mode opens the screen plainly. Cart mode uses request code 0 so that the added
			// count comes back through onActivityResult.
			if(isNowBuy) {
				UIUtils.openActivity(getActivity(), GoodTypeActivity.class, mBundle);
			} else {
				UIUtils.openActivityForResult(getActivity(), GoodTypeActivity.class, mBundle, 0);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the type screen's result code counts. The added amount defaults to 0 when the extra
		// is missing. Example: a badge of "3" with an extra of 2 becomes "5".
		if(resultCode == GoodTypeActivity.TYPE_RESULT_CODE) {
			if(data != null) {
				int extra = data.getIntExtra("shop_cart_account", 0);
				Integer shownCount = Integer.parseInt(mTvCartGoodsNum.getText().toString());
				mTvCartGoodsNum.setText(String.valueOf(shownCount + extra));
			}
		}
	}
	
	@Override
	public void onResume() {
		// Coming back to this screen re-enables the type-selection buttons.
		isClick = false;
		super.onResume();
	}

	/**
	 * The banner image views. addBannerData fills this list, and the controller is notified after
	 * each refill.
	 */
	private List<ImageView> bannerDatas;
	private BannerController mBannerController;
	/**
	 * Set when the type screen is launched and cleared in onResume.
	 */
	private boolean isClick = false;
	private GoodsViewVo mGoodsViewVo;
	@ViewInject(R.id.tv_gooddetail_good_gold)
	private TextView mTvGoodGold;
	@ViewInject(R.id.tv_good_detail_sale_volume)
	private TextView mTvSaleVolume;
	@ViewInject(R.id.good_detail_angel_bean_rate)
	private TextView mAngelBeanRate;
	@ViewInject(R.id.item_current_goods_price)
	private TextView mTvPrice;
	@ViewInject(R.id.gooddetail_gold_bean_line)
	private View mLineView;
	@ViewInject(R.id.gooddetail_gold_bean_root)
	private LinearLayout mGoldBeanRoot;
	@ViewInject(R.id.item_normal_goods_price)
	private TextView mTvNormalPrice;
	@ViewInject(R.id.vp_gooddetail)
	private FrameLayout mPicContainer;
	@ViewInject(R.id.tv_gooddetail_chat)
	private TextView mTvChat;
	@ViewInject(R.id.tv_gooddetail_chatqq)
	private TextView mTvChatQQ;
	@ViewInject(R.id.ll_gooddetail_type)
	private TextView mLlType;
	@ViewInject(R.id.ll_gooddetail_gooddetail)
	private TextView mLlGoodDetail;
	@ViewInject(R.id.ll_gooddetail_evaluate)
	private TextView mLlEvaluate;
	@ViewInject(R.id.tv_gooddetail_collection)
	private TextView mTvCollection;
	@ViewInject(R.id.tv_gooddetail_cart)
	private TextView mTvCart;
	@ViewInject(R.id.bt_gooddetail_buy)
	private Button mBtBuy;
	@ViewInject(R.id.bt_gooddetail_putcart)
	private Button mBtPutCart;

	@ViewInject(R.id.tv_gooddetail_description)
    private TextView mTvDes;
    @ViewInject(R.id.tv_gooddetail_postage)
    private TextView mTvYoufei;
    @ViewInject(R.id.tv_gooddetail_stock)
    private TextView mTvStock;
    @ViewInject(R.id.tv_gooddetail_promotion)
    private TextView mTvPromotion;
    @ViewInject(R.id.tv_gooddetail_cartgoodsnum)
    private TextView mTvCartGoodsNum;
}
