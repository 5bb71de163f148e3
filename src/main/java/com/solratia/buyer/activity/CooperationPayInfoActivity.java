/*
 * Takes the chosen share count and total from the detail screen and collects the user's vote
 * before paying. initView reads the forwarded extras and sets the vote range, from firstCode up to
 * num. Both the text watcher and payAction check the typed vote against that range, and payAction
 * asks for confirmation before posting the user, item id, share count and vote to
 * angel_exchange_pay_save.do. On return code "1" the reply handler tags the device for push by
 * item id, strips the payment keys from the bundle, opens the success screen and finishes.
 */
package com.solratia.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.JPushUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CooperationPayInfoActivity extends BaseActivity implements View.OnClickListener{

	/**头部返回按钮*/
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	/**头部标题*/
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	
	/**支付天使币数量*/
	@ViewInject(R.id.cooperation_pay_totalIgGold)
	private TextView mCooperationPayTotalIgGold;
	/**初始编号*/
	@ViewInject(R.id.cooperation_pay_initalnumber)
	private TextView mCooperationPayInitalNumber;
	/**总编号号*/
	@ViewInject(R.id.cooperation_pay_totalnumber)
	private TextView mCooperationPayTotalnumber;
	/**选择数字*/
	@ViewInject(R.id.cooperation_pay_eidt_number)
	private EditText mCooperationPayEidtNumber;
	/**确定投票*/
	@ViewInject(R.id.cooperation_pay_btn)
	private TextView mCooperationPayBtn;
	
	/**
	 * The forwarded extras bundle with "id", "sum", "num" and "firstCode"; it must be set in
	 * initView before any watcher or click reads it.
	 */
	private Bundle bundle;
	/**起始号的偏移量*/
	private int initalNum = 0;
	
	/**可输入的最小数：首次参与为1，否则为0*/
	private int initNum;
	@ViewInject(R.id.tv_cooperation_rule_change)
	TextView mTvChange;
	@ViewInject(R.id.tv_cooperation_rule_code)
	TextView mTvCode;
	@ViewInject(R.id.tv_cooperation_rule_luck)
	TextView mTvLuck;
	
	@ViewInject(R.id.root_cooperation_rule)
	LinearLayout mRuleRoot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperation_pay_info);
		ViewUtils.inject(this);
		initView();
		initEvent();
	}
	private void initEvent() {
		mCooperationPayEidtNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field and not the Editable, trims it, and parses the bounds again on
				// each change; "num" is the share count stored as a string.
				String inputStr = mCooperationPayEidtNumber.getText().toString().trim();
				if(!TextUtils.isEmpty(inputStr)){
					int inputNum = Integer.parseInt(inputStr);
					int buyNum = Integer.parseInt(bundle.getString("num"));
					// A value outside initNum..buyNum is rejected; for example, with firstCode 0
					// and num 3, typing 4 toasts "0 to 3" and clears the field.
					if(inputNum > buyNum || inputNum < initNum){
						if(initNum == 1 && buyNum == 1){
							ShowToast.show(UIUtils.getContext(), "请输入1");
						}else{
							ShowToast.show(UIUtils.getContext(), "请输入"+initNum+"到"+buyNum+"的数字");
						}
						// Clearing fires the watcher again with empty text, which the emptiness
						// check skips.
						s.clear();
					}
				}
			}
		});
	}
	
	private void initView() {
		mHeadTitle.setText("兑换详情");
		mHeadBack.setOnClickListener(this);
		mCooperationPayBtn.setOnClickListener(this);
		bundle = getIntent().getExtras();
		// For a first participant, firstCode is 1, so votes start at 1; otherwise they start at 0.
		initNum = bundle.getInt("firstCode") + initalNum;
		mCooperationPayTotalIgGold.setText(bundle.getString("sum") + "天使币");
		mCooperationPayInitalNumber.setText(Html.fromHtml("请输入<font color=\"#e7892d\">"+initNum+"</font>到"));
		mCooperationPayTotalnumber.setText(bundle.getString("num"));
		mCooperationPayEidtNumber.setHint("请输入"+initNum+"—" + bundle.getString("num"));
		
		mRuleRoot.setBackgroundResource(R.color.white_color);
		mTvChange.setText(Html.fromHtml("用天使币兑换礼品，<font color=\"#e516a5\">升级/充值</font>自动获得天使币；"));
		mTvCode.setText(Html.fromHtml("参与兑换礼品时，随机分配<font color=\"#e516a5\">唯一</font>互助码；"));
		// The escaped &lt; renders as "<", so the rule reads "vote <= your shares".
		mTvLuck.setText(Html.fromHtml("兑换时，每位参与者填写 &lt;= <font color=\"#e516a5\">自己参与份数</font>的投票；投票相加总和即为幸运码，拥有幸运码者即成为<font color=\"#e516a5\">幸运星</font>获得该礼品。"));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cooperation_pay_btn:
			payAction();
			break;
		case R.id.head_left:
			finish();
			break;
		}
	}
	
	private void payAction() {
		String inputStr = mCooperationPayEidtNumber.getText().toString().trim();
		// Repeats the watcher's range check, since an empty field or a stale value can still reach
		// the button.
		if(TextUtils.isEmpty(inputStr)){
			ShowToast.show(this, "请投票");
		}else{
			// These values are final because the dialog's confirm listener captures them.
			final int inputNum = Integer.parseInt(inputStr);
			final int buyNum = Integer.parseInt(bundle.getString("num"));
			if(inputNum > buyNum || inputNum < initNum){
				if(initNum == 1 && buyNum == 1){
					ShowToast.show(this, "请输入1");
				}else{
					ShowToast.show(this, "请输入"+initNum + "到" + buyNum + "的数字");
				}
			}else{
				final DialogUtils utils = new DialogUtils(this);
				utils.createDialog("支付信息", "确认支付"+bundle.getString("sum") + "天使币?");
				utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
					
					@Override
					public void onConfirmClick(DialogInterface dialog, int which) {
						// The dialog is closed before the request is sent; the reply then arrives
						// in setHttpRequestData, where this activity is passed as the target.
						utils.dialogDismiss();
						CloudGoodsViewVo vo = new CloudGoodsViewVo();
						vo.setUserId(SPUtils.getLong(CooperationPayInfoActivity.this, "userId"));
						// The id comes from the bundle the detail screen forwarded, not from the
						// typed input.
						vo.setId(bundle.getLong("id"));
						vo.setBuyCounts(buyNum);
						vo.setInputNumber(inputNum);
						HttpRequest.sendHttpPost("angel_exchange_pay_save.do", vo, CooperationPayInfoActivity.this);
					}
				});
			}
		}
	}
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if("angel_exchange_pay_save.do".hashCode() == data.getFlags()){
			CloudGoodsViewVo cloudGoodsViewVo = (CloudGoodsViewVo) data.getSerializableExtra("angel_exchange_pay_save.do");
			if(cloudGoodsViewVo!=null){
				if(cloudGoodsViewVo.getReturnCode().equals("1")){
					// -1 means the "id" extra is absent, and in that case no push tag is added.
					long cloudId = bundle.getLong("id", -1);
					if(cloudId != -1){
						JPushUtils.appendTag("angel" + cloudId);
					}
					// The payment keys are removed so the success screen receives only the extras
					// that remain.
					bundle.remove("firstCode");
					bundle.remove("sum");
					bundle.remove("num");
					bundle.remove("id");
					UIUtils.openActivity(this, CooperationSuccessActivity.class,bundle);
					// Finishing here keeps the back button from returning to a screen that has
					// already paid.
					finish();
				}else{
					ShowToast.show(UIUtils.getContext(), cloudGoodsViewVo.getResultMsg());
				}
			}
		}
	}

}
