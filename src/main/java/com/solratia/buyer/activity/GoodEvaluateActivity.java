/*
 * Lists a product's buyer reviews, filtered by the good, medium or bad tab, with pull-down refresh
 * and pull-up paging. A header view with rating counts and percentage bars is inflated into the
 * list and filled from the first successful response. Tab changes and refresh gestures reset or
 * advance mCurrentPage and call requstDataFromNet. The "goods_evaluation_list.do" response arrives
 * in setHttpRequestData, which appends entries to mDatas for EvaluateAdapter. It also ends the
 * refresh animation.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsEvaluationVo;
import com.solratia.buyer.vo.GoodsEvaluationVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GoodEvaluateActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.lv_goodevaluate_evaluate)
	private PullToRefreshListView mListEvaluate;


	@ViewInject(R.id.rg_evaluate_evaluate)
	private RadioGroup mContainer;
	@ViewInject(R.id.rb_goodevaluate_evaluate1)
	private RadioButton goodevaluate1;
	@ViewInject(R.id.rb_goodevaluate_evaluate2)
	private RadioButton centerevaluate2;
	@ViewInject(R.id.rb_goodevaluate_evaluate3)
	private RadioButton badevaluate3;

	@ViewInject(R.id.tv_goodevaluate_biggep)
	private TextView mTvBigGep;
	@ViewInject(R.id.tv_goodevaluate_gep)
	private TextView mTvGep;
	@ViewInject(R.id.tv_goodevaluate_cep)
	private TextView mTvCep;
	@ViewInject(R.id.tv_goodevaluate_bep)
	private TextView mTvBep;

	@ViewInject(R.id.pb_goodevaluate_progress1)
	private ProgressBar progress1;
	@ViewInject(R.id.pb_goodevaluate_progress2)
	private ProgressBar progress2;
	@ViewInject(R.id.pb_goodevaluate_progress3)
	private ProgressBar progress3;

	private EvaluateAdapter mAdapter;
	private List<GoodsEvaluationVoList> mDatas;
	private long id;
	/**
	 * 1-based page number sent with each request. It is reset to 1 by tab changes and pull-down,
	 * and raised by pull-up.
	 */
	private int mCurrentPage = 1;
	/**
	 * Review filter sent to the server: 1 for the good tab, 0 for medium, -1 for bad.
	 */
	private int mCurrentBuyerVal = 1;
	/**
	 * True until the first successful response; the header counts and percentages are filled only
	 * once.
	 */
	private boolean isFirst = true;

	private boolean isLoadingMore = false;
	/**
	 * True until the first successful response, so the initial programmatic check of the good tab
	 * does not send a second request alongside the one in initData.
	 */
	private boolean isInit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodevaluate);
		ViewUtils.inject(this);
		id = getIntent().getLongExtra("id", 0);
		initPullToRefreshListView();
		mIvBack.setOnClickListener(this);
		mTvTitle.setText("商品评价");
		initData();
	}

	private void initPullToRefreshListView() {

		ListView refreshableView = mListEvaluate.getRefreshableView();

		View topView = View.inflate(UIUtils.getContext(),
				R.layout.activity_goodevaluate_top, null);

		// The header's views are injected into this activity's fields, which is how the rating
		// count and percentage fields get bound.
		ViewUtils.inject(this, topView);
		refreshableView.addHeaderView(topView);
		// 设置分割线
		refreshableView.setDivider(getResources().getDrawable(
				R.drawable.img_space));
		mListEvaluate.setOnRefreshListener(this);
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		mListEvaluate.setMode(PullToRefreshBase.Mode.BOTH);
		mDatas = new ArrayList<GoodsEvaluationVoList>();
		mAdapter = new EvaluateAdapter(mDatas);
		refreshableView.setAdapter(mAdapter);
	}

	private void initData() {
		mContainer.setOnCheckedChangeListener(this);
		// Checking here calls onCheckedChanged while isInit is still true, which clears the list
		// but skips the request; the explicit call below loads page 1 with filter 1.
		mContainer.check(R.id.rb_goodevaluate_evaluate1);
		requstDataFromNet();
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		// Only responses whose flags equal the hash code of the "goods_evaluation_list.do" request
		// name are handled.
		if (intent.getFlags() == "goods_evaluation_list.do".hashCode()) {
			GoodsEvaluationVo goodsEvaluationVo = (GoodsEvaluationVo) intent
					.getSerializableExtra("goods_evaluation_list.do");
			if (goodsEvaluationVo != null) {
				if (goodsEvaluationVo.getReturnCode().equals("1")) {
					// 数据请求成功进行解析
					isInit = false;
					if (isFirst) {// 只有刚开始的时候解析界面
						isFirst = false;
						// 解析界面
						setViewData(goodsEvaluationVo);
					}
					// 解析list
					List<GoodsEvaluationVoList> goodsEvaluationVoList = goodsEvaluationVo
							.getGoodsEvaluationVoList();
					// A null or empty page leaves mDatas as it was and shows a no-more-data toast.
					// The adapter is still notified, so a tab that was just cleared redraws empty.
					if (goodsEvaluationVoList == null
							|| goodsEvaluationVoList.size() == 0) {
						mAdapter.notifyDataSetChanged();
						ShowToast.show(this, "没有更多数据");
					} else {
						setListData(goodsEvaluationVo);
					}
				} else {
					ShowToast.show(this, goodsEvaluationVo.getResultMsg());
					// On a server error during pull-up, the page increment from onPullUpToRefresh
					// is undone, so the next pull asks for the same page again.
					if (isLoadingMore) {
						mCurrentPage--;
					}
				}
			}
			// This runs for every matching response, including a null payload, so the refresh
			// indicator always stops.
			isLoadingMore = false;
			mListEvaluate.onRefreshComplete();
		}
	}

	/**
	 * The request carries the current page as a string, the product id and the filter; the reply
	 * is handled in setHttpRequestData.
	 */
	private void requstDataFromNet() {
		GoodsEvaluationVo vo = new GoodsEvaluationVo();
		vo.setCurrentPage(mCurrentPage + "");
		vo.setGoodsId(id);
		vo.setEvaluateBuyerVal(mCurrentBuyerVal);
		HttpRequest.sendHttpPost("goods_evaluation_list.do", vo, null);
	}

	/**
	 * Appends rather than replaces. Callers that start from page 1 clear mDatas first, so pages
	 * accumulate in order.
	 */
	private void setListData(GoodsEvaluationVo goodsEvaluationVo) {
		mDatas.addAll(goodsEvaluationVo.getGoodsEvaluationVoList());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The percentage fields fill both the text labels and the bars; for example, a good percentage
	 * of 85.6 shows "(85.6%)" and sets the first bar to 85.
	 */
	private void setViewData(GoodsEvaluationVo goodsEvaluationVo) {
		goodevaluate1.setText("好评 (" + goodsEvaluationVo.getGoodEvas() + ")");
		centerevaluate2
				.setText("中评 (" + goodsEvaluationVo.getCommEvas() + ")");
		badevaluate3.setText("差评 (" + goodsEvaluationVo.getBadEvas() + ")");
		mTvBigGep.setText(goodsEvaluationVo.getGep() + "");
		mTvGep.setText("(" + goodsEvaluationVo.getGep() + "%)");
		mTvCep.setText("(" + goodsEvaluationVo.getCep() + "%)");
		mTvBep.setText("(" + goodsEvaluationVo.getBep() + "%)");
		progress1.setProgress(goodsEvaluationVo.getGep().intValue());
		progress2.setProgress(goodsEvaluationVo.getCep().intValue());
		progress3.setProgress(goodsEvaluationVo.getBep().intValue());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing before the request keeps entries from the previous filter out of the new list.
		if (mDatas != null) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}
		mCurrentPage = 1;

		switch (checkedId) {
		case R.id.rb_goodevaluate_evaluate1:
			// The good tab only requests after initialisation; its first load is the direct call
			// in initData.
			if (!isInit) {
				mCurrentBuyerVal = 1;
				requstDataFromNet();
			}
			break;
		case R.id.rb_goodevaluate_evaluate2:
			mCurrentBuyerVal = 0;
			requstDataFromNet();
			break;
		case R.id.rb_goodevaluate_evaluate3:
			mCurrentBuyerVal = -1;
			requstDataFromNet();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mDatas != null) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}
		mCurrentPage = 1;
		requstDataFromNet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag lets a failed response roll mCurrentPage back; it is cleared when any matching
		// response arrives.
		isLoadingMore = true;
		mCurrentPage++;
		requstDataFromNet();
	}

	private class EvaluateAdapter extends BaseBaseAdapter<GoodsEvaluationVoList> {

		public EvaluateAdapter(List<GoodsEvaluationVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated for every position and the passed convertView is not used.
			View view = View.inflate(UIUtils.getContext(),
					R.layout.item_evaluate_lv, null);
			RatingBar ratingBar = SuperViewHolder.get(view, R.id.ratingBar);
			TextView tvCustomer = SuperViewHolder.get(view,
					R.id.tv_item_evaluate_customer);
			TextView tvTime = SuperViewHolder.get(view,
					R.id.tv_item_evaluate_time);
			TextView tvText = SuperViewHolder.get(view,
					R.id.tv_item_evaluate_text);
			ImageView ivImg1 = SuperViewHolder.get(view,
					R.id.iv_evaluate_img1);
			ImageView ivImg2 = SuperViewHolder.get(view,
					R.id.iv_evaluate_img2);
			ImageView ivImg3 = SuperViewHolder.get(view,
					R.id.iv_evaluate_img3);
			TextView tvSpec = SuperViewHolder.get(view, R.id.tv_evaluate_spec);
			TextView tvReplyContent = SuperViewHolder.get(view,R.id.tv_evaluate_seller_reply);
			GoodsEvaluationVoList goodsEvaluationVoList = datas.get(position);

			tvCustomer
					.setText(datas.get(position).getTrueName());
			tvTime.setText(StringFomatUtils.formatYMDHM(datas
					.get(position).getAddTime()));
			tvText.setText(datas.get(position).getEvaluateInfo());
			if (TextUtils.isEmpty(goodsEvaluationVoList.getEvaluateSellerInfo())) {
				tvReplyContent.setVisibility(View.GONE);
			}else {
				tvReplyContent.setVisibility(View.VISIBLE);
				tvReplyContent.setText(UIUtils.getString(R.string.comment_value,goodsEvaluationVoList.getEvaluateSellerInfo()));
			}

			// Images and the spec line start hidden and show the default image, and only the
			// non-empty fields below make them visible.
			if (ivImg1.getVisibility() == View.VISIBLE) {
				ivImg1.setVisibility(View.GONE);
			}
			if (ivImg2.getVisibility() == View.VISIBLE) {
				ivImg2.setVisibility(View.GONE);
			}
			if (ivImg3.getVisibility() == View.VISIBLE) {
				ivImg3.setVisibility(View.GONE);
			}
			if (tvSpec.getVisibility() == View.VISIBLE) {
				tvSpec.setVisibility(View.GONE);
			}

			// The drawable check compares object identity, so the default image is set whenever
			// the current drawable is a different instance.
			if (ivImg1.getDrawable() != ResourceUtils
					.getResDrawable(R.drawable.default_img)) {
				ivImg1.setImageResource(R.drawable.default_img);
			}
			if (ivImg2.getDrawable() != ResourceUtils
					.getResDrawable(R.drawable.default_img)) {
				ivImg2.setImageResource(R.drawable.default_img);
			}
			if (ivImg3.getDrawable() != ResourceUtils
					.getResDrawable(R.drawable.default_img)) {
				ivImg3.setImageResource(R.drawable.default_img);
			}

			// An image or spec is shown only when its value is not exactly the empty string; each
			// image URL is the image host followed by the stored path.
			if (!"".equals(datas.get(position).getEvaImg1())) {
				ivImg1.setVisibility(View.VISIBLE);
				String url = "http://images.shop.example/"
						+ datas.get(position).getEvaImg1();
				ImageLoadHelper.displayImage(url, ivImg1);
			}
			if (!"".equals(datas.get(position).getEvaImg2())) {
				ivImg2.setVisibility(View.VISIBLE);
				String url = "http://images.shop.example/"
						+ datas.get(position).getEvaImg2();
				ImageLoadHelper.displayImage(url, ivImg2);
			}
			if (!"".equals(datas.get(position).getEvaImg3())) {
				ivImg3.setVisibility(View.VISIBLE);
				String url = "http://images.shop.example/"
						+ datas.get(position).getEvaImg3();
				ImageLoadHelper.displayImage(url, ivImg3);
			}
			if (!"".equals(datas.get(position).getGoodsSpec())) {
				tvSpec.setVisibility(View.VISIBLE);
				tvSpec.setText(datas.get(position).getGoodsSpec());
			}

			// Sets the stars from the description score; returning true from the touch listener
			// consumes every touch, so the user cannot change the rating.
			ratingBar.setRating(datas.get(position).getDescriptionEvaluate().floatValue());
			// the rating is display-only
			ratingBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			return view;
		}
	}
}
