/*
 * Shows the user's bean balance and a paged market list of buy or sell orders, and lets the user
 * publish an order, take another user's order or cancel their own. Every request goes out through
 * HttpRequest.sendHttpPost with this activity as the receiver. Each reply comes back into
 * setHttpRequestData, which picks a handler by comparing the Intent flags to the hash code of the
 * endpoint name. The static status field chooses which list is shown and is read by paging, by the
 * confirmation text and by the trade request. Publishing and taking an order both first ask the
 * server whether a payment password exists; the password dialog then calls releaseAngelBean or
 * requestChange depending on userHandleRelease.
 */
package com.solratia.buyer.angel_bean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ForgetBlancePwdActivity;
import com.solratia.buyer.activity.NewBalancePwdActivity;
import com.solratia.buyer.angel_bean.AngelBeanAdapter.OnBtnClickListener;
import com.solratia.buyer.angel_bean.vo.DouListVo;
import com.solratia.buyer.angel_bean.vo.DouLogListVo;
import com.solratia.buyer.angel_bean.vo.MyDouVo;
import com.solratia.buyer.angel_bean.vo.SaleDouVo;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.live.view.SecurityEditCompileListener;
import com.solratia.buyer.live.view.SecurityPasswordEditText;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.DialogUtils.OnConfirmListener;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.SelectPwdVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**    
 * 类名:AngelBeanActivity.java <br>
 * 功能描述: 感恩豆界面
 * <br>
 */
public class AngelBeanActivity extends BaseActivity implements OnClickListener,OnCheckedChangeListener,OnBtnClickListener,OnConfirmListener,OnRefreshListener2{

	/**
	 * Tab selector for the list: 1 while the buy button is checked, 0 for sell. Being static, it
	 * outlives this activity instance, which is why onBackPressed sets it back to 1.
	 */
	public static int status = 1;
	
	private ListView mRefreshableView;
	
	@ViewInject(R.id.red_head_title)
	private TextView mTvTitle;
	
	@ViewInject(R.id.angel_bean_money)
	private TextView mTvMoney;
	
	@ViewInject(R.id.angel_bean_notification)
	private TextView mTvNotification;
	
	@ViewInject(R.id.angel_bean_record)
	private TextView mTvRecord;
	
	@ViewInject(R.id.angel_bean_rule)
	private TextView mTvRule;
	
	@ViewInject(R.id.red_head_left)
	private ImageView mIvBack;
	
	@ViewInject(R.id.angel_bean_rg_root)
	private RadioGroup mRgRoot;
	
	@ViewInject(R.id.angel_bean_buy)
	private RadioButton mRbBuy;

	@ViewInject(R.id.angel_bean_sell)
	private RadioButton mRbSell;
	
	@ViewInject(R.id.angel_bean_fabu)
	private TextView mTvFabu;
	
	@ViewInject(R.id.angel_bean_trend)
	private TextView mTvTrend;
	
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	
	@ViewInject(R.id.item_angel_bean_btn)
	private TextView mItemBtn;
	
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;
	
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	
	@ViewInject(R.id.item_angel_bean_root)
	private LinearLayout mListHeadRoot;
	
	private AngelBeanAdapter mAdapter;
	
	/**
	 * Rows shown by the adapter. Its size is also the start row of the next page request, so it
	 * must be cleared before a fresh first page is loaded.
	 */
	private List<DouLogListVo> mData;
	
	/**
	 * Balance and price limits from the last my_dou.do reply. It is null until that reply arrives,
	 * and the publish button only opens its dialog once it is set.
	 */
	private MyDouVo mMyDouVo;
	
	/**
	 * Row the user last tapped. requestChange reads it, and a successful buy or cancel reply
	 * removes it from mData.
	 */
	private DouLogListVo mDouLogListVo;
	
	/**
	 * Chooses what a completed password does: true sends a new order through releaseAngelBean,
	 * false takes the tapped row through requestChange.
	 */
	private boolean userHandleRelease = false;//是否用户进行发布
	
