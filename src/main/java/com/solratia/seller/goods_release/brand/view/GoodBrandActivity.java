/*
 * Shows a list of brands passed in by the caller and returns the one picked. onCreate lays out the
 * list and hands startup to the presenter; initView then reads the brand list, sets the title and
 * wires up the adapter and click listeners. A row click sends the brand id and name back as the
 * activity result and finishes, while the back button goes through the presenter's close.
 */
package com.solratia.seller.goods_release.brand.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.brand.model.GoodsType2BrandViewBVo;
import com.solratia.seller.goods_release.brand.presenter.GoodBrandAdapter;
import com.solratia.seller.goods_release.brand.presenter.IGoodBrandPresenterCompl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class GoodBrandActivity extends BaseActivity implements IGoodBrandView, AdapterView.OnItemClickListener,
		View.OnClickListener {

	@ViewInject(R.id.transparent_head_back)
	TextView mTransparentHeadBack;

	@ViewInject(R.id.transparent_head_title)
	TextView mTransparentHeadTitle;

	@ViewInject(R.id.general_list_view)
	ListView mGeneralListView;

	// 布局中所需要的变量
	private IGoodBrandPresenterCompl mIGoodBrandPresenterCompl;

	// 商品类型品牌显示

	private List<GoodsType2BrandViewBVo> mGoodBrandList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		ViewUtils.inject(this);

		
		// 不要忘记，程序最初的入口
		mIGoodBrandPresenterCompl = new IGoodBrandPresenterCompl(this);
		mIGoodBrandPresenterCompl.initView();
	}

	@Override
	public void onClick(View v) {

		mIGoodBrandPresenterCompl.close();
	}

	@Override
	public void initView() {

		// The list must arrive in the starting intent's extras under "good_brand_list". The title
		// is taken from its first entry, so the list must hold at least one brand.
		mGoodBrandList = (List<GoodsType2BrandViewBVo>) this.getIntent().getExtras().getSerializable("good_brand_list");

		mTransparentHeadTitle.setText(mGoodBrandList.get(0).getTypeName());
		mTransparentHeadBack.setOnClickListener(this);

		GoodBrandAdapter adapter = new GoodBrandAdapter(this, mGoodBrandList);
		mGeneralListView.setAdapter(adapter);
		mGeneralListView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The starting intent is reused as the result, so the caller gets back its own extras,
		// including the brand list, alongside the chosen id and name.
		Intent intent = getIntent();
		intent.putExtra("good_brand_id", mGoodBrandList.get(position).getBrandId());
		intent.putExtra("good_brand_name", mGoodBrandList.get(position).getBrandName());

		this.setResult(Constants.RESPONSE_CODE_SELECT_GOOD_BRAND, intent);
		finish();
	}

}
