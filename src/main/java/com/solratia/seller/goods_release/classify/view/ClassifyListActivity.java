/*
 * Screen where the seller walks down three levels of goods categories and returns the chosen one.
 * The presenter fills one shared list per level. Each show method appends the new level and swaps
 * the row click listener, so the next click asks for the level below or, at the third level,
 * returns the choice. A StringBuilder gathers the name clicked at each level, and that text
 * becomes the returned class name.
 */
package com.solratia.seller.goods_release.classify.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.classify.model.GoodsClassVoList;
import com.solratia.seller.goods_release.classify.presenter.GoodsClassifyAdapter;
import com.solratia.seller.goods_release.classify.presenter.IClassifyPresenterCompl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/** 分类*/
public class ClassifyListActivity extends BaseActivity implements IClassifyView, View.OnClickListener {

	@ViewInject(R.id.transparent_head_back)
	TextView mTransparentHeadBack;

	@ViewInject(R.id.transparent_head_title)
	TextView mTransparentHeadTitle;

	@ViewInject(R.id.general_list_view)
	ListView mGeneralListView;

	private GoodsClassifyAdapter mAdapter;

	private List<GoodsClassVoList> mDatas;
	private IClassifyPresenterCompl mIClassifyPresenterCompl;

	/**
	 * Starts null and is created on the first click. It grows by one name and a space for each
	 * level.
	 */
	private StringBuilder mSb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		ViewUtils.inject(this);

		
		// 不要忘记，程序最初的入口
		mIClassifyPresenterCompl = new IClassifyPresenterCompl(this);
		mIClassifyPresenterCompl.initView();
		
		
	}

	@Override
	public void onClick(View v) {
		mIClassifyPresenterCompl.close();

	}

	@Override
	public void initView() {

		mTransparentHeadTitle.setText("选择分类");
		mTransparentHeadBack.setOnClickListener(this);

		mDatas = new ArrayList<GoodsClassVoList>();
		mAdapter = new GoodsClassifyAdapter(this, mDatas);
		mGeneralListView.setAdapter(mAdapter);
	}

	/**
	 * Called on every level change and on the final pick. The clicked row's name must be read
	 * here, before the list is cleared.
	 */
	@Override
	public void clearData(int position) {
		if (mSb == null) {
			mSb = new StringBuilder();
		}
		mSb.append(mDatas.get(position).getClassName() + " ");
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void showFirstData(final List<GoodsClassVoList> first) {
		// runOnUiThread makes the change to the adapter's list and the refresh happen on the UI
		// thread, whichever thread delivered the reply.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mDatas.addAll(first);
				mAdapter.notifyDataSetChanged();
			}
		});
		// From here on, a row click asks for the second level under that row's id.
		mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				mIClassifyPresenterCompl.requestSecondClassify(position, mDatas.get(position).getId());

			}
		});
	}

	@Override
	public void showSecondData(final List<GoodsClassVoList> second) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mDatas.addAll(second);
				mAdapter.notifyDataSetChanged();
			}
		});

		mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				mIClassifyPresenterCompl.requestThirdClassify(position, mDatas.get(position).getId());

			}
		});
	}

	// 显示三级数据
	@Override
	public void showThirdData(final List<GoodsClassVoList> third) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mDatas.addAll(third);
				mAdapter.notifyDataSetChanged();
			}
		});

		// At the third level a click no longer requests data but returns the selection.
		mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mIClassifyPresenterCompl.returnClassifyData(position);
			}
		});
	}

	@Override
	public void setReturnData(int position) {

		// The id is read before clearData empties the list, and clearData then adds the last name.
		// Picking Clothing, Men and Shirts gives the class name "Clothing Men Shirts " with a
		// trailing space.
		Intent intent = getIntent();
		intent.putExtra("class_id", mDatas.get(position).getId());
		clearData(position);
		intent.putExtra("class_name", mSb.toString());
		this.setResult(Constants.RESPONSE_CODE_SELECT_GOOD_CLASSIFY, intent);
		finish();
	}

}
