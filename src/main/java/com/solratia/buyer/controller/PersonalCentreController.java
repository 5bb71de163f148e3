/*
 * Builds the personal-centre tab: a header with avatar, name and level, a row of order-status
 * shortcuts with count badges, a menu grid and a header popup menu, and sends each tap to another
 * screen. initView inflates and injects the layout, wires the listeners and builds the grid data
 * and popup. refreshData then fills the header from values kept through SPUtils, switching between
 * a logged-in and a logged-out look. requestOrderCount posts buyer_order.do, and the reply comes
 * back through setHttpRequestResultListener, which saves the store status and id, runs refreshData
 * again and updates the badges. The share menu item posts promote_info.do, and the share sheet
 * opens only when that reply arrives.
 */
package com.solratia.buyer.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ActivationLevelActivity;
import com.solratia.buyer.activity.SolratiaNewsActivity;
import com.solratia.buyer.activity.CashtActivity;
import com.solratia.buyer.activity.CollectionActivity;
import com.solratia.buyer.activity.InvestmentGuideActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.MemberActivity;
import com.solratia.buyer.activity.MyAngleGoldActivity;
import com.solratia.buyer.activity.OrdersActivity;
import com.solratia.buyer.activity.OrdersExpandListActivity;
import com.solratia.buyer.activity.ReceivedRedActivity;
import com.solratia.buyer.activity.RechargeActivity;
import com.solratia.buyer.activity.SettingActivity;
import com.solratia.buyer.activity.ShopsActivity;
import com.solratia.buyer.angel_bean.AngelBeanActivity;
import com.solratia.buyer.apply_agent.ApplyAgentActivity;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.city.CityPromitionActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.live.SelectLiveTypeActivity;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.red_bean.RedBeanActivity;
import com.solratia.buyer.store.ApplyShopStepOneActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShareSDKUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.PromoteInfoVo;
import com.solratia.buyer.vo.UserOrderVo;
import com.solratia.buyer.voucher.VoucherActivity;
import com.solratia.seller.MainUI;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Acts as its own click, grid-item and HTTP result listener, so all three entry points read and
 * write the same fields below.
 */
