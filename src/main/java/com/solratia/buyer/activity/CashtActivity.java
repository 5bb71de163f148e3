/*
 * Shows the user's cash bonus summary and a detail list for one of three reward kinds: mutual-aid,
 * recharge and allied-shop dividend. Each request posts a value object carrying the stored userId
 * to an endpoint, and every reply arrives in setHttpRequestData, where the Intent flags, equal to
 * the endpoint name's hashCode, pick the branch and the extra with the same name holds the reply.
 * The header request fills the totals, while each list request replaces the content of one shared
 * container or shows the empty view. Clicking an item or selecting a pager page clears all three
 * highlights, highlights one and requests its list.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.controller.cash.MutualListController;
import com.solratia.buyer.controller.cash.RechargeListController;
import com.solratia.buyer.controller.cash.ShopListController;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.MemberItemView;
import com.solratia.buyer.vo.BenefitHeadVo;
import com.solratia.buyer.vo.MutualBenefitViewVo;
import com.solratia.buyer.vo.MutualBenefitVo;
import com.solratia.buyer.vo.RechargeBenefitViewVo;
import com.solratia.buyer.vo.RechargeBenefitVo;
import com.solratia.buyer.vo.ShopBenefitViewVo;
import com.solratia.buyer.vo.ShopBenefitVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 现金红包Activity
 */
@SuppressLint("ResourceAsColor") 
public class CashtActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	/**
	 * Opens the withdrawal record list; the header's right-hand text further down starts the
	 * withdrawal flow itself.
	 */
	@ViewInject(R.id.cash_deposit_record)
	private TextView mDepositRecord;
	
	@ViewInject(R.id.red_head_left)
	private ImageView mHeadBack;
	
	@ViewInject(R.id.red_head_title)
	private TextView mHeadTitle;
	
	//提现
	@ViewInject(R.id.red_head_deposit_record)
	private TextView mCashRMBWithdrawals;
	
	//其他支出
	@ViewInject(R.id.cash_other_expenditure)
	private TextView mOtherExpenditure;
	//其他收入
	@ViewInject(R.id.cash_other_income)
	private TextView mOtherIncome;
	
	
	//现金红包总额
	@ViewInject(R.id.cash_rmb_total)
	private TextView mTvDeposit;
	//可提现金额
	@ViewInject(R.id.cash_rmb_withdrawals_num)
	private TextView mTvAvailable;
	//管理费
	@ViewInject(R.id.cash_rmb_manage_money)
	private TextView mTvManageMoney;
	
	/**
	 * The three selectable reward items; each one's number shows its total from the header reply,
	 * and a tap loads the matching list into mContainer.
	 */
	@ViewInject(R.id.cash_aid_award)
	private MemberItemView mAidAward;//互助奖励
	@ViewInject(R.id.cash_recharge_award)
	private MemberItemView mRechargeAward;//充值奖励
	@ViewInject(R.id.cash_bonus_award)
	private MemberItemView mCashBonusAward;//联盟商家分红
	
	/**
	 * Holds at most one list view at a time, because every list reply calls removeAllViews before
	 * adding its controller's root view.
	 */
	@ViewInject(R.id.fl_cash_container)
	FrameLayout mContainer;//详细列表的容器
	
	//空页面
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;
	/**
	 * Kept in a field so the dialog's confirm and cancel listeners can dismiss the same dialog
	 * they belong to.
	 */
	private DialogUtils utils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * 初始化显示内容
	 */
	private void initView() {
		mHeadTitle.setText(ResourceUtils.getResString(R.string.title_personal_bonus));
		mCashRMBWithdrawals.setVisibility(View.VISIBLE);
		mCashRMBWithdrawals.setText(ResourceUtils.getResString(R.string.title_right_cash));
		//提现记录
		mDepositRecord.setOnClickListener(this);
		mHeadBack.setOnClickListener(this);
		mCashRMBWithdrawals.setOnClickListener(this);
		
		mOtherExpenditure.setOnClickListener(this);
		mOtherIncome.setOnClickListener(this);
		
		//初始化会员item
		initMemberItemView();
		
		//设置默认选中项
		mAidAward.setRootViewIsSelected();
		// Zero placeholders stay until the header reply reaches setViewData.
		mAidAward.setMemberNum("0.00");
		mRechargeAward.setMemberNum("0.00");
		mCashBonusAward.setMemberNum("0.00");
		// Loads the mutual-aid list first, matching the item that was just marked as selected.
		requestMutualData();
		requestAccountInfo();//请求基本信息
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the totals each time the screen comes back to the foreground; on first start
		// this runs right after the request already sent from initView.
		requestAccountInfo();
	}
