/*
 * Shows the shop-benefit records in the shared cash list layout. After injection it relabels the
 * user column header with a shop-name title and binds a shop adapter over the constructor's data
 * list.
 */
package com.solratia.buyer.controller.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.cash.ShopBenefitAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.vo.ShopBenefitViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ShopListController extends TabController<ShopBenefitViewVo>{

	@ViewInject(R.id.cash_list_detail)
	ListView mSlvDetails;
	@ViewInject(R.id.item_cash_user)
	TextView mTvUser;
	
	public ShopListController(Context context, List<ShopBenefitViewVo> datas) {
		super(context, datas);
	}

	@Override
	protected View initView(Context context) {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.cash_list, null);
		ViewUtils.inject(this,mRootView);
		initShopData();
		return mRootView;
	}

	private void initShopData() {
		// The header TextView is injected from the same layout, so this must run after
		// ViewUtils.inject.
		mTvUser.setText("店铺名称");
		ShopBenefitAdapter adapter = new ShopBenefitAdapter(mContext,mDatas);
		mSlvDetails.setAdapter(adapter);
	}
}
