/*
 * Shows a two-level category browser: a list of first-level categories and a grid of second-level
 * categories for the selected one. First-level data is read from the local cache key
 * "goods_class_level1.do" or, if that is empty, fetched by a POST to that endpoint; setClassData
 * then fills the list and loads the second level for mCurrentPosition. Second-level data is cached
 * per list index and fetched with the parent id when it is not cached. mCurrentPosition is shared
 * by the list highlight, the tap handler and the async callbacks, which ignore replies for rows
 * that are no longer selected. Tapping a grid cell opens GoodListActivity, and the search box
 * opens SearchActivity.
 */
package com.solratia.buyer.classify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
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
 * 分类页面
 */
public class ClassifyActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.gv_classification_second)
	GridView mGvSecond;
	@ViewInject(R.id.lv_classification_first)
	ListView mLvFirst;
	// 加载失败布局
	@ViewInject(R.id.loading_fail)
	FrameLayout mLoadingFail;
	@ViewInject(R.id.ll_classification_root)
	LinearLayout mRootView;
	/**
	 * Replaced by each new second-level list in setClass2Data; the grid click handler reads from
	 * it by position, so it must match the list the current grid adapter shows.
	 */
	private List<GoodsClassVoList> secondClassDatas;
	@ViewInject(R.id.et_classification_search)
	EditText mEtSearch;
	/**
	 * Index of the selected first-level row; it starts at 0, so the first category's children load
	 * first.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Created only on the first setClassData call; later calls keep this adapter and its original
	 * list.
	 */
	private FirstAdapter mFirstAdapter;
	@ViewInject(R.id.classify_back)//返回按钮
	private ImageView mIvBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_classification);
		// Must run before initData and the listener setup, because both use the injected views.
		ViewUtils.inject(this);
		initData();
		// Without focus, tapping the box does not raise the keyboard and instead goes through
		// onClick to the search page.
		mEtSearch.setFocusable(false);// 让EditText失去焦点，避免输入法弹出
		mEtSearch.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
	}

	/**
	 * 初始化分类数据
	 */
	public void initData() {
		if (!NetworkUtils.isNetworkAvailable(this)) { // 无网络
			mRootView.setVisibility(View.GONE);
			mLoadingFail.setVisibility(View.VISIBLE);
			View view = View.inflate(this, R.layout.loading_fail, null);
			mLoadingFail.addView(view);
			view.findViewById(R.id.loading_fail).setVisibility(View.VISIBLE);
			TextView tv = (TextView) view.findViewById(R.id.tv_loading_fail);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// mCurrentPosition is still 0 here, because no row can have been tapped while
					// the content was hidden.
					requestDataFromNetForClass1(mCurrentPosition);
				}
			});
		} else { // 有网络
			secondClassDatas = new ArrayList<GoodsClassVoList>();

			String dataFromLocal = CacheUtils.getDataFromLocal("json",
					"goods_class_level1.do", true);

			// Any non-empty cached string is parsed and used, and no level-one request is sent.
			if (!"".equals(dataFromLocal)) { // 一级分类有数据
				Gson gson = new Gson();
				GoodsClassVo goodsClassVo = gson.fromJson(dataFromLocal,
						GoodsClassVo.class);

				setClassData(mCurrentPosition,
						goodsClassVo.getGoodsClassVoList());
			} else { // 一级分类没数据
				requestDataFromNetForClass1(mCurrentPosition);
			}

			// 去掉二级分类的点击背景
			mGvSecond.setSelector(new ColorDrawable(Color.TRANSPARENT));

			// 点击搜索框打开搜索页
			mEtSearch.setOnClickListener(this);
		}
	}

	/**
	 * 请求网络获取一级分类
	 */
	private void requestDataFromNetForClass1(final int position) {
		// A level-one request is sent only when the network check passes; otherwise the user just
		// gets a toast.
		if (NetworkUtils.isNetworkAvailable(this)) { // 有网
			ShowToast.showLoading(this, "");
			HttpRequest.sendPost("goods_class_level1.do", new GoodsClassVo(),
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							ShowToast.cancle();
							Gson gson = new Gson();
							GoodsClassVo goodsClassVo = gson.fromJson(
									arg0.result, GoodsClassVo.class);
							// 获取网络成功后替换视图
							mRootView.setVisibility(View.VISIBLE);
							mLoadingFail.setVisibility(View.GONE);

							// Only return code "1" counts as success; the raw JSON is cached so
							// that a later initData can read it locally.
							if (goodsClassVo != null
									&& goodsClassVo.getReturnCode().equals("1")) {
								CacheUtils.saveDataForLocal("json",
										"goods_class_level1.do", arg0.result);

								setClassData(position,
										goodsClassVo.getGoodsClassVoList());
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ShowToast.cancle();
						}
					});
		} else {
			ShowToast.show(this, "当前网络不可用，请检查网络");
		}
	}

	/**
	 * 设置分类数据(因为一级分类可能会从缓存或网络中获得)
	 * 
	 * @param position 当前选中的一级分类位置
	 * @param firstClassDatas 一级分类数据
	 */
	private void setClassData(final int position,
			final List<GoodsClassVoList> firstClassDatas) {
		// 一级目录
		if (mFirstAdapter == null) {
			mFirstAdapter = new FirstAdapter(firstClassDatas);
			mLvFirst.setAdapter(mFirstAdapter);
		}

		// 二级目录

		String dataFromLocal = CacheUtils.getDataFromLocal("json",
				"goods_class_level2.do" + position, true);

		// The cache key ends with the list index, so row 2 reads "goods_class_level2.do2"; the key
		// depends on the row's position, not on the category id.
		if (!"".equals(dataFromLocal)) { // 有本地数据
			Gson gson = new Gson();
			GoodsClassVo goodsClassVo = gson.fromJson(dataFromLocal,
					GoodsClassVo.class);

			setClass2Data(goodsClassVo);
		} else { // 没有本地数据
			GoodsClassVo vo = new GoodsClassVo();
			// The parent id is taken from the first-level entry at this position, so the position
			// must be inside firstClassDatas.
			vo.setParentId(firstClassDatas.get(position).getId());

			requestDataFromNetForClass2(vo, position);
		}

		// 一级目录的点击事件
		mLvFirst.setOnItemClickListener(new OnItemClickListener() {

			// Repeats the cache-or-request step for the tapped row; this position parameter
			// shadows the outer one.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				String dataFromLocal = CacheUtils.getDataFromLocal("json",
						"goods_class_level2.do" + position, true);

				if (!"".equals(dataFromLocal)) { // 有本地数据
					Gson gson = new Gson();
					GoodsClassVo goodsClassVo = gson.fromJson(dataFromLocal,
							GoodsClassVo.class);

					setClass2Data(goodsClassVo);
				} else { // 没有本地数据
					GoodsClassVo vo = new GoodsClassVo();
					vo.setParentId(firstClassDatas.get(position).getId());

					requestDataFromNetForClass2(vo, position);
				}

				// Set after the load starts, so when this row's reply arrives it matches, and
				// replies for rows tapped earlier are dropped.
				mCurrentPosition = position;

				mLvFirst.smoothScrollToPositionFromTop(position, 0);

				// Redraws the rows so the highlight in FirstAdapter moves to the new
				// mCurrentPosition.
				mFirstAdapter.notifyDataSetChanged();
			}

		});

	}

	/**
	 * 请求网络获取二级分类
	 */
	private void requestDataFromNetForClass2(GoodsClassVo vo, final int position) {

		// Unlike the level-one request, this one is sent without a network check.
		HttpRequest.sendPost("goods_class_level2.do", vo,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Gson gson = new Gson();
						GoodsClassVo goodsClassVo = gson.fromJson(arg0.result,
								GoodsClassVo.class);
						if (goodsClassVo != null
								&& goodsClassVo.getReturnCode().equals("1")) {
							CacheUtils.saveDataForLocal("json",
									"goods_class_level2.do" + position,
									arg0.result);
							// If you tap row 1 and then row 3 before row 1 answers, row 1's JSON
							// is still cached under its key, but the grid keeps showing row 3.
							if (position == mCurrentPosition) {
								setClass2Data(goodsClassVo);
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (position == mCurrentPosition) {
							// An empty adapter clears the grid, so the previous row's cells do not
							// stay on screen under the newly selected row.
							mGvSecond.setAdapter(new SecondAdapter(new ArrayList<GoodsClassVoList>()));
							ShowToast.show(ClassifyActivity.this, "加载失败，请重试");
						}
					}
				});
	}

	/**
	 * 整理二级目录的Adapter中的数据
	 */
	private void setClass2Data(GoodsClassVo goodsClassVo) {

		// Clears the old list in place; if the new response carries no list, the current grid
		// adapter is left holding this now-empty list.
		if (secondClassDatas != null) {
			secondClassDatas.clear();
		}

		if (goodsClassVo.getGoodsClassVoList() != null) {
			secondClassDatas = goodsClassVo.getGoodsClassVoList();
			SecondAdapter secondAdapter = new SecondAdapter(secondClassDatas);
			mGvSecond.setAdapter(secondAdapter);
			mGvSecond.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The clicked second-level category id goes to the next screen as the "gc"
					// extra.
					Intent detailIntent = new Intent(UIUtils.getContext(),
							GoodListActivity.class);
					detailIntent.putExtra("gc",
							secondClassDatas.get(position).getId());
					startActivity(detailIntent);
				}

			});
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.et_classification_search:// 搜索
			UIUtils.openActivity(this, SearchActivity.class);
			break;
		case R.id.classify_back:// 返回
			finish();
			break;
		}
	}

	/**
	 * 一级分类的Adapter
	 */
	private class FirstAdapter extends BaseBaseAdapter<GoodsClassVoList> {

		public FirstAdapter(List<GoodsClassVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			// Recycled row views are reused, so the text and colours below are set on every call
			// to clear any old highlight.
			if(convertView==null){
				convertView = View.inflate(UIUtils.getContext(),
						R.layout.lv_firsts, null);
			}
			
			TextView tv = (TextView) convertView
					.findViewById(R.id.tv_firsts_item);
			tv.setText(datas.get(position).getClassName());

			// The row that matches mCurrentPosition gets the hover background and the text colour
			// rgb(234, 80, 82).
			if (mCurrentPosition == position) { // 当前对象被选中
				tv.setBackgroundResource(R.drawable.class_btn_bg_hover);
				tv.setTextColor(Color.rgb(234, 80, 82));
			} else { // 不是当前被选中的item
				tv.setBackgroundResource(R.drawable.class_btn_bg_normal);
				tv.setTextColor(ResourceUtils.getResColor(R.color.text_normal_color));
			}

			return convertView;
		}

	}

	/**
	 * 二级分类的Adapter
	 */
	private class SecondAdapter extends BaseBaseAdapter<GoodsClassVoList> {

		public SecondAdapter(List<GoodsClassVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			if(convertView==null){
				convertView = View.inflate(UIUtils.getContext(),
						R.layout.gv_seconds_item, null);
			}
			
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.iv_second_img);

			TextView tv = (TextView) convertView
					.findViewById(R.id.iv_second_text);
			
			// The image address is the fixed host followed by photoPath and photoName, with
			// slashes between them; a path "a/b" and a name "c.jpg" end in "a/b/c.jpg".
			String url = "http://img.shop.example/"+datas.get(position).getPhotoPath() + "/"
					+ datas.get(position).getPhotoName();
			ImageLoadHelper.displayImage(url, iv);
			
			tv.setText(datas.get(position).getClassName());
			return convertView;
		}

	}
}
