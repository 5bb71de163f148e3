/*
 * Builds the static rules tab for the cooperation feature: it inflates a layout, binds three text
 * views and fills each with fixed HTML text whose key phrases are drawn in a highlight colour
 * through Html.fromHtml.
 */
package com.solratia.buyer.controller.cooperation;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.TabController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RuleController extends TabController<String> {
	@ViewInject(R.id.tv_cooperation_rule_change)
	TextView mTvChange;
	@ViewInject(R.id.tv_cooperation_rule_code)
	TextView mTvCode;
	@ViewInject(R.id.tv_cooperation_rule_luck)
	TextView mTvLuck;
	
	public RuleController(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {
		View rootView = View.inflate(mContext, R.layout.tab_cooperation_rule, null);
		// Injection fills the @ViewInject fields from rootView, so it has to come before the
		// setText calls below or those fields would still be null.
		ViewUtils.inject(this,rootView);
				
		mTvChange.setText(Html.fromHtml("用天使币兑换礼品，<font color=\"#e516a5\">升级/充值</font>自动获得天使币；"));
		mTvCode.setText(Html.fromHtml("参与兑换礼品时，随机分配<font color=\"#e516a5\">唯一</font>互助码；"));
		// The "&lt;" escape makes Html.fromHtml show a literal "<=" instead of reading it as the
		// start of a tag.
		mTvLuck.setText(Html.fromHtml("兑换时，每位参与者填写 &lt;= <font color=\"#e516a5\">自己参与份数</font>的投票；投票相加总和即为幸运码，拥有幸运码者即成为<font color=\"#e516a5\">幸运星</font>获得该礼品。"));
		
		return rootView;
	}

}
