/*
 * Shows one product, identified by the "id" extra, with its info and image-text tabs plus a share
 * action. Startup reads the id, registers a login broadcast receiver and posts a "goods_view.do"
 * request. The response arrives in setHttpRequestData, which stores it in goodsViewVo, enables
 * sharing and the tab listener, and selects the first tab. onCheckedChanged then builds the
 * fragment for the chosen tab from goodsViewVo, so that field must be filled before any tab change
 * or share click.
 */
package com.solratia.buyer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.good_detail.GoodDetailFragment;
import com.solratia.buyer.good_detail.GoodInfoFragment;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodDetailActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_right)
	private ImageView mIvRight;
	@ViewInject(R.id.good_detail_rb1)
	private RadioButton mTitle1;
	@ViewInject(R.id.head_title)
	private RadioGroup mTitleRoot;

	/**
	 * The fragment most recently placed in the container; activity results are forwarded to it.
	 */
	private Fragment mCurrentFragment;

	private long id;

	private boolean isLoginRefresh = false;

	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver loginReceiver;
	private IntentFilter intentFilter;

	/**
	 * Last successful product response; the share handler and both tab fragments read from it.
	 */
	private GoodsViewVo goodsViewVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gooddetail);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		id = getIntent().getLongExtra("id", -1);
		// -1 is the default when no id extra was passed; in that case only a toast is shown, and
		// no listeners, receiver or request are set up, not even for the back button.
		if (id == -1) {
			ShowToast.show(this, "商品信息获取失败");
		} else {
			initView();
			initReceiver();
			requestData();
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is only created when a valid id was passed, so it may still be null here.
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(loginReceiver);
		}
		super.onDestroy();
	}

	private void initView() {
		mIvBack.setOnClickListener(this);
	}

	private void initReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// A login broadcast re-requests the product so that the new request carries the user id.
		loginReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLoginRefresh = true;
				requestData();
			}
		};
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.solratia.buyer.login");
		localBroadcastManager.registerReceiver(loginReceiver, intentFilter);
	}

	private void requestData() {
		GoodsViewVo vo = new GoodsViewVo();
		vo.setId(id);
		// The user id is added only while the stored login flag is true; otherwise the request
		// carries just the product id.
		if (SPUtils.getBoolean(this, "login_status")) {
			vo.setUserId(SPUtils.getLong(this, "userId"));
		}
		HttpRequest.sendHttpPost("goods_view.do", vo, this);
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		// Only responses whose flags equal the hash code of the "goods_view.do" request name are
		// handled here.
		if (intent.getFlags() == "goods_view.do".hashCode()) {
			goodsViewVo = (GoodsViewVo) intent
					.getSerializableExtra("goods_view.do");
			if (goodsViewVo != null) {
				if (goodsViewVo.getReturnCode().equals("1")) {
					mIvRight.setVisibility(View.VISIBLE);
					mIvRight.setImageResource(R.drawable.share_img_black);
					mIvRight.setOnClickListener(this);
					// The listener is attached before the first tab is checked, so that check
					// fires onCheckedChanged and shows the info fragment.
					mTitleRoot.setOnCheckedChangeListener(this);
					mTitle1.setChecked(true);
				} else {
					ShowToast.show(UIUtils.getContext(),
							goodsViewVo.getResultMsg());
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;
		case R.id.head_right:
			// Uses the current price when it is positive, else the regular price; for example, a
			// current price of 0 and a regular price of 59.9 share as 59.9.
			double price = goodsViewVo.getGoodsCurrentPrice().doubleValue() > 0 ? goodsViewVo
					.getGoodsCurrentPrice().doubleValue() : goodsViewVo
					.getGoodsPrice().doubleValue();

			// 分享文字
			ShareSDKUtils.shareTitle = goodsViewVo.getStoreName() + " "
					+ UIUtils.formatNumber(price) + "元 "
					+ goodsViewVo.getSalesPromotion();
			ShareSDKUtils.shareText = goodsViewVo.getGoodsName();
			ShareSDKUtils.shareImageUrl = "http://images.shop.example/"
					+ goodsViewVo.getPhotoPath() + "/"
					+ goodsViewVo.getPhotoName();
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.good_qr));
			bundle.putString("html_name",
					UIUtils.getQRUrl(2, goodsViewVo.getId()));
			bundle.putString("key_html_speace", " ");
			bundle.putString("key_share_img", goodsViewVo.getPhotoName());
			String shareUrl = "http://m.shop.example/sharegood.htm?id=" + goodsViewVo.getId();
			ShareSDKUtils.getInstance().showGoodShare(this, shareUrl,bundle);
			break;
		default:
			ShowToast.show(this, "敬请期待");
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to whichever tab fragment is currently shown; the call is skipped before any
		// tab has been selected.
		if (mCurrentFragment != null) {
			mCurrentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = supportFragmentManager
				.beginTransaction();
		// Each change builds a new fragment and replaces the container contents, tagged with the
		// fragment's class name.
		switch (checkedId) {
		case R.id.good_detail_rb1:// 商品信息
			GoodInfoFragment goodInfoFragment = new GoodInfoFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("good_detail_bean", goodsViewVo);
			goodInfoFragment.setArguments(bundle1);
			beginTransaction
					.replace(R.id.good_detail_container, goodInfoFragment,
							GoodInfoFragment.class.getSimpleName());
			mCurrentFragment = goodInfoFragment;
			break;
		case R.id.good_detail_rb2:// 图文详情
			GoodDetailFragment goodDetailFragment = new GoodDetailFragment();

			// The details are passed only when they are non-empty, so the fragment can get no
			// arguments at all.
			if (!TextUtils.isEmpty(goodsViewVo.getGoodsDetails())) {
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("good_detail_info",
						goodsViewVo.getGoodsDetails());
				goodDetailFragment.setArguments(bundle2);
			}
			beginTransaction.replace(R.id.good_detail_container,
					goodDetailFragment,
					GoodDetailFragment.class.getSimpleName());
			mCurrentFragment = goodDetailFragment;
			break;

		default:
			break;
		}
		// For any other checked id the transaction is committed with no changes.
		beginTransaction.commit();
	}
}
