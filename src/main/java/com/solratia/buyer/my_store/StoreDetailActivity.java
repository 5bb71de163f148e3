/*
 * Shows one store's profile. It posts "O2O_store_detail.do" with the "store_id" extra, then fills
 * the name, stars, logo, description, phone, QQ and address from the reply. Call, QQ and location
 * clicks read mGoodsVo, which holds the latest reply. The call and QQ buttons are made visible
 * only when the reply has a phone number or QQ number.
 */
package com.solratia.buyer.my_store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.live.view.CircleImageView;
import com.solratia.buyer.store.StoreLocationActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 店铺详情
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.store_detail_store_name)
	private TextView mStoreName;
	@ViewInject(R.id.store_detail_level)
	private RatingBar mStoreLevel;
	@ViewInject(R.id.store_detail_store_info)
	private TextView mStoreInfo;
	@ViewInject(R.id.store_detail_phone)
	private TextView mStorePhone;
	@ViewInject(R.id.store_detail_qq)
	private TextView mStoreQq;
	@ViewInject(R.id.store_detail_address)
	private TextView mStoreAddress;
	@ViewInject(R.id.store_detail_phone_btn)
	private TextView mStorePhoneBtn;
	@ViewInject(R.id.store_detail_qq_btn)
	private TextView mStoreQqBtn;
	@ViewInject(R.id.store_detail_back)
	private ImageView mStoreBack;
	// 地址
	@ViewInject(R.id.store_detail_location)
	private TextView mStoreLocation;
	// 头像
	@ViewInject(R.id.store_detail_avatar)
	private CircleImageView mStoreAvatar;
	/**
	 * Assigned from each matching reply, even when its return code is not "1"; the location click
	 * checks it for null.
	 */
	private GoodsVo mGoodsVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// Pulls the avatar up by 50dp with a negative top margin. The cast needs the avatar's
		// parent to be a LinearLayout.
		setAvatarLocation();
		mStorePhoneBtn.setOnClickListener(this);
		mStoreQqBtn.setOnClickListener(this);
		mStoreBack.setOnClickListener(this);
		mStoreLocation.setOnClickListener(this);
		// Sends -1 when the extra is absent.
		long storeId = getIntent().getLongExtra("store_id",-1);
		GoodsVo vo = new GoodsVo();
		vo.setStoreId(storeId);
		// setHttpRequestData picks out the reply by comparing the intent flags with this action
		// name's hash code.
		HttpRequest.sendHttpPost("O2O_store_detail.do", vo, this);
	}

	private void setAvatarLocation() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStoreAvatar
				.getLayoutParams();
		layoutParams.setMargins(0, -UIUtils.dip2Px(50), 0, 0);
		mStoreAvatar.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_detail_phone_btn:
			Intent in = new Intent();
			// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
			// permission.
			in.setAction(Intent.ACTION_CALL);
			in.setData(Uri.parse("tel:" + mGoodsVo.getStoreTelephone()));
			startActivity(in);
			break;
		case R.id.store_detail_qq_btn:
			UIUtils.qqChat(this, mGoodsVo.getStoreQq());
			break;
		case R.id.store_detail_location:
			// Treated as no location: no reply, a null latitude, or a latitude whose whole part is
			// 0, so 0.5 also counts as unset.
			if (mGoodsVo == null || mGoodsVo.getLatitude() == null || mGoodsVo.getLatitude().intValue() == 0) {
				ShowToast.show(this, "店主未设置具体的位置信息");
				return;
			}
			Bundle bundle = new Bundle();
			// Uses the same "latitude" and "longitude" keys as the map tap in MyStoreActivity,
			// plus the address.
			bundle.putSerializable("latitude", mGoodsVo.getLatitude().doubleValue());
			bundle.putSerializable("longitude", mGoodsVo.getLongitude().doubleValue());
			bundle.putString("store_detail_address", mGoodsVo.getStoreAddress());
			UIUtils.openActivity(this, StoreLocationActivity.class, bundle);
			break;
		case R.id.store_detail_back:
			finish();
			break;
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "O2O_store_detail.do".hashCode()){
			mGoodsVo = (GoodsVo) data
					.getSerializableExtra("O2O_store_detail.do");
			// Only return code "1" fills the views; any other code leaves them as laid out.
			if (mGoodsVo!=null&&mGoodsVo.getReturnCode().equals("1")){
				setStoreData(mGoodsVo);
			}
		}
	}
	
	private void setStoreData(GoodsVo goodsVo){
		mStoreName.setText(goodsVo.getStoreName());
		// 设置星级
		mStoreLevel.setRating(goodsVo.getStoreCredit().intValue());
		String url = "http://img.shop.example/"+goodsVo.getStoreLogoPath()+"/"+goodsVo.getStoreLogoName();
		ImageLoadHelper.displayImage(url, mStoreAvatar);
		//店铺描述
		if (TextUtils.isEmpty(goodsVo.getStoreInfo())){
			mStoreInfo.setText("店主很懒，未设置介绍");
		}else {
			mStoreInfo.setText(Html.fromHtml(goodsVo.getStoreInfo()));
		}

		// With no phone number a placeholder fills the line; with one, the number is shown and the
		// call button appears.
		if (TextUtils.isEmpty(goodsVo.getStoreTelephone())){
			mStorePhone.setText(getString(R.string.store_detail_phone, "店主未设置"));
		}else {
			mStorePhone.setText(getString(R.string.store_detail_phone, goodsVo.getStoreTelephone()));
			mStorePhoneBtn.setVisibility(View.VISIBLE);
		}

		// The QQ line works like the phone line: placeholder when empty, otherwise the number plus
		// a visible QQ button.
		if (TextUtils.isEmpty(goodsVo.getStoreQq())){
			mStoreQq.setText(getString(R.string.store_detail_qq, "店主未设置QQ"));
		}else {
			mStoreQq.setText(getString(R.string.store_detail_qq, goodsVo.getStoreQq()));
			mStoreQqBtn.setVisibility(View.VISIBLE);
		}
		mStoreAddress.setText(getString(R.string.store_detail_address, goodsVo.getStoreAddress()));
	}
}