public class PersonalCentreController extends TabController implements
		View.OnClickListener, AdapterView.OnItemClickListener,HttpRequestResultListener {

	public static final String PACKAGENAME = "com.solratia.amallseller";
	public static final String QQPACKAGENAME = "com.tencent.mobileqq";
	private Long storeId;
	/**
	 * Holds the most recent dialog built by openDialog; the three rb_dialog_* click cases dismiss
	 * it before leaving.
	 */
	private Dialog dialog;
	/**
	 * Set by shareSolratia and read in setHttpRequestResultListener to tie a promote_info.do reply
	 * to a share the user asked for.
	 */
	private boolean sharePending = false;
	private String downloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.solratia.amallseller";

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle; // 标题

	@ViewInject(R.id.iv_center_avatar)
	private ImageView mAvatar; // 头像

	@ViewInject(R.id.head_right)
	private ImageView mHeadMore; // 更多

	@ViewInject(R.id.accountName)
	private TextView mAccountName; // 账号名称

	@ViewInject(R.id.accountType)
	private TextView mAccountType; // 账号类型(会员,vip1,2,3)

	@ViewInject(R.id.iv_personalcentre_red)
	private ImageView mIvRed; // 红包

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack; // 系统设置

	@ViewInject(R.id.go_activation)
	private TextView mGoActivation;// 激活

	@ViewInject(R.id.go_myorders)
	private RelativeLayout mGoMyOrders; // 我的订单

	@ViewInject(R.id.go_apply_store)
	private TextView mTvGoApplyStore;// 申请开店

	@ViewInject(R.id.centre_to_be_paid)
	private TextView mToPaid; // 提示代付款

	@ViewInject(R.id.centre_to_be_shipped)
	private TextView mToShipped; // 提示代发货

	@ViewInject(R.id.centre_to_be_received)
	private TextView mToReceived; // 提示代收货

	@ViewInject(R.id.centre_to_be_evaluated)
	private TextView mToEvaluated; // 提示代评价

	@ViewInject(R.id.centre_after_sales)
	private TextView mAfterSales; // 提示退换货/售后

	@ViewInject(R.id.centreGrid)
	private GridView mCentreGrid; // 用户功能

	/**
	 * These four are filled only when initPopupWindow injects the popup layout, not by the inject
	 * in initView.
	 */
	@ViewInject(R.id.personal_pop_message)
	private TextView mPopMessage; // 弹出框

	@ViewInject(R.id.personal_pop_collection)
	private TextView mPopCollection; // 弹出框

	@ViewInject(R.id.personal_pop_setting)
	private TextView mPopSetting; // 弹出框

	@ViewInject(R.id.personal_pop_my_store)
	private TextView mPopMyStore; // 我的店铺

	/**
	 * These three are filled by openDialog, and filled again with fresh views each time it builds
	 * a new dialog.
	 */
	@ViewInject(R.id.rb_dialog_update)
	RadioButton mRbUpdate;// 升级

	@ViewInject(R.id.rb_dialog_yue_recharge)
	private RadioButton mRbYuERecharge;// 余额充值

	@ViewInject(R.id.rb_dialog_recharge)
	RadioButton mRbRecharge;// 充值

	// 显示标题对应的图例
	private int[] gridImg;
	// 标题数组
	private String[] gridText;

	private PopupWindow mPw;

	/**
	 * Copied from preferences in refreshData and read by the apply-store click; -1 and 100 show
	 * the apply text, 1 means under review, 2 the seller centre, 3 closed.
	 */
	private int mStore_status; // 申请店铺状态

	/**
	 * Zero means not yet computed; setBadgeViewConfig fills both margins on first use and reuses
	 * them for every badge.
	 */
	private  int badgeViewTopMargin = 0;
	private  int  badgeViewRightMargin = 0;
	private  Integer redCount  = 0;
	/**
	 * Badges keyed by the id of the TextView they sit on; created lazily and set back to null by
	 * clearBadgeViews.
	 */
	private SparseArray<BadgeView> badgeViews;
	
	/**
	 * Default contact number, replaced in refreshTips when the order reply carries one; grid
	 * position 10 uses it.
	 */
	private String qqNumber = "10001";

	public PersonalCentreController(Context ctx) {
		super(ctx);

	}

	/**
	 * Order matters: inject must run before initEvent touches the injected fields, and
	 * initPopupWindow injects a second layout into this same object to fill the popup fields.
	 */
	@Override
	protected View initView(Context ctx) {
		View view = View.inflate(ctx, R.layout.tab_centre, null);
		ViewUtils.inject(this, view);
		setHttpRequestListener(this);
		initEvent(ctx);
		initPopupWindow();
		return view;
	}

	private void initEvent(Context ctx) {
		mHeadBack.setImageResource(R.drawable.setting);
		mHeadBack.setOnClickListener(this);

		mHeadMore.setVisibility(View.VISIBLE);

		mHeadTitle.setText(mContext.getResources().getString(
				R.string.personal_center));

		// The adapter reads gridImg and gridText each time the grid asks, so they can be filled
		// after setAdapter; until then getCount returns 0.
		CentreGridAdapter gridAdapter = new CentreGridAdapter(ctx);
		mCentreGrid.setAdapter(gridAdapter);
		mCentreGrid.setOnItemClickListener(this);

		mToPaid.setOnClickListener(this);
		mToReceived.setOnClickListener(this);
		mHeadMore.setOnClickListener(this);
		mAvatar.setOnClickListener(this);
		mGoActivation.setOnClickListener(this);
		mGoMyOrders.setOnClickListener(this);
		mToShipped.setOnClickListener(this);
		mToEvaluated.setOnClickListener(this);
		mAfterSales.setOnClickListener(this);
		mIvRed.setOnClickListener(this);

		// 显示标题对应的图例
		initGridResource();

	}

	/**
	 * 显示标题对应的图例
	 */
	private void initGridResource() {
		// 显示标题对应的图例
		if (mContext!=null) {
			// Each entry of the icon array is turned into a drawable resource id, with 0 where an
			// entry is not a resource; the TypedArray must be recycled after use.
			TypedArray obtainTypedArray = mContext.getResources()
					.obtainTypedArray(R.array.personal_menu_icon);
			gridImg = new int[obtainTypedArray.length()];
			for (int i = 0; i < obtainTypedArray.length(); i++) {
				gridImg[i] = obtainTypedArray.getResourceId(i, 0);
			}
			obtainTypedArray.recycle();

			// 标题数组
			gridText = mContext.getResources().getStringArray(
					R.array.personal_menu);
		}
	}

	@Override
	public void initData() {
		// 刷新界面
		refreshData(null);
	}

	@Override
	public void refreshData(String action) {
		super.refreshData(action);
		// The login_status flag picks which of the two header layouts is shown.
		if (SPUtils.getBoolean(mContext, "login_status", false)) {//已登录
			mGoActivation.setVisibility(View.VISIBLE);
			mIvRed.setVisibility(View.VISIBLE);
			mTvGoApplyStore.setVisibility(View.VISIBLE);
			//100 表示尚未获取到店铺状态，按未开店显示，网络请求回来后再刷新
			mStore_status = SPUtils.getInt(UIUtils.getContext(),
					"store_status", 100);
			System.out.println("status = " + mStore_status);
			// 100 is also what setHttpRequestResultListener writes when the reply has no store
			// status, so an unknown status and status -1 both offer the apply action.
			if (mStore_status == -1 || mStore_status == 100) {
				mTvGoApplyStore.setText("申请开店");
				mTvGoApplyStore.setOnClickListener(this);
			} else if (mStore_status == 1) {
				mTvGoApplyStore.setText("店铺审核中");
				// Status 1 and 3 only set the view not clickable; a later setOnClickListener call
				// on the same view makes it clickable again.
				mTvGoApplyStore.setClickable(false);
			} else if (mStore_status == 2) {
				mTvGoApplyStore.setOnClickListener(this);
				mTvGoApplyStore.setText("卖家中心");
			} else if (mStore_status == 3) {
				ShowToast.show(UIUtils.getContext(), "店铺已关闭");
				mTvGoApplyStore.setClickable(false);
			}
			// The avatar URL joins a base address with the saved photo path and file name,
			// separated by slashes.
			String uriStr = "http://img.shop.example/"
					+ SPUtils.getString(mContext, "photoPath") + "/"
					+ SPUtils.getString(mContext, "photoName");
			ImageLoadHelper.displayImage(uriStr, mAvatar,
					ImageLoaderConfig.getCircleViewOption(mContext));

			String nickName = SPUtils.getString(mContext, "nickname");
			// The nickname is shown when present; otherwise the saved username is shown after
			// formatting by formatMobileStr.
			String username = TextUtils.isEmpty(nickName) ? StringFomatUtils
					.formatMobileStr(SPUtils.getString(mContext,
							"username")) : nickName;
			mAccountName.setText(username);
			settingLevel();
		} else {//未登录
			mAccountName.setText(ResourceUtils.getResString(R.string.username));
			mAccountType.setText(ResourceUtils
					.getResString(R.string.personal_center_vip_level));
			String uriStr = "drawable://"+R.drawable.center_header;
			ImageLoadHelper.displayImage(uriStr, mAvatar,
					ImageLoaderConfig.getCircleViewOption(mContext));
			mGoActivation.setVisibility(View.GONE);
			mTvGoApplyStore.setVisibility(View.GONE);
			// Badges from the last order reply are removed so a logged-out header shows no counts.
			clearBadgeViews();
			mIvRed.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据用户等级及是否是城市推广用户更改用户身份显示
	 */
	public void settingLevel() {
		// The checks run in priority order: a city-promotion user (key num not -1) wins over a
		// super user, which wins over levelAngel. For example num = -1, superUser false and
		// levelAngel 5 gives the vip2 text. A levelAngel outside 0, 2, 3, 5 and 7 leaves levelText
		// null, and the label is then shown empty.
		int levelAngel = SPUtils.getInt(mContext, "levelAngel");
		String levelText = null;
		int partnerType = SPUtils.getInt(mContext, "num",-1);
		String partnerCity = SPUtils.getString(UIUtils.getContext(),
				"partner_city_name","");
		if (partnerType != -1) {//城市推广用户
			// The saved city name is prefixed to the city-promotion title.
			levelText = partnerCity+ResourceUtils.getResString(R.string.title_personal_city_promotion);
		} else if (SPUtils.getBoolean(mContext, "superUser")) {//超级用户
			levelText = ResourceUtils.getResString(R.string.personal_center_vip3);
		} else if (levelAngel == 0) {//普通用户
			levelText = ResourceUtils.getResString(R.string.personal_center_vip0);
		} else if (2 == levelAngel) {
			levelText = ResourceUtils.getResString(R.string.personal_center_custom);
		} else if (3 == levelAngel) {
			levelText = ResourceUtils.getResString(R.string.personal_center_vip1);
		} else if (5 == levelAngel) {
			levelText = ResourceUtils.getResString(R.string.personal_center_vip2);
		} else if (7 == levelAngel) {
			levelText = ResourceUtils.getResString(R.string.personal_center_vip3);
		}
		mAccountType.setText(levelText);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of the personal_menu and personal_menu_icon arrays. Positions
		// 0 to 8 and 12 open the login screen first when not logged in; positions 9, 10 and 11
		// open without a login check, and any position past 12 only shows a toast.
		switch (position) {
		case 0:
			if (!SPUtils.getBoolean(mContext.getApplicationContext(), "login_status", false)) {
				openActivity(LoginActivity.class);
			}else{
				openActivity(MemberActivity.class);
			}
			
			break;
			
			
		case 1: // 分享appMall

			 if (!SPUtils.getBoolean(mContext.getApplicationContext(),
			 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
				 shareSolratia();
			 }

			
			break;
			
			
		case 2:

			 if (!SPUtils.getBoolean(mContext.getApplicationContext(),
			 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
				 openActivity(ShopsActivity.class);
			 }

			break;
		case 3:

			 if (!SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
				 openActivity(AngelBeanActivity.class);  
			 }						
			break;

		
		case 4: // 我的红包
			
			if (!SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
			      UIUtils.openActivity(mContext,RedBeanActivity.class); 
			 }
			break;

			
		case 5: // 我的提现，
			if (!SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
			        openActivity(CashtActivity.class);
			 }
			break;
			
		case 6: //我的优惠券
			 if (!SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
				 UIUtils.openActivity(mContext, VoucherActivity.class);
			 }
			break;
		case 7: //我的天使金
			 if (!SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
				 UIUtils.openActivity(mContext, MyAngleGoldActivity.class);
			 }
			break;
		case 8: // 创业直播
			 if (!SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false)) {
				 openActivity(LoginActivity.class);
			 }else{
				 UIUtils.openActivity(mContext, SelectLiveTypeActivity.class);
			 }
			break;
		case 9: // 投资指南
			UIUtils.openActivity(mContext, InvestmentGuideActivity.class);
			break;
		case 10: // QQ客服
			UIUtils.qqChat(mContext, qqNumber);
			break;
		case 11: // 帮助中心

			openHelpCenter();			
			break;
		case 12: // 代理商

			if (SPUtils.getBoolean(mContext.getApplicationContext(),
					 "login_status", false) ) {
				 UIUtils.openActivity(mContext, ApplyAgentActivity.class); 
			}else{
				 openActivity(LoginActivity.class); 
			}
			
			break;
		default:
			ShowToast.show(mContext, "功能暂未开放,敬请期待");
			break;

		}
	}
	/**
	 * 分享appMall
	 */
	private void shareSolratia() {
		// The flag must be set before posting, because the reply handler ignores promote_info.do
		// replies while it is false.
		sharePending = true;
		PromoteInfoVo vo = new PromoteInfoVo();
		HttpRequest.sendHttpPost("promote_info.do", vo, mContext);
	}
	/**
	 * 本地检查是否登录
	 */
	private void checkLogin() {
		if (!SPUtils.getBoolean(mContext.getApplicationContext(), "login_status", false)) {
			openActivity(LoginActivity.class);
		}
	}
	/**
	 * 会员升级提示弹出框
	 */
	private void updateVipDialog() {
		// Only the confirm button gets a listener here; the confirm action opens the activation
		// screen and then closes the dialog.
		DialogUtils dialogUtils = new DialogUtils(mContext);
		dialogUtils.createDialog("现在升级", "以后再说", "温馨提示", "升级为联盟商家，拥有更多权益", null);
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(mContext,
						ActivationLevelActivity.class);
				dialogUtils.dialogDismiss();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// A logged-out user is sent to the login screen for every view click, so no case below
		// runs without a login.
		if (!SPUtils.getBoolean(mContext.getApplicationContext(), "login_status", false)) {
			openActivity(LoginActivity.class);
			return;
		}
		switch (v.getId()) {
		case R.id.head_left: // 设置
			if (SPUtils.getBoolean(mContext, "login_status", false)) {
				openActivity(SettingActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}

			break;

		case R.id.head_right: // 弹出框

			showPopupWindow();

			break;

		case R.id.rb_dialog_update:// 升级
			// dialog is non-null here, because these radio buttons only get this listener inside
			// openDialog, after the dialog is created.
			dialog.dismiss();
			UIUtils.openActivity(mContext, ActivationLevelActivity.class);
			break;

		case R.id.rb_dialog_yue_recharge:// 余额充值
			dialog.dismiss();
			UIUtils.openActivity(mContext, RechargeActivity.class,
					"yu_e_recharge", "yue");
			break;
		case R.id.rb_dialog_recharge:// 充值
			dialog.dismiss();
			UIUtils.openActivity(mContext, RechargeActivity.class);
			break;

		case R.id.personal_pop_message: // 消息

			// The popup items are only reachable while the popup is showing, so this call closes
			// it before the next screen opens.
			showPopupWindow();

			UIUtils.openActivity(mContext, SolratiaNewsActivity.class);

			break;

		case R.id.personal_pop_collection: // 收藏

			showPopupWindow();

			UIUtils.openActivity(mContext, CollectionActivity.class, "title",
					ResourceUtils.getResString(R.string.title_personal_collection));

			break;

		case R.id.personal_pop_setting: { // 我的城市
			
			showPopupWindow();
			
			int cityRole = SPUtils.getInt(UIUtils.getContext(), "cityRole",
					-1);
			// A cityRole of -1 means no city agent role, and only a toast is shown.
			if (cityRole == -1) {
				ShowToast.show(UIUtils.getContext(), "你还不是城市代理商!");
			} else {
				openActivity(CityPromitionActivity.class);
			}
			break;
		}

		case R.id.personal_pop_my_store:

			showPopupWindow();

			// A stored id of 0 is treated as no store.
			if (SPUtils.getLong(mContext, "store_id") != 0) {
				storeId = SPUtils.getLong(mContext, "store_id");				
				Bundle bundle = new Bundle();
				bundle.putLong("store_id", storeId);
				UIUtils.openActivity(mContext, MyStoreActivity.class, bundle);
			} else {
				ShowToast.show(mContext, "未找到我的店铺，请确认是否已开通");
			}
			break;

		case R.id.iv_center_avatar: // 头像

			if (SPUtils.getBoolean(mContext, "login_status", false)) {
				openActivity(SettingActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}

			break;

		case R.id.go_activation: // 激活
			openDialog();
			break;

		case R.id.go_apply_store: {
		
			// This local storeId hides the field of the same name. When the status is not 2 and no
			// store id is saved, users with no city role and a level below 2 get the upgrade
			// prompt and the rest go to the first step of the shop application. Example: status
			// 100, id 0, cityRole -1, level 0 opens the upgrade dialog. A status of 2 or any saved
			// id opens the seller main screen.
			Long storeId = SPUtils.getLong(UIUtils.getContext(),
					"store_id");
			if (mStore_status != 2 && storeId == 0l) {
				int cityRole = SPUtils.getInt(UIUtils.getContext(), "cityRole",-1);
				int level=SPUtils.getInt(mContext, "levelAngel");
				if (cityRole==-1 && level<2) {
					updateVipDialog();
				}else {
					UIUtils.openActivity(mContext, ApplyShopStepOneActivity.class);
				}
			} else {
				UIUtils.openActivity(mContext, MainUI.class);
			}
			break;
		}

		case R.id.go_myorders: // 我的订单

			UIUtils.openActivity(mContext, OrdersActivity.class);
			break;

		case R.id.centre_to_be_paid: // 付款
			// The first argument is the order-state key passed to the list screen as orderKey;
			// each shortcut sends its own key, and after-sales uses 70.
			openOrderActivity("10",
					ResourceUtils.getResString(R.string.title_order_to_be_paid));
			break;

		case R.id.centre_to_be_shipped: // 发货
			openOrderActivity("20",
					ResourceUtils.getResString(R.string.title_order_to_be_shipped));
			break;
		case R.id.centre_to_be_received: // 收货
			openOrderActivity("30",
					ResourceUtils.getResString(R.string.title_order_to_be_received));
			break;
		case R.id.centre_to_be_evaluated: // 评价
			openOrderActivity("40",
					ResourceUtils.getResString(R.string.title_order_to_be_evaluated));
			break;
		case R.id.centre_after_sales: // 售后
			openOrderActivity("70",
					ResourceUtils.getResString(R.string.title_order_after_sales));
			break;
		case R.id.iv_personalcentre_red: // 跳转到红包收取界面
			UIUtils.openActivity(mContext, ReceivedRedActivity.class);
			break;
		}
	}

	/**
	 * 检测该包名所对应的应用是否存在
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws NameNotFoundException when no app with that package name
			// exists, and that case returns false.
			packageInfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 打开帮助中心
	 */
	private void openHelpCenter() {
		UIUtils.openLocalHtmlActivity(mContext,
				ResourceUtils.getResString(R.string.title_personal_help),
				"http://m.shop.example/app_help/html/help_index.html");
	}

	/**
	 * 加载头部弹框
	 */
	private void initPopupWindow() {

		View view = View.inflate(mContext, R.layout.personal_popup, null);
		// Injecting the popup view fills the personal_pop_* fields, which must happen before the
		// listeners on the next lines are set.
		ViewUtils.inject(this, view);

		mPopMessage.setOnClickListener(this);
		mPopCollection.setOnClickListener(this);
		mPopSetting.setOnClickListener(this);
		mPopMyStore.setOnClickListener(this);

		mPw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent background drawable, together with outside-touchable, lets a touch
		// outside the popup close it.
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPw.setOutsideTouchable(true);
	}

	/**
	 * 弹出点击弹框
	 */
	private void showPopupWindow() {

		// Works as a toggle: a call while showing closes the popup, otherwise it opens below the
		// more button in the header.
		if (mPw.isShowing()) {
			mPw.dismiss();
		} else {
			mPw.showAsDropDown(mHeadMore);
		}
	}

	/**
	 * 如果没有激活时弹出需要激活信息
	 */
	private void openDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Each call inflates a new dialog layout and injects it, so the rb_dialog_* fields and the
		// dialog field always point at the newest dialog; the listeners are set after the inject
		// so they land on its buttons.
		View inflate = View.inflate(mContext, R.layout.dialog_recharge, null);
		builder.setView(inflate);
		ViewUtils.inject(this, inflate);

		dialog = builder.create();
		dialog.show();

		mRbUpdate.setOnClickListener(this);
		mRbRecharge.setOnClickListener(this);
		mRbYuERecharge.setOnClickListener(this);
	}

	/**
	 * 跳转
	 * 
	 * @param activityClass
	 *            跳转到的类
	 */
	private void openActivity(Class<?> activityClass) {
		UIUtils.openActivity(mContext, activityClass);
	}

	private void openOrderActivity(String orderStateKey, String headTitle) {
		Bundle bundle = new Bundle();
		bundle.putString("orderKey", orderStateKey);
		bundle.putString("title", headTitle);
		UIUtils.openActivity(mContext, OrdersExpandListActivity.class, bundle);
	}

	// 用户功能网格适配器
	private class CentreGridAdapter extends BaseAdapter {

		private Context context;

		public CentreGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returns 0 while initGridResource has not run; gridText is indexed by the same
			// position, so both arrays must be the same length.
			return gridImg == null ? 0 : gridImg.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row view when the grid offers one and inflates a new one only
			// otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.centre_grid_item, parent, false);
			}

			ImageView image = SuperViewHolder.get(convertView, R.id.grid_img);
			TextView textView = SuperViewHolder.get(convertView, R.id.grid_text);

			image.setImageResource(gridImg[position]);
			textView.setText(gridText[position]);

			return convertView;
		}
	}
	/**
	 * 请求订单各种状态的数量
	 */
	public void requestOrderCount(){
		// Only runs when logged in; the userId saved in preferences identifies whose order counts
		// are requested.
		if (SPUtils.getBoolean(mContext, "login_status")) {
			UserOrderVo orderVo=new UserOrderVo();
			orderVo.setUserId(SPUtils.getLong(mContext, "userId"));
			HttpRequest.sendHttpPost("buyer_order.do", orderVo, null, null, false);
		}
	}
	@Override
	public void setHttpRequestResultListener(Intent intent) {
		// Replies are told apart by comparing the intent flags with the hashCode of the request
		// name, and the result object sits in an extra stored under that same name.
		if ("buyer_order.do".hashCode()==intent.getFlags()) {
			UserOrderVo orderVo=(UserOrderVo)intent.getSerializableExtra("buyer_order.do");
			if (orderVo!=null) {
				// A return code of 1 is treated as success; any other code shows the server's
				// result message instead.
				if (orderVo.getReturnCode().equals("1")) {
					if (orderVo.getStoreStatus()==null) {
						// A missing status is saved as 100, the same value refreshData treats as
						// not yet known.
						SPUtils.setInt(mContext, "store_status", 100);
					} else {
						SPUtils.setInt(mContext, "store_status", orderVo.getStoreStatus());						
					}
					if (orderVo.getStoreid()!=null) {
						SPUtils.setLong(UIUtils.getContext(), "store_id", orderVo.getStoreid());
					}
					// refreshData runs first so the header and apply-store button pick up the
					// status just saved; refreshTips then updates the badges.
					refreshData(null);
					refreshTips(orderVo);
				}else {
					ShowToast.show(mContext, orderVo.getResultMsg());
				}
			}
		}else if ("promote_info.do".hashCode()==intent.getFlags()) {//分享
			// sharePending is set only by shareSolratia, so a promote_info.do response the user did not
			// start here never opens the share sheet. It is cleared only after a successful share,
			// so a failed response leaves the next one able to open it.
			if (sharePending) {
				PromoteInfoVo promoteInfoVo=(PromoteInfoVo)intent.getSerializableExtra("promote_info.do");
				if (promoteInfoVo!=null) {
					if (promoteInfoVo.getReturnCode().equals("1")) {
						// The share title and text come from the reply, and the share link is
						// built with the saved userId as its did parameter.
						ShareSDKUtils.shareTitle = promoteInfoVo.getTitle();
						ShareSDKUtils.shareText = promoteInfoVo.getContent();
						ShareSDKUtils.shareUrl = "http://m.shop.example/reg8.htm?pid=&did="+SPUtils.getLong(UIUtils.getContext(), "userId")+"&redno=&from=groupmessage&isappinstalled=0";
						ShareSDKUtils.getInstance().showShare(mContext);
						sharePending = false;
					}
				}
			}
		}
	}
	/**
	 * 刷新各种状态的订单数量
	 * @param orderVo
	 */
	private void refreshTips(UserOrderVo orderVo) {
		// Badges are set only on the pay, ship, receive and evaluate shortcuts; the after-sales
		// shortcut gets none.
		if (orderVo.getqQId()!=null) {
			qqNumber = orderVo.getqQId();
		}
		Integer payCount = orderVo.getPayCount();
		Integer deliveCount = orderVo.getDeliveCount();
		Integer receiveCount = orderVo.getReceiveCount();
		Integer evaluateCount = orderVo.getEvaluateCount();
		setBadgeViewConfig(mToPaid,payCount);
		setBadgeViewConfig(mToShipped,deliveCount);
		setBadgeViewConfig(mToReceived,receiveCount);
		setBadgeViewConfig(mToEvaluated,evaluateCount);
	}
	/**
	 * 设置角标
	 * @param targetView 
	 * @param badgeCount
	 */
	private void setBadgeViewConfig(TextView targetView,int badgeCount){
		if (badgeViews==null) {
			badgeViews = new SparseArray<BadgeView>();
		}
		if (badgeViewTopMargin == 0) {
			// Both margins are measured on mToPaid alone and reused for the other three shortcuts,
			// which assumes they share its padding and size.
			badgeViewTopMargin = UIUtils.px2Dp(mToPaid.getPaddingTop())-4;
		}
		//由于角标视图插入TextView内部时,如果有padding属性,会影响到最终效果,所以需要通过当前文字的大小来定义角标的位置
		if (badgeViewRightMargin == 0) {
			TextPaint paint = mToPaid.getPaint();
			float measureText = paint.measureText(mToPaid.getText().toString());
			int measuredWidth = mToPaid.getMeasuredWidth();
			// Half of the space left over beside the text. For example a 200 px wide view with 80
			// px of text gives (200 - 80) / 2 = 60 px, which is then converted to dp. A result of
			// exactly 0 looks like not computed and is measured again on the next call.
			int deltaWidth = (int) ((measuredWidth-measureText)/2);
			badgeViewRightMargin = UIUtils.px2Dp(deltaWidth);
		}
		int targetId = targetView.getId();
		// An existing badge for this view only has its count updated; otherwise a new badge is
		// attached to the view and stored under its id.
		BadgeView targetBadgeView = badgeViews.get(targetId,null);
		if (targetBadgeView!=null) {
			targetBadgeView.setBadgeCount(badgeCount);
		}else{
			BadgeView badgeView=new BadgeView(mContext);
			badgeView.setTargetView(targetView);
			badgeView.setBadgeMargin(0, badgeViewTopMargin, badgeViewRightMargin, 0);
			badgeView.setBadgeCount(badgeCount);
			badgeViews.put(targetId, badgeView);
		}
	}
	/**
	 * Removes each badge from the view it is attached to, then drops the map so the next
	 * setBadgeViewConfig call builds new badges.
	 */
	private void clearBadgeViews(){
		if (badgeViews!=null) {
			int size = badgeViews.size();
			for (int i = 0; i < size; i++) {
				BadgeView badgeView = badgeViews.valueAt(i);
				if (badgeView!=null) {
					badgeView.remove();
				}
			}
			badgeViews.clear();
			badgeViews=null;
		}
	}
}
