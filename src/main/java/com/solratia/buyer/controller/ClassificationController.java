/*
 * Shows a two-level goods category browser: a list of first-level categories and a grid of
 * second-level categories for the selected one. initData reads the first-level JSON from the local
 * cache or posts goods_class_level1.do, then setClassData builds the list and loads the selected
 * row's second-level JSON. That second lookup also tries the cache first, keyed by the endpoint
 * name plus the row position. mCurrentPosition is shared by the row click handler, the row
 * highlighting in FirstAdapter and the level-two callback, which only draws a response whose
 * position is still selected. Tapping a grid cell opens GoodListActivity for that category, and
 * tapping the search field opens SearchActivity.
 */
package com.solratia.buyer.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodListActivity;
import com.solratia.buyer.activity.SearchActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.utils.CacheUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsClassVo;
import com.solratia.buyer.vo.GoodsClassVoList;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/** 
 * 商品分类
 */
public class ClassificationController extends TabController<Object> implements View.OnClickListener {
	@ViewInject(R.id.lv_classification_first)
	ListView mLvFirst;
	@ViewInject(R.id.gv_classification_second)
	GridView mGvSecond;
	//搜索框
	@ViewInject(R.id.et_classification_search)
	EditText mEtSearch;
	@ViewInject(R.id.ll_classification_root)
	LinearLayout mRootView;
	@ViewInject(R.id.loading_fail)
	FrameLayout mLoadingFail;
	
	/**
	 * Index of the selected first-level row; it drives the highlight in FirstAdapter and decides
	 * whether a late level-two response is still wanted.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Created by the first setClassData call and kept afterwards, so later calls keep showing the
	 * list it was first built with.
	 */
	private FirstAdapter mFirstAdapter;
	/**
	 * Second-level entries shown in the grid; grid clicks look up the category id here by
	 * position.
	 */
	private List<GoodsClassVoList> secondClassDatas;

