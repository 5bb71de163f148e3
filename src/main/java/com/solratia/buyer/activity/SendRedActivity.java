/*
 * Lets the user send an amount of coins to another phone number. send, which takes a View argument
 * and is not wired in this class, validates the phone and amount and stores them in the phone and
 * goldNum fields. It then either opens a password-entry dialog or prompts the user to set a
 * payment password. The dialog's completion callback reads those fields, builds an
 * AngelPresentationViewVo with the encrypted password and posts it to send_red_packet.do. The
 * reply arrives in setHttpRequestData, which finishes the screen on success or shows the server's
 * message.
 */
package com.solratia.buyer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.live.view.SecurityEditCompileListener;
import com.solratia.buyer.live.view.SecurityPasswordEditText;
import com.solratia.buyer.live.view.ShowType;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.EmojiMatch;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AngelPresentationViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

public class SendRedActivity extends BaseActivity implements View.OnClickListener{
	public static ShowType showType = ShowType.hideNumber;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.et_send_red_phone)
	private EditText mEtPhone;
	@ViewInject(R.id.et_send_red_gold)
	private EditText mEtGoldNum;
	@ViewInject(R.id.et_send_red_content)
	private EditText mEtContent;
	/**
	 * Set by send before any dialog opens; the dialog callback and onClick read these values, so
	 * they hold whatever send last accepted.
	 */
	private String goldNum;
	private String phone;
	@ViewInject(R.id.bt_send_red_dialog_negative)
	private Button mBtNegative;
	@ViewInject(R.id.bt_send_red_dialog_positive)
	private Button mBtPositive;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_red);
		// Injection must follow setContentView so the annotated fields can be found in the
		// inflated layout; initData dereferences them right after.
		ViewUtils.inject(this);
		initData();
	}
	private void initData() {
		mTvTitle.setText("我要发礼币");
		mIvBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}});
		// Lets the message field wrap over several lines; an EmojiMatch is attached as a
		// text-change listener on it.
		mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mEtContent.setSingleLine(false);
		mEtContent.setHorizontallyScrolling(false);
		mEtContent.addTextChangedListener(new EmojiMatch(this, mEtContent));
	}
	public void send(View view){
		phone = mEtPhone.getText().toString().trim();
		goldNum = mEtGoldNum.getText().toString().trim();
		// Accepts only 11 or 13 characters after trimming, e.g. a 12-character entry shows the
		// wrong-number toast; no digit check is made here.
		if(!(phone.length()==11||phone.length()==13)){
			ShowToast.show(this, "请输入正确的手机号码");
		}else if(phone.equals(SPUtils.getString(this, "username"))){
			ShowToast.show(this, "请输入接收人的手机号码");
		}else if(TextUtils.isEmpty(goldNum)){
			ShowToast.show(this, "请输入天使币个数");
		}else{
			// BigDecimal.equals compares scale as well as value, so "0" matches zero here while
			// "0.0" does not.
			BigDecimal bigDecimal = new BigDecimal(goldNum);
			if(bigDecimal.equals(new BigDecimal(0))){
				mEtGoldNum.setText("");
				ShowToast.show(this, "红包不能为空");
			}else{
				// Only a stored "payPwd" of "1" leads to the password dialog; null or any other
				// value leads to the prompt to set a payment password.
				String psd = SPUtils.getString(this, "payPwd");
				if (psd!=null&&psd.equals("1")){
					showPayDialog(goldNum);
				}else{
					registerPasswordDialog();
				}
			}
			
		}
		
	}
	private void registerPasswordDialog() {
		final DialogUtils utils = new DialogUtils(this);
		utils.createDialog("现在设置", "以后再说", "温馨提示", "未设置支付密码，请先注册", null);
		// Confirm opens BlancePasswordActivity and dismisses the dialog; the second button gets no
		// listener here.
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(SendRedActivity.this, BlancePasswordActivity.class);
				utils.dialogDismiss();
			}
		});
		
	}
	private void openDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_red_send, null);
		builder.setView(view);
		ViewUtils.inject(this,view);
		mBtNegative.setOnClickListener(this);
		mBtPositive.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Builds the same request as the password dialog but without a password.
			case R.id.bt_send_red_dialog_positive :
				String content = mEtContent.getText().toString().trim();
				AngelPresentationViewVo vo = new AngelPresentationViewVo();
				vo.setUserId(SPUtils.getLong(this, "userId"));
				vo.setReceivePhone(phone);
				//礼物描述不为空的时候在新增
				if(!TextUtils.isEmpty(content)){
					vo.setGiveContent(content);
				}
				vo.setAngelGold(Integer.parseInt(goldNum));
				HttpRequest.sendHttpPost("send_red_packet.do", vo, this);
				break;
			default:
				break;
		}
	}
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are told apart by their flags, which are compared with the hash code of the
		// endpoint name.
		if(data.getFlags()=="send_red_packet.do".hashCode()){
			AngelPresentationViewVo angelPresentationViewVo = (AngelPresentationViewVo) data.getSerializableExtra("send_red_packet.do");
			if(angelPresentationViewVo!=null){
				String returnCode = angelPresentationViewVo.getReturnCode();
				// Return code "1" means success; the toast uses the application context, which
				// stays valid after finish().
				if(returnCode.equals("1")){
					ShowToast.show(UIUtils.getContext(), "礼币已发送成功！");
					finish();
				}else{
					ShowToast.show(this, angelPresentationViewVo.getResultMsg());
				}
				
			}
			
		}

	}
	public void showPayDialog(final String goldNum) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(false);
		// show() comes before getWindow() and setContentView so the custom layout replaces the
		// dialog's content once its window exists; clearing the two focus flags lets the soft
		// keyboard appear for the password field.
		dialog.show();
		Window window = dialog.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		window.setContentView(R.layout.activity_input_password_dialog);
		TextView tv_bind_count = (TextView) window.findViewById(R.id.tv_bind_count);
		// Shows the amount as text prefixed with a yen sign, e.g. "5" becomes "￥5".
		tv_bind_count.setText("￥"+goldNum);
		

		SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText) window.findViewById(R.id.security_linear);

		editSecurityCode.setSecurityEditCompileListener(new SecurityEditCompileListener() {

			@Override
			public void onNumCompleted(String num) {
				// Runs once the password view reports a completed entry; the digits are encrypted
				// with EncryptionTools.pwdEncrypt before sending, and the dialog is dismissed
				// before the post.
				String content = mEtContent.getText().toString().trim();

				AngelPresentationViewVo vo = new AngelPresentationViewVo();
				vo.setPassword(EncryptionTools.pwdEncrypt(num));

				vo.setUserId(SPUtils.getLong(SendRedActivity.this, "userId"));
				vo.setReceivePhone(phone);
				//礼物描述不为空的时候在新增
				if(!TextUtils.isEmpty(content)){
					vo.setGiveContent(content);
				}
				// Integer.parseInt requires goldNum to be a whole-number string.
				vo.setAngelGold(Integer.parseInt(goldNum));
				dialog.dismiss();
				HttpRequest.sendHttpPost("send_red_packet.do", vo, SendRedActivity.this);
			}
		});
	}

}
