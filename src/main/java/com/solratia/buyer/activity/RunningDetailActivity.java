/*
 * Shows one participation record for a cloud-goods round, read from the "CloudBuyerDetailViewVo"
 * intent extra, which must be present because initData dereferences it directly. It fills in the
 * vote count, goods name and image, unit price and total, and lists the bought codes through
 * CodesDetailAdapter. For an opened round it shows the winning code, searches the user's codes for
 * it to choose the win or no-win message, and enables a button that passes the goods record to
 * AnnounceResultActivity. Otherwise the button is disabled and the result area is hidden.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.cooperation.CodesDetailAdapter;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.ScrollListView;
import com.solratia.buyer.vo.CloudBuyCodesViewVo;
import com.solratia.buyer.vo.CloudBuyerDetailViewVo;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

public class RunningDetailActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.tv_runningdetail_goldnum)
	private TextView mTvGoldNum;
	@ViewInject(R.id.tv_runningdetail_oneNum)
	private TextView mTvOneNum;
	@ViewInject(R.id.tv_runningdetail_sum)
	private TextView mTvSum;
	@ViewInject(R.id.tv_runningdetail_des)
	private TextView mTvDes;
	@ViewInject(R.id.tv_runningdetail_ps)
	private TextView mTvPs;
	@ViewInject(R.id.iv_runningdetail_pic)
	private ImageView mIvPic;
	@ViewInject(R.id.bt_runningdetail_running)
	private Button mBtDetail;
	@ViewInject(R.id.lv_runningdetail_detail)
	private ScrollListView mListView;

	@ViewInject(R.id.rl_runningdetail_win)
	private RelativeLayout mWinRootView;
	@ViewInject(R.id.view_runningdetail_space)
	private View mSpaceView;
	@ViewInject(R.id.tv_runningdetail_win_num)
	private TextView mTvWinNum;
	@ViewInject(R.id.tv_runningdetail_win_status)
	private TextView mTvWinStatus;

	private CloudBuyerDetailViewVo mCloudBuyerDetailViewVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runningdetail);
		ViewUtils.inject(this);
		mListView.setFocusable(false);

		initData();
		initEvent();
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
	}

	private void initData() {
		mCloudBuyerDetailViewVo = (CloudBuyerDetailViewVo) getIntent()
				.getSerializableExtra("CloudBuyerDetailViewVo");

		// 本期投票数
		String oneNum = "" + mCloudBuyerDetailViewVo.getUserSelectNumber();
		SpannableString colorStr = StringFomatUtils
				.getColorStr("本期共投" + oneNum + "票", oneNum,
						R.color.orange_color);
		mTvOneNum.setText(colorStr);

		if (mCloudBuyerDetailViewVo.getIsOpen()) {
			mTvTitle.setText("已经开奖");
			mBtDetail.setBackgroundResource(R.drawable.orange_btn_selector_2);
			mBtDetail.setText("查看中奖详情");
			// The click listener is attached only in this branch, so the onClick case for this
			// button can run only for opened rounds.
			mBtDetail.setOnClickListener(this);

			mSpaceView.setVisibility(View.GONE);
			mWinRootView.setVisibility(View.VISIBLE);

			// Turned into a String so it can be compared with the split code strings below.
			String mWinCode = ""
					+ mCloudBuyerDetailViewVo.getCloudGoodsVo()
							.getOpenWinnerCode();
			mTvWinNum.setText("【" + mWinCode + "】");

			boolean contains = false;
			List<CloudBuyCodesViewVo> buyCodesViewVos = mCloudBuyerDetailViewVo
					.getBuyCodesViewVos();
			// Each record holds a comma-separated list of codes, and the loop stops at the first
			// record that contains the winning code; for codes "1001,1005" and winning code 1005 a
			// match is found and a win is shown.
			for (int i = 0; i < buyCodesViewVos.size(); i++) {
				String[] codes = buyCodesViewVos.get(i).getCodes().split(",");
				contains = Arrays.asList(codes).contains(mWinCode);
				if (contains) {
					break;
				}
			}
			// contains stays false when no record holds the code or the list is empty.
			configWinStatus(contains);

		} else {
			mBtDetail.setEnabled(false);// 未开奖
			mTvTitle.setText("等待揭晓");
			mSpaceView.setVisibility(View.VISIBLE);
			mWinRootView.setVisibility(View.GONE);
		}

		// 商品详情
		CloudGoodsViewVo cloudGoodsVo = mCloudBuyerDetailViewVo
				.getCloudGoodsVo();

		// 数量
		int buyCount = mCloudBuyerDetailViewVo.getBuyCounts();
		// 云购价
		int singlePrice = cloudGoodsVo.getGoodsNumber();

		// 云购号
		SpannableString cloudeNum = StringFomatUtils.xmlStrFormat(
				String.valueOf(cloudGoodsVo.getId()), R.string.cloud_number);
		// The cloud_number text is flattened to plain text and placed before the goods name.
		mTvDes.setText(cloudeNum.toString() + cloudGoodsVo.getGoodsName());
		// 图像
		String url = "http://img.shop.example/" + cloudGoodsVo.getPhotoPath()
				+ "/" + cloudGoodsVo.getPhotoName();
		// The image address joins the photo path and photo name under a fixed image host.
		ImageLoadHelper.displayImage(url, mIvPic);

		// 单价
		mTvGoldNum.setText(StringFomatUtils.xmlStrFormat(
				String.valueOf(singlePrice), R.string.angel_price_2,
				R.color.orange_color));

		initListView();

		// 总计
		String sumDes = StringFomatUtils.xmlStrFormat(
				String.valueOf(singlePrice * buyCount), R.string.angel_price)
				.toString();
		mTvSum.setText(sumDes);
	}

	private void configWinStatus(boolean contains) {
		// Orange is the default colour; only a win switches the text to red, and the same flag
		// picks the string resource.
		int textColor = UIUtils.getColor(R.color.orange_color);
		String s = contains ? ResourceUtils.getResString(R.string.cloud_winning_win) : ResourceUtils.getResString(R.string.cloud_winning_nowin);

		if (contains) {
			textColor = UIUtils.getColor(R.color.text_red_color);
		}

		mTvWinStatus.setText(s);
		mTvWinStatus.setTextColor(textColor);
	}

	private void initListView() {
		List<CloudBuyCodesViewVo> buyCodesViewVos = mCloudBuyerDetailViewVo
				.getBuyCodesViewVos();
		mListView.setAdapter(new CodesDetailAdapter(this, buyCodesViewVos));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.bt_runningdetail_running:
			Bundle bundle = new Bundle();
			// AnnounceResultActivity receives the goods record under "obj", so the buyer's user
			// record is attached to it first and travels with it.
			CloudGoodsViewVo cloudGoodsVo = mCloudBuyerDetailViewVo
					.getCloudGoodsVo();
			cloudGoodsVo.setUserVo(mCloudBuyerDetailViewVo.getUserVo());// 将购买的用户信息设置到cloudGoodsVo中去
			bundle.putSerializable("obj",
					mCloudBuyerDetailViewVo.getCloudGoodsVo());
			UIUtils.openActivity(this, AnnounceResultActivity.class, bundle);
			break;
		}
	}
}