	public ClassificationController(Context context) {
		super(context);
	}
	@Override
	protected View initView(Context context) {
		View view = View.inflate(UIUtils.getContext(), R.layout.tab_classification, null);
		ViewUtils.inject(this, view);
		//搜索栏先不可编辑
		mEtSearch.setFocusable(false);
		return view;
	}
	@Override
	public void initData() {
		//判断网络是否畅通
		if(!NetworkUtils.isNetworkAvailable(mContext)) {
			//如果不畅通,显示网络不畅通页面
			mRootView.setVisibility(View.GONE);
			// Offline: the category layout is hidden and a failure view is added to the
			// placeholder; its text works as a retry button that runs the first-level request for
			// the current position.
			mLoadingFail.setVisibility(View.VISIBLE);
			View view = View.inflate(mContext, R.layout.loading_fail, null);
			mLoadingFail.addView(view);
			view.findViewById(R.id.loading_fail).setVisibility(View.VISIBLE);
			TextView tv = (TextView) view.findViewById(R.id.tv_loading_fail);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestDataFromNetForClass1(mCurrentPosition);
				}
			});
			//去掉二级分类条目的点击选中背景
			mGvSecond.setSelector(new ColorDrawable(Color.TRANSPARENT));
			//点击搜索框进入搜索页
			mEtSearch.setOnClickListener(this);
		} else {
			//如果畅通
			secondClassDatas = new ArrayList<GoodsClassVoList>();
			// An empty cached string means nothing was stored, so the list comes from the network
			// instead. The cached JSON is parsed without a return-code check, because only
			// responses with code "1" are ever saved.
			String dataFromLocal = CacheUtils.getDataFromLocal("json", "goods_class_level1.do", true);
			if(!"".equals(dataFromLocal)) {
				Gson gson = new Gson();
				GoodsClassVo goodsClassVo = gson.fromJson(dataFromLocal, GoodsClassVo.class);
				setClassData(mCurrentPosition, goodsClassVo.getGoodsClassVoList());
			} else {
				requestDataFromNetForClass1(mCurrentPosition);
			}
			//去掉二级分类条目的点击选中背景
			mGvSecond.setSelector(new ColorDrawable(Color.TRANSPARENT));
			//点击搜索框进入搜索页
			mEtSearch.setOnClickListener(this);
		}
	}
	/**
	 * The parameter shadows the field, so the callback uses the position from call time. Without
	 * network only a toast is shown and nothing else changes.
	 */
	private void requestDataFromNetForClass1(final int mCurrentPosition) {
		if(NetworkUtils.isNetworkAvailable(mContext)) {
			ShowToast.showLoading(mContext, "");
			HttpRequest.sendPost("goods_class_level1.do", new GoodsClassVo(), new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					ShowToast.cancle();
					Gson gson = new Gson();
					GoodsClassVo goodsClassVo = gson.fromJson(responseInfo.result, GoodsClassVo.class);
					// The category layout is shown and the failure view hidden on any successful
					// HTTP reply, before the return code is checked; a code other than "1" leaves
					// the list unfilled.
					mRootView.setVisibility(View.VISIBLE);
					mLoadingFail.setVisibility(View.GONE);
					if(goodsClassVo != null && goodsClassVo.getReturnCode().equals("1")) {
						// Caching only code "1" bodies is what lets initData and setClassData
						// trust cached JSON later.
						CacheUtils.saveDataForLocal("json", "goods_class_level1.do", responseInfo.result);
						setClassData(mCurrentPosition, goodsClassVo.getGoodsClassVoList());
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					ShowToast.cancle();
					ShowToast.show(mContext, "加载失败，请重试");
				}
			});
		} else {
			ShowToast.show(mContext, "当前网络不可用，请检查网络");
		}
	}
	/**
	 * Fills the first-level list and shows the grid for mCurrentPosition, then installs the row
	 * click handler that repeats the same cache-or-network lookup for the tapped row. On a cache
	 * miss firstClassDatas must have an entry at mCurrentPosition, since its id becomes the
	 * request's parentId.
	 */
	private void setClassData(final int mCurrentPosition, final List<GoodsClassVoList> firstClassDatas) {
		//一级分类适配器配置
		if(this.mFirstAdapter == null) {
			mFirstAdapter = new FirstAdapter(firstClassDatas);
			mLvFirst.setAdapter(mFirstAdapter);
		}
		// The level-two key is the endpoint name with the row index appended, e.g. row 2 reads
		// "goods_class_level2.do2"; it depends on the row position, not on the category id.
		String dataFromLocal = CacheUtils.getDataFromLocal("json", "goods_class_level2.do" + mCurrentPosition, true);
		if(!"".equals(dataFromLocal)) {
			Gson gson = new Gson();
			GoodsClassVo goodsClassVo = gson.fromJson(dataFromLocal, GoodsClassVo.class);
			setClass2Data(goodsClassVo);
		} else {
			GoodsClassVo vo = new GoodsClassVo();
			vo.setParentId(firstClassDatas.get(mCurrentPosition).getId());
			requestDataFromNetForClass2(vo, mCurrentPosition);
		}
		// The listener is replaced on every call and captures this call's firstClassDatas.
		mLvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String dataFromLocal = CacheUtils.getDataFromLocal("json", "goods_class_level2.do" + position, true);
				if(!"".equals(dataFromLocal)) {
					Gson gson = new Gson();
					GoodsClassVo goodsClassVo = gson.fromJson(dataFromLocal, GoodsClassVo.class);
					setClass2Data(goodsClassVo);
				} else {
					GoodsClassVo vo = new GoodsClassVo();
					vo.setParentId(firstClassDatas.get(position).getId());
					// mCurrentPosition is updated just below, after the request is sent, and the
					// response callback compares its position with it. Only the last tapped row's
					// grid is therefore drawn: tapping row 1 then row 3 caches both replies but
					// shows only row 3's. notifyDataSetChanged then redraws the rows so the
					// highlight moves.
					requestDataFromNetForClass2(vo, position);
				}
				//将当前点击的item的position记录下来
				ClassificationController.this.mCurrentPosition = position;
				//点击的item置顶显示
				mLvFirst.smoothScrollToPositionFromTop(position, 0);
				//当有需要适配的数据发生改变的时候调用这个方法来通知界面刷新
				mFirstAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Posts the parent id of one first-level row. Every reply with code "1" is cached under that
	 * row's key even if another row is selected by then, but it is drawn only while position
	 * equals mCurrentPosition. Failures are ignored, so the grid keeps its previous content.
	 */
	private void requestDataFromNetForClass2(final GoodsClassVo vo, final int position) {
		HttpRequest.sendPost("goods_class_level2.do", vo, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				GoodsClassVo goodsClassVo = gson.fromJson(responseInfo.result, GoodsClassVo.class);
				if(goodsClassVo != null && goodsClassVo.getReturnCode().equals("1")) {
					CacheUtils.saveDataForLocal("json", "goods_class_level2.do" + position, responseInfo.result);
					if(position == ClassificationController.this.mCurrentPosition) {
						setClass2Data(goodsClassVo);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	/**
	 * Empties the previous list, then replaces it with the new one and gives the grid a fresh
	 * adapter and click listener. If the reply has no list, the old list is cleared but no new
	 * adapter is set.
	 */
	private void setClass2Data(GoodsClassVo goodsClassVo) {
		if(this.secondClassDatas != null) {
			this.secondClassDatas.clear();
		}
		if(goodsClassVo.getGoodsClassVoList() != null) {
			this.secondClassDatas = goodsClassVo.getGoodsClassVoList();
			SecondAdapter secondAdapter = new SecondAdapter(secondClassDatas);
			mGvSecond.setAdapter(secondAdapter);
			mGvSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						// Opens the goods list for the tapped second-level category and passes its
						// id as the "gc" extra.
						Intent detailIntent =new Intent(UIUtils.getContext(),GoodListActivity.class);
						detailIntent.putExtra("gc",secondClassDatas.get(position).getId());
						mContext.startActivity(detailIntent);	
				}
			});
		}
	}
	/**
	 * 一级class适配器
	 */
	private class FirstAdapter extends BaseBaseAdapter<GoodsClassVoList> {
		public FirstAdapter(List<GoodsClassVoList> datas) {
			super(datas);
		}
		/**
		 * Rows are recycled, so both branches set the background and the text color. The row equal
		 * to mCurrentPosition gets the hover background and red text (rgb 234, 80, 82), and every
		 * other row gets the normal look.
		 */
		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			if(convertView == null) {
				convertView = View.inflate(UIUtils.getContext(), R.layout.lv_firsts, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_firsts_item);
			tv.setText(datas.get(position).getClassName());
			if(mCurrentPosition == position) {
				tv.setBackgroundResource(R.drawable.class_btn_bg_hover);
				tv.setTextColor(Color.rgb(234, 80, 82));
			} else {
				tv.setBackgroundResource(R.drawable.class_btn_bg_normal);
				tv.setTextColor(ResourceUtils.getResColor(R.color.text_normal_color));
			}
			return convertView;
		}
	}
	/**
	 * 二级class适配器
	 */
	private class SecondAdapter extends BaseBaseAdapter<GoodsClassVoList> {
		public SecondAdapter(List<GoodsClassVoList> datas) {
			super(datas);
		}
		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			if(convertView == null) {
				convertView = View.inflate(UIUtils.getContext(), R.layout.gv_seconds_item, null);
			}
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_second_img);
			TextView tv = (TextView) convertView.findViewById(R.id.iv_second_text);
			// The image address is a fixed host followed by the entry's photoPath, a slash and its
			// photoName.
			String url = "http://images.shop.example/" + datas.get(position).getPhotoPath() + "/" + datas.get(position).getPhotoName();
			ImageLoadHelper.displayImage(url, iv);
			tv.setText(datas.get(position).getClassName());
			return convertView;
		}
	}
	/**
	 * 点击搜索框
	 */
	@Override
	public void onClick(View v) {
		// Only the search field is handled; it is the one view given this listener, in both
		// branches of initData.
		switch(v.getId()) {
		case R.id.et_classification_search:
			UIUtils.openActivity(mContext, SearchActivity.class);
			break;
		}
	}
	
}
