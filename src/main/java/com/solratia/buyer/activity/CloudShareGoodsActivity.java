/*
 * Shows one buyer's share post for an opened cloud item: the share text, up to three photos, the
 * goods image and times, and the winner's icon and name. onCreate reads a CloudOpenVo from the
 * "obj" extra, and intView posts its id to "cloud_angel_exchang_share.do". The reply arrives in
 * setHttpRequestData, which fills the goods, user and share sections in that order. Goods, times,
 * text and photos come from the response, while the user icon and name come from the intent's
 * CloudOpenVo. The scroll view is made visible only after a successful response that has at least
 * one photo.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudOpenVo;
import com.solratia.buyer.vo.CloudShowOrderViewVo;
import com.solratia.buyer.vo.GoodsViewPhotoVoList;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener of each photo view that initShareInfo shows.
 */
public class CloudShareGoodsActivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.cloud_share_goods_content)
	private TextView mCloudShareGoodsContent;
	@ViewInject(R.id.share_iv1)
	private ImageView mShareImg1;
	@ViewInject(R.id.share_iv2)
	private ImageView mShareImg2;
	@ViewInject(R.id.share_iv3)
	private ImageView mShareImg3;
	@ViewInject(R.id.cloud_share_goods_goodsimg)
	private ImageView mCloudShareGoodsimg;
	@ViewInject(R.id.cloud_share_goods_angexnumber)
	private TextView mCloudShareGoodsAngexnumber;
	@ViewInject(R.id.cloud_share_goods_jointime)
	private TextView mCloudShareGoodsJointime;
	@ViewInject(R.id.cloud_share_goods_finaltime)
	private TextView mCloudShareGoodsFinaltime;
	@ViewInject(R.id.cloud_share_goods_usericon)
	private ImageView mCloudShareGoodsUsericon;
	@ViewInject(R.id.cloud_share_goods_username)
	private TextView mCloudShareGoodsUsername;
	@ViewInject(R.id.share_photo_layout)
	private LinearLayout mSharePhotoLayout;
	@ViewInject(R.id.cloud_share_content_layout)
	private ScrollView scrollView;

	/**
	 * The opened item passed in by the caller; its id keys the request and its user fills the user
	 * section.
	 */
	private CloudOpenVo cloudOpenVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_share_goods);
		// Binds every @ViewInject field; it must follow setContentView and come before intView,
		// which uses the views at once.
		ViewUtils.inject(this);

		// Read before intView, which checks it for null before sending anything.
		cloudOpenVo = (CloudOpenVo) getIntent().getSerializableExtra("obj");

		intView();

	}

	private void intView() {
		mHeadTitle.setText(getResources().getString(R.string.title_share_goods));
		mHeadBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pads the photo row by 12dp on the left, right and bottom, converted to pixels.
		mSharePhotoLayout.setPadding(UIUtils.dip2Px(12), 0,
				UIUtils.dip2Px(12), UIUtils.dip2Px(12));

		// With no item passed in, a failure toast is shown and no request is sent.
		if (cloudOpenVo == null) {
			ShowToast.show(this,
					getResources().getString(R.string.share_goods_info_fail));
			return;
		}

		CloudShowOrderViewVo vo = new CloudShowOrderViewVo();
		vo.setOpenId(cloudOpenVo.getId());
		// The reply comes back asynchronously through setHttpRequestData, because this activity is
		// passed as the target.
		HttpRequest.sendHttpPost("cloud_angel_exchang_share.do", vo, this);

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are told apart by their Intent flags, which hold the hashCode of the action
		// name; the same name is the extra key for the response object.
		if (data.getFlags() == "cloud_angel_exchang_share.do".hashCode()) {

			CloudShowOrderViewVo responseVo = (CloudShowOrderViewVo) data
					.getSerializableExtra("cloud_angel_exchang_share.do");
			// A return code of "1" marks success; anything else, or a missing response, shows the
			// failure toast.
			if (responseVo != null && responseVo.getReturnCode().equals("1")) {

				List<GoodsViewPhotoVoList> photoVoLists = responseVo
						.getPhotoVoLists();
				// A successful reply with no photos is treated as nothing to show, so the scroll
				// view is never made visible.
				if (photoVoLists == null || photoVoLists.isEmpty()) {
					ShowToast.show(CloudShareGoodsActivity.this, "该商品还木有晒单!");
					return;
				}
				// The content is revealed first and then filled; the user section reads the
				// intent's item, not the response.
				scrollView.setVisibility(View.VISIBLE);
				initGoodsInfo(responseVo);
				initUserInfo();
				initShareInfo(responseVo);

			} else {
				ShowToast.show(this,
						getResources().getString(R.string.share_goods_info_fail));
			}

		}

	}

	// 初始化晒单图片及内容
	private void initShareInfo(CloudShowOrderViewVo cloudShowOrderViewVo) {
		// 评价内容是否为空
		if (TextUtils.isEmpty(cloudShowOrderViewVo.getContext())) {
			// TextUtils.isEmpty treats null and "" alike, so either one hides the text view.
			mCloudShareGoodsContent.setVisibility(View.GONE);
		} else {
			mCloudShareGoodsContent.setText(cloudShowOrderViewVo.getContext());
		}

		List<GoodsViewPhotoVoList> goodsViewPhotoVoLists = cloudShowOrderViewVo
				.getPhotoVoLists();
		String url;
		if (goodsViewPhotoVoLists == null || goodsViewPhotoVoLists.isEmpty()) {
			mShareImg1.setVisibility(View.GONE);
			mShareImg2.setVisibility(View.GONE);
			mShareImg3.setVisibility(View.GONE);
		} else {

			List<ImageView> imageViews = new ArrayList<ImageView>();
			imageViews.add(mShareImg1);
			imageViews.add(mShareImg2);
			imageViews.add(mShareImg3);

			List<String> urls = new ArrayList<String>();
			for (GoodsViewPhotoVoList photoVoLists : goodsViewPhotoVoLists) {
				// Each URL is the fixed image host, then photoPath, "/", and photoName; for
				// example, path "a/b" and name "c.jpg" end in "a/b/c.jpg".
				url = "http://img.shop.example/" + photoVoLists.getPhotoPath()
						+ "/" + photoVoLists.getPhotoName();
				urls.add(url);
			}
			// Only the first three URLs get a view. Given five photos, views 1 to 3 are filled and
			// URLs 4 and 5 are skipped, while with one photo, views 2 and 3 keep the visibility
			// set by the layout.
			for (int i = 0; i < urls.size(); i++) {
				if (i < 3) {
					ImageView tempIv = imageViews.get(i);
					tempIv.setOnClickListener(this);
					tempIv.setVisibility(View.VISIBLE);
					ImageLoadHelper.displayImage(urls.get(i), tempIv);
				}
			}
		}
	}

	// 初始化用户信息
	private void initUserInfo() {
		// The winner's data comes from the CloudOpenVo in the intent, built into an icon URL the
		// same way as the photo URLs.
		UserVo userVo = cloudOpenVo.getUserVo();
		String userIcon = "http://img.shop.example/" + userVo.getPhotoPath()
				+ "/" + userVo.getPhotoName();
		// Uses the circle display option, so the icon is drawn round.
		ImageLoadHelper.displayImage(userIcon, mCloudShareGoodsUsericon,
				ImageLoaderConfig.getCircleViewOption(this));
		// Puts the name into the cloud_winner_name template and colours it blue.
		mCloudShareGoodsUsername.setText(StringFomatUtils.xmlStrFormat(
				userVo.getTruename(), R.string.cloud_winner_name, R.color.blue));
	}

	// 初始化商品信息
	private void initGoodsInfo(CloudShowOrderViewVo responseVo) {
		// The goods image URL is built from the response's CloudGoodsVo path and name.
		String goodsImgUrl = "http://img.shop.example/"
				+ responseVo.getCloudGoodsVo().getPhotoPath() + "/"
				+ responseVo.getCloudGoodsVo().getPhotoName();
		ImageLoadHelper.displayImage(goodsImgUrl, mCloudShareGoodsimg);

		// The number shown is the goods id, put into the cloud_number template.
		mCloudShareGoodsAngexnumber.setText(StringFomatUtils
				.xmlStrFormat(String.valueOf(responseVo.getCloudGoodsVo()
						.getId()), R.string.cloud_number));
		// The join time is the response's addtime, and the open time is the goods' openWinnerTime;
		// both pass through formatYMDHM before templating.
		mCloudShareGoodsJointime.setText(StringFomatUtils.xmlStrFormat(
				StringFomatUtils.formatYMDHM(responseVo.getAddtime()),
				R.string.cloud_join_time));
		mCloudShareGoodsFinaltime.setText(StringFomatUtils
				.xmlStrFormat(StringFomatUtils.formatYMDHM(responseVo
						.getCloudGoodsVo().getOpenWinnerTime()),
						R.string.cloud_open_time));

	}

	@Override
	public void onClick(View v) {
	}
}
