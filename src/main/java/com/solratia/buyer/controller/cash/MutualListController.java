/*
 * Shows the mutual-benefit records in a list: initView inflates the shared cash list layout,
 * injects the ListView and binds an adapter over the controller's data list.
 */
package com.solratia.buyer.controller.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.cash.MutualBenefitAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.vo.MutualBenefitViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MutualListController extends TabController<MutualBenefitViewVo>{

	@ViewInject(R.id.cash_list_detail)
	ListView mSlvDetails;
	
	public MutualListController(Context context, List<MutualBenefitViewVo> datas) {
		super(context, datas);
	}

	@Override
	protected View initView(Context context) {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.cash_list, null);
		// Injection fills mSlvDetails, which initMutualData uses next, so this order must stay.
		ViewUtils.inject(this,mRootView);
		initMutualData();
		return mRootView;
	}

	private void initMutualData() {
		// The adapter is built over the list that was passed to the constructor.
		MutualBenefitAdapter adapter = new MutualBenefitAdapter(mContext,mDatas);
		mSlvDetails.setAdapter(adapter);
	}
}
