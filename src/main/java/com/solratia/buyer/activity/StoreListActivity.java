/*
 * Shows the stores that match a search keyword passed in the launching intent. On creation it
 * binds an adapter over a shared list and posts one search request, picking the endpoint by which
 * intent extra is present. The base class then hands the response to setHttpRequestData, which
 * either appends the stores and refreshes the list or swaps the list for an empty view. Each row
 * shows the store's logo, name, credit rating and address. Tapping a row opens the store page with
 * the store's id, name and description score in a bundle.
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.ScrollListView;
import com.solratia.buyer.vo.O2OStoreVo;
import com.solratia.buyer.vo.StroeListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	/**
	 * List shared by reference with FloorAdapter, so appending to it and then calling
	 * notifyDataSetChanged is how new results reach the screen.
	 */
	private List<O2OStoreVo> mDatas;
	private FloorAdapter mAdapter;
	@ViewInject(R.id.store_list_back)
	private ImageView mIvBack;
	@ViewInject(R.id.store_list_search)
	private TextView mTvSearch;
	@ViewInject(R.id.lv_store_list)
	private ScrollListView mLvStoreList;
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mEmptyTv;
	@ViewInject(R.id.store_list_ptr_scrollview)
	private PullToRefreshScrollView mPtrView;
	/**
	 * Stays true until the first non-empty result arrives. It decides whether an empty result
	 * shows the full empty view or only the pull view's no-more footer.
	 */
	private boolean isFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		// Must run before initView, because the annotated view fields stay null until they are
		// injected.
		ViewUtils.inject(this);
		initView();
		initData();
	}

	/**
	 * The adapter has to be attached before requestData, because the response handler appends into
	 * mDatas and expects the adapter to already be watching it.
	 */
	private void initData() {
		mDatas = new ArrayList<O2OStoreVo>();
		mAdapter = new FloorAdapter(this, mDatas);
		mLvStoreList.setAdapter(mAdapter);
		requestData();
	}

	private void requestData() {
		StroeListVo vo = new StroeListVo();
		// The presence of "store_search_keyword" selects the O2O search endpoint. Otherwise the
		// "search" extra is sent, and getStringExtra yields null when that extra is absent.
		if (getIntent().hasExtra("store_search_keyword")) {
			String keyword = getIntent().getStringExtra("store_search_keyword");
			vo.setKeyword(keyword);
			HttpRequest
					.sendHttpPost("O2O_search_store.do", vo, this);
		}else {
			String searchStr = getIntent().getStringExtra("search");
			vo.setKeyword(searchStr);
			HttpRequest
					.sendHttpPost("search_store.do", vo, this);
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Responses are matched by comparing the intent flags with the hashCode of each endpoint
		// name, so any other response reaching this activity is ignored.
		if (data.getFlags() == "search_store.do".hashCode()
				|| data.getFlags() == "O2O_search_store.do".hashCode()) {
			StroeListVo storeListVo = null;
			// The same extra test as in requestData picks the result key, so the key always
			// matches the endpoint that was posted.
			if (getIntent().hasExtra("store_search_keyword")) {
				storeListVo = (StroeListVo) data
						.getSerializableExtra("O2O_search_store.do");
			}else {
				storeListVo = (StroeListVo) data
						.getSerializableExtra("search_store.do");
			}
			if (storeListVo != null) {
				// A return code of "1" is treated as success. For example, a first response with
				// zero stores shows the empty view, while a later empty response only shows the
				// no-more footer.
				if (storeListVo.getReturnCode().equals("1")) {
					if (isFirst) {
						List<O2OStoreVo> stroVos = storeListVo.getStroVos();
						if (stroVos!=null&&stroVos.size()>0) {
							mDatas.addAll(stroVos);
							mAdapter.notifyDataSetChanged();
							isFirst = false;
						} else {
							showEmptyView();
						}
					}else {
						List<O2OStoreVo> stroVos = storeListVo.getStroVos();
						if (stroVos!=null&&stroVos.size()>0) {
							mDatas.addAll(stroVos);
							mAdapter.notifyDataSetChanged();
							isFirst = false;
						} else {
							mPtrView.showNoMoreView();
						}
					}
					
				}else {
					// For any other return code, the list is hidden behind the "no matching
					// stores" empty view and the server's message is shown as a toast.
					mEmptyView.setVisibility(View.VISIBLE);
					mPtrView.setVisibility(View.GONE);
					mEmptyTv.setText("暂无相关店铺");
					ShowToast.show(StoreListActivity.this, storeListVo.getResultMsg());
				}
			}
			// Runs for every matched response, including one whose payload is null, so the
			// pull-to-refresh indicator always stops.
			mPtrView.onRefreshComplete();
		}
	}

	private void showEmptyView() {
		mPtrView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mEmptyTv.setText("暂无相关店铺");
	}

	private void initView() {
		mIvBack.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);

	}

	/**
	 * The back arrow and the search view share this listener, so tapping either one simply goes
	 * back.
	 */
	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	private class FloorAdapter extends BaseBaseAdapter<O2OStoreVo> {
		public FloorAdapter(Context context, List<O2OStoreVo> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated only when no recycled view is supplied; otherwise the recycled
			// row is refilled with this position's store.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_o2o_floor,
						null);
			}
			ImageView ivStoreLogo = SuperViewHolder.get(convertView,
					R.id.item_o2o_iv);
			
			TextView tvO2oStoreName = SuperViewHolder.get(convertView,
					R.id.item_o2o_des);
			
			RatingBar ratingBar = SuperViewHolder.get(convertView,
					R.id.o2o_ratingBar);
			
			TextView tvAddress = SuperViewHolder.get(convertView,
					R.id.item_o2o_address);
			
			TextView tvDistance = SuperViewHolder.get(convertView,
					R.id.item_o2o_floor_distance);
			// The distance field is hidden on every row in this list.
			tvDistance.setVisibility(View.GONE);
			final O2OStoreVo o2OStoreVo = datas.get(position);
			// The logo URL is the image host followed by the store's logo path and logo name,
			// joined with a slash.
			String url = "http://img.shop.example/"+o2OStoreVo.getStoreLogoPath()+"/"+o2OStoreVo.getStoreLogoName();
			ImageLoadHelper.displayImage(url, ivStoreLogo);
			tvO2oStoreName.setText(o2OStoreVo.getStoreName());
			Integer storeCredit = o2OStoreVo.getStoreCredit();
			// The integer store credit becomes the star value, so a credit of 4 shows four stars.
			ratingBar.setRating(storeCredit);
			tvAddress.setText("地址："+o2OStoreVo.getStoreAddress());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					String storeName = o2OStoreVo.getStoreName();
					BigDecimal descriptionEvaluate = o2OStoreVo.getStoreDescriptionEvaluate();
					Long storeId = o2OStoreVo.getStoreId();
					// The store page reads these values under the keys "position" (the description
					// score as a float), "cooperation" (the store name) and "money" (the store
					// id).
					bundle.putFloat("position", descriptionEvaluate.floatValue());
					bundle.putString("cooperation", storeName);
					bundle.putLong("money", storeId);
					UIUtils.openActivity(StoreListActivity.this,
							MyStoreActivity.class, bundle);
				}
			});
			return convertView;
		}

	}

	/**
	 * Both pull handlers are empty, so pulling the scroll view sends no further request.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}
}
