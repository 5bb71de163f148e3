/*
 * Shows the vote details of an opened item: a list of participants with their shares, votes and
 * times, plus a summary and fixed rule text. onCreate injects the views and builds the list header
 * and rules in initView. It then reads a CloudOpenVo from the "obj" extra and posts its id to
 * "angel_result_vote.do". setHttpRequestData fills the list from the response's buyer details,
 * while the summary fields come from the intent's CloudOpenVo. The header reuses the row layout as
 * a column-title row.
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudBuyerDetailViewVo;
import com.solratia.buyer.vo.CloudBuyerDetailVo;
import com.solratia.buyer.vo.CloudOpenVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 类注释:投票详情页
 */
public class CloudVoteDetailActivity extends BaseActivity {

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.vote_detail_listview)
	private ListView mVoteDetailLv;
	@ViewInject(R.id.vote_detail_luckynumber)
	private TextView mVoteDetailLuckynumber;
	@ViewInject(R.id.vote_detail_announced_time)
	private TextView mVoteDetailAnnouncedtime;
	@ViewInject(R.id.vote_detail_total)
	private TextView mVoteDetailTotal;
	@ViewInject(R.id.vote_detail_sum)
	private TextView mVoteDetailSum;
	/**
	 * These four header fields are bound by the second inject in initView, against the inflated
	 * header view rather than the activity layout.
	 */
	@ViewInject(R.id.item_vote_detail_username)
	private TextView mLvHeaderUsername;
	@ViewInject(R.id.item_vote_detail_buytotal)
	private TextView mLvHeaderBuytotal;
	@ViewInject(R.id.item_vote_detail_votesum)
	private TextView mLvHeaderVotesum;
	@ViewInject(R.id.item_vote_detail_time)
	private TextView mLvHeaderTime;
	/**
	 * Rule block views, styled and filled with HTML text in initView.
	 */
	@ViewInject(R.id.root_cooperation_rule)
	LinearLayout mRuleRoot;
	@ViewInject(R.id.tv_cooperation_rule_change)
	TextView mTvChange;
	@ViewInject(R.id.tv_cooperation_rule_code)
	TextView mTvCode;
	@ViewInject(R.id.tv_cooperation_rule_luck)
	TextView mTvLuck;



	/**
	 * The opened item from the intent; it gives the request id and every summary value.
	 */
	private CloudOpenVo openVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_detail);
		ViewUtils.inject(this);
		// initView only touches views, so it can run before openVo is read.
		initView();
		openVo = (CloudOpenVo) getIntent().getSerializableExtra("obj");
		requestNetData();
	}

	private void initView() {
		mHeadTitle.setText("投票详情");
		mHeadBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mVoteDetailLv.setFocusable(false);
		// The header is inflated from the same layout as the rows and added before setAdapter,
		// which ListView requires on older platform versions.
		View v = LayoutInflater.from(this).inflate(R.layout.item_vote_detail,
				null);
		mVoteDetailLv.addHeaderView(v);
		// The second inject binds the header's ids within v, filling the four header fields.
		ViewUtils.inject(this, v);
		// Each header cell gets 12dp of top and bottom padding.
		mLvHeaderUsername.setPadding(0, UIUtils.dip2Px(12), 0,
				UIUtils.dip2Px(12));
		mLvHeaderBuytotal.setPadding(0, UIUtils.dip2Px(12), 0,
				UIUtils.dip2Px(12));
		mLvHeaderVotesum.setPadding(0, UIUtils.dip2Px(12), 0,
				UIUtils.dip2Px(12));
		mLvHeaderTime.setPadding(0, UIUtils.dip2Px(12), 0, UIUtils.dip2Px(12));
		mRuleRoot.setBackgroundResource(R.color.white_color);
		// Html.fromHtml turns the font tags into coloured spans.
		mTvChange.setText(Html
				.fromHtml("用天使币兑换礼品，<font color=\"#e516a5\">升级/充值</font>自动获得天使币；"));
		mTvCode.setText(Html
				.fromHtml("参与兑换礼品时，随机分配<font color=\"#e516a5\">唯一</font>互助码；"));
		// "&lt;=" is decoded by Html.fromHtml into "<=". A raw "<" would be read as the start of a
		// tag.
		mTvLuck.setText(Html
				.fromHtml("兑换时，每位参与者填写 &lt;= <font color=\"#e516a5\">自己参与份数</font>的投票；投票相加总和即为幸运码，拥有幸运码者即成为<font color=\"#e516a5\">幸运星</font>获得该礼品。"));
	}

	private void requestNetData() {
		// With no item, only a toast is shown and no request is sent.
		if (openVo == null) {
			ShowToast.show(this, "数据获取失败");
		} else {
			CloudBuyerDetailVo vo = new CloudBuyerDetailVo();
			vo.setOpenId(openVo.getId());
			HttpRequest.sendHttpPost("angel_result_vote.do", vo, this);
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// The response is read from the extra keyed by the action name; "1".equals also covers a
		// null return code, and any failure leaves the screen unchanged.
		CloudBuyerDetailVo responseVo = (CloudBuyerDetailVo) data
				.getSerializableExtra("angel_result_vote.do");
		if (responseVo != null && "1".equals(responseVo.getReturnCode())) {
			// Each buyer detail becomes one row under the header.
			mVoteDetailLv.setAdapter(new VoteDetailAdapter(this, responseVo
					.getBuyerDetails()));

			// The lucky number and the vote sum both show the item's cloudCode, as the rules say
			// the sum of the votes is the lucky code; for example, cloudCode 57 gives "57" and
			// "57票".
			mVoteDetailLuckynumber.setText(String.valueOf(openVo.getCloudCode()));
			mVoteDetailAnnouncedtime.setText(StringFomatUtils
					.formatYMDHM(openVo.getAddtime()));

			// The total is the goods count followed by the share unit "份".
			mVoteDetailTotal.setText(openVo.getCloudGoodsVo().getGoodsCount()
					+ "份");
			mVoteDetailSum.setText(openVo.getCloudCode() + "票");

		}

	}

	/**
	 * A static nested class, so it holds no reference to the activity; the context is passed in.
	 */
	private static class VoteDetailAdapter extends
			BaseBaseAdapter<CloudBuyerDetailViewVo> {

		public VoteDetailAdapter(Context context,
								 List<CloudBuyerDetailViewVo> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			// A recycled row view is reused, and SuperViewHolder.get finds each child by id.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_vote_detail, null);
			}
			TextView mItemVoteDetailUsername = SuperViewHolder.get(convertView,
					R.id.item_vote_detail_username);
			TextView mItemVoteDetailBuytotal = SuperViewHolder.get(convertView,
					R.id.item_vote_detail_buytotal);
			TextView mItemVoteDetailVotesum = SuperViewHolder.get(convertView,
					R.id.item_vote_detail_votesum);
			TextView mItemVoteDetailTime = SuperViewHolder.get(convertView,
					R.id.item_vote_detail_time);
			// ListView's wrapping adapter accounts for the header, so position here is already an
			// index into datas.
			mItemVoteDetailUsername.setText(datas.get(position).getUserVo()
					.getTruename());
			mItemVoteDetailBuytotal.setText(datas.get(position).getBuyCounts()
					+ "份");
			// For example, userSelectNumber 3 gives "投3票".
			mItemVoteDetailVotesum.setText("投"
					+ datas.get(position).getUserSelectNumber() + "票");
			mItemVoteDetailTime.setText(StringFomatUtils
					.formatYMDHM(datas.get(position).getAddtime()));
			return convertView;
		}
	}
}
