/*
 * Shows the recharge-benefit records in a list: initView inflates the shared cash list layout,
 * injects the ListView and binds a recharge adapter over the data list given to the constructor.
 */
package com.solratia.buyer.controller.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.cash.RechargeBenefitAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.vo.RechargeBenefitViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RechargeListController extends TabController<RechargeBenefitViewVo>{

	@ViewInject(R.id.cash_list_detail)
	ListView mSlvDetails;
	
	public RechargeListController(Context context, List<RechargeBenefitViewVo> datas) {
		super(context, datas);
	}

	@Override
	protected View initView(Context context) {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.cash_list, null);
		// Injection has to run before initRechargeData, which uses mSlvDetails.
		ViewUtils.inject(this,mRootView);
		initRechargeData();
		return mRootView;
	}

	private void initRechargeData() {
		// A new adapter is built over mDatas on each call, so each initView binds fresh.
		RechargeBenefitAdapter adapter = new RechargeBenefitAdapter(mContext,mDatas);
		mSlvDetails.setAdapter(adapter);
	}
}