/**
 * 初始化会员item
 */
private void initMemberItemView() {
		// One params object, taken from the first item, is set to 48dp high with no margins and
		// handed to all three items.
		LinearLayout.LayoutParams rootViewParams = mAidAward.getDesViewParams();
		rootViewParams.height = UIUtils.dip2Px(48);
		rootViewParams.setMargins(0, 0, 0, 0);
		mAidAward.setDesViewParam(rootViewParams);
		mRechargeAward.setDesViewParam(rootViewParams);
		mCashBonusAward.setDesViewParam(rootViewParams);
		
		mAidAward.setOnClickListener(this);
		mRechargeAward.setOnClickListener(this);
		mCashBonusAward.setOnClickListener(this);
		
		//设置右侧数字
		mAidAward.setShopsNumVisibility();
		mRechargeAward.setShopsNumVisibility();
		mCashBonusAward.setShopsNumVisibility();
		
		//设置右侧是数字的背景色
		mAidAward.setShopsNumBackground(android.R.color.transparent);
		mRechargeAward.setShopsNumBackground(android.R.color.transparent);
		mCashBonusAward.setShopsNumBackground(android.R.color.transparent);
		
		//设置右侧数字的字体颜色
		mAidAward.setShopsNumTextColor(R.color.text_normal_color);
		mRechargeAward.setShopsNumTextColor(R.color.text_normal_color);
		mCashBonusAward.setShopsNumTextColor(R.color.text_normal_color);
		
		//设置选中是的下划线
		mAidAward.setUnderLineColor(234, 80, 82);
		mRechargeAward.setUnderLineColor(234, 80, 82);
		mCashBonusAward.setUnderLineColor(234, 80, 82);
		mAidAward.setUnderLineWidth(UIUtils.dip2Px(49));
		mRechargeAward.setUnderLineWidth(UIUtils.dip2Px(49));
		mCashBonusAward.setUnderLineWidth(UIUtils.dip2Px(49));
	}

	/**
	 * 请求信息(获取帐号信息)
	 */
	private void requestAccountInfo() {
		BenefitHeadVo vo = new BenefitHeadVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// The reply is matched back in setHttpRequestData by the hashCode of this endpoint name.
		HttpRequest.sendHttpPost("my_benefit_head.do", vo, this, null, false);
	}
	@Override
	public void onClick(View v) {
		// The three reward items share one pattern: clear every highlight, highlight the tapped
		// one, then request its list, whose reply replaces the container content.
		switch (v.getId()) {
		case R.id.cash_other_expenditure:
			//其他支出
			UIUtils.openActivity(this, DepositRecordActivity.class, "other_expenditure", UIUtils.getString(R.string.cash_other_expenditure));
			break;
			
		case R.id.cash_other_income:
			//其他收入
			UIUtils.openActivity(this, DepositRecordActivity.class, "other_income", UIUtils.getString(R.string.cash_other_income));
			break;
			
		case R.id.cash_deposit_record://提现记录
			UIUtils.openActivity(this, DepositRecordActivity.class, "deposit_record", "提现记录");
			break;
			
		case R.id.cash_aid_award://互助奖励
			//切换图标
			setAllNotSelected();
			mAidAward.setRootViewIsSelected();
			requestMutualData();
			break;
		case R.id.cash_recharge_award://充值奖励
			//切换图标
			setAllNotSelected();
			mRechargeAward.setRootViewIsSelected();
			requestRechargeData();
			break;
		case R.id.cash_bonus_award://联盟商家分红
			//切换图标
			setAllNotSelected();
			mCashBonusAward.setRootViewIsSelected();
			requestShopData();
			break;
		case R.id.red_head_left://返回上一个页面
			finish();
			break;
		case R.id.red_head_deposit_record:
			goWithdrawals();
			break;
		default:
			break;
		}
	}

	/**
	 * 未填写真实姓名时提示去填写，否则进入提现页面
	 */
	private void goWithdrawals() {
		// Withdrawal opens only when a truename is stored in preferences; otherwise a dialog
		// offers the real name screen instead.
		if (TextUtils.isEmpty(SPUtils.getString(this, "truename"))){
			utils = new DialogUtils(this);
			utils.createDialog("现在修改", "待会再去", "提示", "您还没有填写真实姓名！", null);
			utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
				@Override
				public void onConfirmClick(DialogInterface dialog, int which) {
					// Confirm opens RealNameActivity and closes the dialog; cancel only closes it.
					UIUtils.openActivity(CashtActivity.this, RealNameActivity.class);
					utils.dialogDismiss();
				}
			});
			utils.setOnCancelClickListener(new DialogUtils.OnCancelClickListener() {
				@Override
				public void onCancelClick() {
					utils.dialogDismiss();
				}
			});
		}else {
			UIUtils.openActivity(this, WithdrawalsActivity.class);
		}
	}
	
	/**
	 * 请求联盟商家分红奖励列表信息
	 */
	private void requestShopData() {
		ShopBenefitVo shopBenefitVo = new ShopBenefitVo();
		shopBenefitVo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("my_benefit_fee.do", shopBenefitVo, this);
	}
	
	/**
	 * 请求充值奖励列表信息
	 */
	private void requestRechargeData() {
		RechargeBenefitVo rechargeBenefitVo = new RechargeBenefitVo();
		rechargeBenefitVo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("my_benefit_recharge.do", rechargeBenefitVo, this);
	}
	
	/**
	 * 请求互助奖励列表信息
	 */
	private void requestMutualData() {
		MutualBenefitVo mutualBenefitVo = new MutualBenefitVo();
		// Only the mutual-aid request is paged: it asks for PAGESIZE_5 rows starting at row 0,
		// while the other two lists send only the userId.
		mutualBenefitVo.setStartRow(0);
		mutualBenefitVo.setCountRows(Constants.PAGESIZE_5);
		mutualBenefitVo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("my_vip_benefit.do", mutualBenefitVo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		//联盟商家分红
		if (data.getFlags() == "my_benefit_fee.do".hashCode()) {
			ShopBenefitVo shopBenefitVo = (ShopBenefitVo) data.getSerializableExtra("my_benefit_fee.do");
			if (shopBenefitVo != null) {
				if (shopBenefitVo.getReturnCode().equals("1")) {
					List<ShopBenefitViewVo> list = shopBenefitVo.getBenefitViewVos();
					// Clearing before the empty check means no older list is left in the container
					// when the new one is empty.
					mContainer.removeAllViews();
					if(null == list || list.size() == 0) {
						//显示没有数据界面
						emptyViewShowOrNo();
						return;
					} else {
						// The container and the empty view are toggled together so exactly one of
						// them is shown.
						mContainer.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mContainer.addView(new ShopListController(this, list).getRootView());
					}
				} else {
					ShowToast.show(this, shopBenefitVo.getResultMsg());
				}
			}
		} else 
		//互助奖励
		if (data.getFlags() == "my_vip_benefit.do".hashCode()) {
			MutualBenefitVo mutualBenefitVo = (MutualBenefitVo) data.getSerializableExtra("my_vip_benefit.do");
			if (mutualBenefitVo != null) {
				if (mutualBenefitVo.getReturnCode().equals("1")) {
					List<MutualBenefitViewVo> list = mutualBenefitVo.getBenefitViewVos();
					mContainer.removeAllViews();
					if (null == list || list.size() == 0) {
						//显示没有数据界面
						emptyViewShowOrNo();
						return;
					} else {
						mContainer.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mContainer.addView(new MutualListController(this, list).getRootView());
					}
				} else {
					ShowToast.show(this, mutualBenefitVo.getResultMsg());
				}
			}
		} else 
		//充值奖励
		if (data.getFlags() == "my_benefit_recharge.do".hashCode()) {
			RechargeBenefitVo rechargeBenefitVo = (RechargeBenefitVo) data.getSerializableExtra("my_benefit_recharge.do");
			if (rechargeBenefitVo != null) {
				if (rechargeBenefitVo.getReturnCode().equals("1")) {
					List<RechargeBenefitViewVo> list = rechargeBenefitVo.getBenefitViewVos();
					mContainer.removeAllViews();
					if(null == list || list.size() == 0) {
						emptyViewShowOrNo();
						return;
					} else {
						mContainer.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mContainer.addView(new RechargeListController(this, list).getRootView());
					}
				} else {
					ShowToast.show(this, rechargeBenefitVo.getResultMsg());
				}
			}
		} else 
		//基本信息数据
		if (data.getFlags() == "my_benefit_head.do".hashCode()) {
			// Header data only updates the totals and never touches the list container.
			BenefitHeadVo benefitHeadVo = (BenefitHeadVo) data.getSerializableExtra("my_benefit_head.do");
			if (benefitHeadVo != null) {
				if (benefitHeadVo.getReturnCode().equals("1")) {
					setViewData(benefitHeadVo);//信息显示
				} else {
					ShowToast.show(this, benefitHeadVo.getResultMsg());
				}
			}
		}
	}

	/**
	 * 没有数据时显示
	 */
	private void emptyViewShowOrNo() {
		//显示该布局
		mContainer.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		
		//调整尺寸
		ViewGroup.LayoutParams layoutParams = mEmptyView.getLayoutParams();
		// The empty view is forced to full width and 220dp high each time it is shown, whatever
		// its layout gave it.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = UIUtils.dip2Px(220);
		mEmptyView.setLayoutParams(layoutParams);
		mTvDes.setText("还没有相关数据");
	}

	/**
	 * 显示界面数据
	 * @param benefitHeadVo
	 */
	private void setViewData(BenefitHeadVo benefitHeadVo) {
		// currentFee is shown through plain string concatenation, while the other amounts pass
		// through UIUtils.formatNumber.
		mTvDeposit.setText(benefitHeadVo.getCurrentFee() + "");
		mTvAvailable.setText("可提现金额：￥" + UIUtils.formatNumber(benefitHeadVo.getDepositCurrency()));
		// cash_money_value is a format string that receives the formatted management fee.
		mTvManageMoney.setText(getString(R.string.cash_money_value, UIUtils.formatNumber(benefitHeadVo.getManageMoney())));
		mAidAward.setMemberNum(UIUtils.formatNumber(benefitHeadVo.getVipBenefit()));//互助奖励
		mRechargeAward.setMemberNum(UIUtils.formatNumber(benefitHeadVo.getRechangeBenefit()));//充值奖励
		mCashBonusAward.setMemberNum(UIUtils.formatNumber(benefitHeadVo.getShopBenefit()));//联盟商家分红
	}

	/**
	 * Only page selection matters here; the scrolling callbacks do nothing.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	/**
	 * Mirrors the item clicks: pages 0, 1 and 2 select mutual-aid, recharge and shop dividend; any
	 * other position leaves all three unselected and sends no request.
	 */
	@Override
	public void onPageSelected(int position) {
		setAllNotSelected();
		switch (position) {
		case 0:
			mAidAward.setRootViewIsSelected();
			requestMutualData();
			break;

		case 1:
			mRechargeAward.setRootViewIsSelected();
			
			requestRechargeData();
			break;
			
		case 2:
			mCashBonusAward.setRootViewIsSelected();
			requestShopData();
			break;
		}
	}

	/**
	 * 所有的条目均不选中
	 */
	private void setAllNotSelected() {
		mAidAward.setRootViewNoSelected();
		mRechargeAward.setRootViewNoSelected();
		mCashBonusAward.setRootViewNoSelected();
		
	}
}