	/**
	 * Becomes true once any non-empty page has arrived, so a later empty page is reported as the
	 * end of the list rather than shown as an empty list.
	 */
	private boolean hasMore = false;//是否有更多的数据
	
	/**
	 * 以下是弹出dialog中控件
	 */
	private AlertDialog mAlertDialog;
	@ViewInject(R.id.anglebean_back)
	private ImageView mDialogBack;
	@ViewInject(R.id.anglebean_title)
	private TextView mDialogTitle;
	@ViewInject(R.id.angel_bean_dialog_sum)
	private TextView mDialogSum;
	@ViewInject(R.id.anglebean_price)
	private EditText mDialogPrice; 
	@ViewInject(R.id.anglebean_finish)
	private TextView mDialogCommit;
	@ViewInject(R.id.anglebean_acount)
	private EditText mDialogAccount;
	@ViewInject(R.id.angel_bean_dialog_spend)
	private TextView mDialogSpend;
	@ViewInject(R.id.dialog_angel_bean_auto_root)
	private RadioGroup mDialogAutoRoot;//自动重新上架
	
	/**
	 * Set to 1 or 0 by the re-list radio group in the dialog. It is 1 each time the dialog opens,
	 * because the first option is checked after the listener is attached.
	 */
	private Integer isAuto;
	/**
	 * Quantity and price text captured when the dialog is submitted. They are kept in fields
	 * because the order is only sent later, after the password has been entered.
	 */
	private String mAccount;
	private String mPrice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_angel_bean);
		// Injection runs after setContentView so the annotated fields resolve against this layout.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mTvTitle.setText("我的感恩豆");
		mTvRecord.setOnClickListener(this);
		mTvRule.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mTvFabu.setOnClickListener(this);
		mTvTrend.setOnClickListener(this);
		
		mItemBtn.setTextColor(UIUtils.getColor(R.color.text_normal_color));
		mItemBtn.setBackgroundColor(Color.TRANSPARENT);
		mListHeadRoot.setBackgroundColor(UIUtils.getColor(R.color.blue));
		
		initPtrView();//初始化PtrView相关信息
		// The listener is attached before buy is checked, so that check, when it changes the
		// group's state, runs onCheckedChanged and loads the first page.
		mRgRoot.setOnCheckedChangeListener(this);
		mRbBuy.setChecked(true);
		initData();		
	}
	
	private void initPtrView() {
		mPtrView.setMode(Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		mRefreshableView = mPtrView.getRefreshableView();
		
		mRefreshableView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		mRefreshableView.setClipToPadding(false);
		mRefreshableView.setCacheColorHint(Color.TRANSPARENT);
		mRefreshableView.setDivider(new ColorDrawable(
				getResources().getColor(android.R.color.transparent)));
		mData = new ArrayList<DouLogListVo>();
		mAdapter = new AngelBeanAdapter(this,mData);
		mAdapter.setOnBtnClickListener(this);
		mRefreshableView.setAdapter(mAdapter);
	}

	/**
	 * 请求相关的数据
	 */
	private void initData() {
		MyDouVo myDouVo = new MyDouVo();
		myDouVo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("my_dou.do", myDouVo, this, null, false);
	}
	
	private void requestListData(){
		DouListVo douListVo = new DouListVo();
		douListVo.setUserId(SPUtils.getLong(this, "userId"));
		// Offset paging: with 20 rows already loaded, the next request asks from row 20. After a
		// clear it asks from row 0.
		douListVo.setStartRow(mData.size());
		// The buy tab asks for PAGESIZE rows and the sell tab for PAGESIZE_5 rows.
		if (status == 1) {
			douListVo.setCountRows(Constants.PAGESIZE);
		}else {
			douListVo.setCountRows(Constants.PAGESIZE_5);
		}
		douListVo.setStatus(status);
		HttpRequest.sendHttpPost("dou_list.do", douListVo, this);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		status = 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_head_left:
			onBackPressed();
			break;
		case R.id.angel_bean_record:
			UIUtils.openActivity(AngelBeanActivity.this, AngelBeanRecordActivity.class);
			break;
		case R.id.angel_bean_rule:
			UIUtils.openActivity(AngelBeanActivity.this, AngelBeanRuleActivity.class);
			break;
		case R.id.angel_bean_fabu:
			// Without the balance and limits the dialog cannot be filled, so this tap only
			// re-requests them and the user has to tap again.
			if (mMyDouVo == null) {
				initData();
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = View.inflate(this, R.layout.dialog_anglebean, null);
			builder.setView(view);
			// A new dialog view is inflated on each open, so the dialog fields are injected again
			// from that view.
			ViewUtils.inject(this,view);
			mAlertDialog = builder.create();
			mAlertDialog.show();
			mDialogTitle.setText(mRbBuy.isChecked() ? "买入" : "卖出");
			if (mRbBuy.isChecked()) {
				mDialogSum.setText(getString(R.string.angel_bean_dialog_sum,
						UIUtils.formatNumber(mMyDouVo.getUserNumPrice())));
			}else {
				// On the sell tab the bean count is integer-divided by 10, so 25 beans show as 2.
				// The spend line gets a fixed hint instead of a computed total.
				mDialogSum.setText(getString(R.string.angel_bean_dialog_deal_num,mMyDouVo.getDouNum().intValue()/10));
				mDialogSpend.setText(getString(R.string.angel_bean_dialog_ps));
			}
			
			mDialogPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mDialogAccount.setText("");
			mDialogAccount.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				// A total is shown only on the buy tab and only when both fields are filled. A
				// quantity of 3 at price 2.5 shows formatNumber(7.5).
				@Override
				public void afterTextChanged(Editable s) {
					String spend = mDialogPrice.getText().toString().trim();
					if (!TextUtils.isEmpty(spend) && !TextUtils.isEmpty(s) && mRbBuy.isChecked()) {
						try {
							mDialogSpend.setText(getString(R.string.angel_bean_dialog_spend,
									UIUtils.formatNumber(Double.valueOf(Double.valueOf(s.toString()) * Double
											.valueOf(spend)))));
						} catch (NumberFormatException e) {
							// An incomplete price such as "." is not shown yet.
						}
					}
				}
			});
			mDialogPrice.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				// Computes the same product as the quantity watcher, so the total follows edits to
				// either field.
				@Override
				public void afterTextChanged(Editable s) {
					String account = mDialogAccount.getText().toString().trim();
					if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(s) && mRbBuy.isChecked()) {
						try {
							mDialogSpend.setText(getString(R.string.angel_bean_dialog_spend,
									UIUtils.formatNumber(Double.valueOf(Double.valueOf(s.toString()) * Double.valueOf(account)))));
						} catch (NumberFormatException e) {
							// An incomplete price such as "." is not shown yet.
						}
					}
				}
			});
			// Prefills the minimum price for buying and the maximum for selling. Because it is set
			// after the watchers are attached it runs them, but the quantity was just emptied, so
			// no total appears yet.
			mDialogPrice.setText(UIUtils.formatNumber(mRbBuy.isChecked() ? 
					mMyDouVo.getMinPrice() : mMyDouVo.getMaxPrice()));
			mDialogBack.setOnClickListener(this);
			mDialogCommit.setOnClickListener(this);
			mDialogAutoRoot.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.dialog_angel_bean_auto_1:
						isAuto = 1;
						break;
					case R.id.dialog_angel_bean_auto_2:
						isAuto = 0;
						break;
					default:
						break;
					}
				}
			});			
			// Checking the first option fires the listener above, which sets isAuto to 1 as the
			// default.
			mDialogAutoRoot.check(R.id.dialog_angel_bean_auto_1);
			break;
		case R.id.anglebean_back:
			mAlertDialog.dismiss();
			break;
		case R.id.anglebean_finish:
			// Both fields must be non-empty. The dialog then closes at once and the password
			// status is requested; the order itself is sent only from the password dialog.
			mAccount = mDialogAccount.getText().toString().trim();
			mPrice = mDialogPrice.getText().toString().trim();
			if (TextUtils.isEmpty(mAccount)) {
				ShowToast.show(this, "请输入要买入的数量");
				return;
			}
			if (TextUtils.isEmpty(mPrice)) {
				ShowToast.show(this, "请输入要买入的价格");
				return;
			}
			userHandleRelease = true;
			judgePayPwd();
			mAlertDialog.dismiss();
			break;
		case R.id.angel_bean_trend:
			UIUtils.openActivity(AngelBeanActivity.this, TrendChartActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * 发布感恩豆
	 */
	private void releaseAngelBean(String pwd){
		SaleDouVo saleDouVo = new SaleDouVo();
		// The order side follows the tab: 1 when buy is checked, 0 otherwise.
		saleDouVo.setStatus(mRbBuy.isChecked() ? 1 : 0);
		// The entered digits are passed through EncryptionTools.pwdEncrypt before they are placed
		// on the request.
		saleDouVo.setPassWord(EncryptionTools.pwdEncrypt(pwd));
		saleDouVo.setUserId(SPUtils.getLong(this, "userId"));
		saleDouVo.setTotalDouNum(Integer.parseInt(mAccount));
		// Building BigDecimal from the text keeps the typed digits exactly, so "2.50" stays 2.50
		// and does not become a binary double approximation.
		saleDouVo.setPrice(new BigDecimal(mPrice));
		saleDouVo.setIsAuto(isAuto);
		HttpRequest.sendHttpPost("dou_sale.do",saleDouVo,this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs drops the old rows and resets hasMore, so the new list starts at row 0
		// and an empty reply shows the empty view.
		if (mData != null) {
			mData.clear();
			mAdapter.notifyDataSetChanged();			
		}
		hasMore = false;
		switch (checkedId) {
		case R.id.angel_bean_buy:
			status = 1;
			break;
		case R.id.angel_bean_sell:
			status = 0;
			break;
		default:
			break;
		}
		requestListData();
	}

	@Override
	public void setHttpRequestData(Intent data) {
		// Each branch matches one endpoint by its name's hash code. A null payload is ignored, and
		// a returnCode other than "1" shows the server's message.
		if (data.getFlags() == "my_dou.do".hashCode()) {
			mMyDouVo = (MyDouVo)data.getSerializableExtra("my_dou.do");
			if (mMyDouVo != null) {
				if(mMyDouVo.getReturnCode().equals("1")){
					mTvMoney.setText(String.valueOf(mMyDouVo.getDouNum()));
					// The notice joins two formatted strings, one carrying the minimum price and
					// one the maximum.
					mTvNotification.setText(getString(R.string.angel_bean_notification_1,mMyDouVo.getMinPrice())
							+getString(R.string.angel_bean_notification_2,mMyDouVo.getMaxPrice()));
				}else{
					ShowToast.show(this,mMyDouVo.getResultMsg());
				}
			}
		}else if (data.getFlags() == "dou_list.do".hashCode()) {
			DouListVo douListVo = (DouListVo)data.getSerializableExtra("dou_list.do");
			if (douListVo != null) {
				if(douListVo.getReturnCode().equals("1")){
					List<DouLogListVo> list = douListVo.getDouLogListVos();
					// A non-empty page is appended and the list is shown. An empty page after
					// earlier data gives a toast, and an empty first page swaps in the empty view.
					if (list != null && list.size() > 0) {
						hasMore = true;
						mPtrView.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mData.addAll(list);
						mAdapter.notifyDataSetChanged();
						mPtrView.showFooterAutoLayout();
						mPtrView.hideUpToLoadingView();
					}else if (hasMore) {
						ShowToast.show(this, "没有更多数据");
					}else {
						mPtrView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						mTvDes.setText("没有相关数据");
					}
				}else{
					ShowToast.show(this,douListVo.getResultMsg());
				}
			}
			// Runs for every list reply, including failures, so the pull indicator always stops.
			mPtrView.onRefreshComplete();
		}else if(data.getFlags() == "dou_sale.do".hashCode()){
			SaleDouVo saleDouVo = (SaleDouVo)data.getSerializableExtra("dou_sale.do");
			if (saleDouVo != null) {
				if(saleDouVo.getReturnCode().equals("1")){
					ShowToast.show(this,"发布成功，请关注规则");
					//发布成功后清空列表并重新请求数据
					mData.clear();
					mAdapter.notifyDataSetChanged();
					requestListData();
					initData();
				}else{
					ShowToast.show(this,saleDouVo.getResultMsg());
				}
			}
		}else if(data.getFlags() == "buy_dou.do".hashCode()){
			DouLogListVo douLogListVo = (DouLogListVo)data.getSerializableExtra("buy_dou.do");
			if (douLogListVo != null) {
				if(douLogListVo.getReturnCode().equals("1")){
					ShowToast.show(this, "操作成功");
					// After a successful trade, the balance is refreshed and only the tapped row
					// is dropped locally; the list is not reloaded.
					initData();
					mData.remove(mDouLogListVo);
					mAdapter.notifyDataSetChanged();		
				}else{
					ShowToast.show(this,douLogListVo.getResultMsg());
				}
			}
		}else if(data.getFlags() == "cancel_order.do".hashCode()){
			DouLogListVo douLogListVo = (DouLogListVo)data.getSerializableExtra("cancel_order.do");
			if (douLogListVo != null) {
				if(douLogListVo.getReturnCode().equals("1")){
					ShowToast.show(this, "操作成功");
					initData();
					mData.remove(mDouLogListVo);
					mAdapter.notifyDataSetChanged();
				}else{
					ShowToast.show(this,douLogListVo.getResultMsg());
				}
			}
		}else if (data.getFlags() == "selectPwd.do".hashCode()) {
			SelectPwdVo selectVo = (SelectPwdVo)data.getSerializableExtra("selectPwd.do");
			if (selectVo != null) {
				if (selectVo.getReturnCode().equals("1")) {
					String pwdStatus = selectVo.getStatus();
					// Status "1" opens the password entry; any other value leads to the prompt to
					// set a password.
					if (pwdStatus!=null&&"1".equals(pwdStatus)) {
						final AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						
						Window window = dialog.getWindow();
						// A dialog built without an input view can keep these flags, which block
						// the soft keyboard. Clearing them and asking for a visible input state
						// lets the keyboard appear for the password field.
						window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
						// The content is set after show so the custom layout replaces the dialog's
						// default content.
						window.setContentView(R.layout.activity_input_password_dialog); // 设置内容
						TextView tv_bind_count = (TextView) window.findViewById(R.id.tv_bind_count);
						TextView order_tv_forgetpwd = (TextView) window.findViewById(R.id.order_tv_forgetpwd);
						TextView tv_bind_content = (TextView) window.findViewById(R.id.tv_bind_content);
						// The count and content lines are hidden, leaving only the password entry
						// and the forgot-password link.
						tv_bind_count.setVisibility(View.GONE);
						tv_bind_content.setVisibility(View.GONE);
						
						order_tv_forgetpwd.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								UIUtils.openActivity(AngelBeanActivity.this,
										ForgetBlancePwdActivity.class);
								dialog.dismiss();
							}
						});
						SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText) window
								.findViewById(R.id.security_linear);
						editSecurityCode.setFocusable(true);
						editSecurityCode.setSecurityEditCompileListener(new SecurityEditCompileListener() {
							@Override
							public void onNumCompleted(String num) {
								// Runs once all digits are entered. The flag set by the caller
								// decides between publishing and trading, and the dialog is closed
								// either way.
								if (userHandleRelease) {//用户在发布
									releaseAngelBean(num);
								}else {
									requestChange(num);
								}
								dialog.dismiss();
							}
						});			
					}else{//尚未设置支付密码
						registerPasswordDialog(); 
					}
				} else {
					ShowToast.show(UIUtils.getContext(), selectVo.getResultMsg());
				}
			}
		}
	}
	
	/**
	 * 尚未设置密码
	 */
	private void registerPasswordDialog(){
		final DialogUtils regsiterDialog = new DialogUtils(this);
		regsiterDialog.createDialog("现在设置","以后再说","温馨提示","未设置支付密码，请先设置",null);
		// Only the confirm button has a listener here; it opens the screen for creating a payment
		// password.
		regsiterDialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(AngelBeanActivity.this,NewBalancePwdActivity.class);
				regsiterDialog.dialogDismiss();
			}
		});
	}
	@Override
	public void onBtnClick(int position, String userId) {
		// The row is stored before any request, so requestChange and the reply handler can refer
		// to it later.
		mDouLogListVo = mData.get(position);
		// The row's owner is compared as text with the stored user id. The user's own row is
		// cancelled directly, without a password.
		if (String.valueOf(SPUtils.getLong(this, "userId")).equals(userId)) {//取消
			DouLogListVo douLogListVo = new DouLogListVo();
			douLogListVo.setId(mDouLogListVo.getId());
			douLogListVo.setUserId(SPUtils.getLong(this, "userId"));
			HttpRequest.sendHttpPost("cancel_order.do", douLogListVo, this);
		}else {
			//成交
			DialogUtils dialogUtils = new DialogUtils(this);
			dialogUtils.setOnConfirmClickListener(this);
			if (status == 1) {
				dialogUtils.createDialog("提示", "确定以"+mDouLogListVo.getPrice()+"元/颗的价格出售"+
						mDouLogListVo.getTotalDouNum()+"颗");
			}else if (status == 0) {
				dialogUtils.createDialog("提示", "确定以"+mDouLogListVo.getPrice()+"元/颗的价格买入"+
						mDouLogListVo.getTotalDouNum()+"颗");
			}
		}
		
	}

	
	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Marks the trade path, so the password dialog calls requestChange instead of
		// releaseAngelBean.
		userHandleRelease = false;
		judgePayPwd();
	}

	/**
	 * Only asks whether a payment password exists. The rest of the flow continues in the
	 * selectPwd.do branch of setHttpRequestData.
	 */
	private void judgePayPwd(){
		SelectPwdVo selectVo = new SelectPwdVo();
		selectVo.setUserId(SPUtils.getLong(this,  "userId"));
		HttpRequest.sendHttpPost("selectPwd.do", selectVo, this);
	}

	private void requestChange(String pwd) {
		DouLogListVo douLogListVo = new DouLogListVo();
		douLogListVo.setId(mDouLogListVo.getId());
		douLogListVo.setPassWord(EncryptionTools.pwdEncrypt(pwd));
		douLogListVo.setUserId(SPUtils.getLong(this, "userId"));
		// The deal user id is attached only on the buy tab.
		if (status == 1) {
			douLogListVo.setDealUserId(SPUtils.getLong(this, "userId").intValue());
		}
		douLogListVo.setPrice(mDouLogListVo.getPrice());
		douLogListVo.setTotalDouNum(mDouLogListVo.getTotalDouNum());
		douLogListVo.setDealDouNum(mDouLogListVo.getDealDouNum());
		HttpRequest.sendHttpPost("buy_dou.do", douLogListVo, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing the rows makes the request start at row 0, and resetting hasMore lets an empty
		// reply show the empty view.
		mData.clear();
		hasMore = false;
		mAdapter.notifyDataSetChanged();
		requestListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Loads the next page, starting at the current row count.
		requestListData();
	}
}
