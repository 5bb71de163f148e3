/*
 * Form for sending a red packet with a count, a gold amount, a message and a type. The type is
 * "random", where the gold field is the total, or "equal", where it is the amount per packet.
 * onCreate wires the listeners, then asks "to_send_redPaper.do" for the available gold and stores
 * it in surplusTotalGold. Until a reply with code "1" arrives that value stays -1 and the balance
 * checks are skipped. afterTextChanged recomputes the shown total on each edit and clears both
 * fields when it exceeds the balance. sendRedPackage validates again and posts "send_redPaper.do",
 * guarded by isSending.
 */
package com.solratia.buyer.redhall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.RedPackgeVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RedHallSendRedActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	// 切换红包类型的标题
	@ViewInject(R.id.sendred_change_redtype)
	private TextView mChangeRedtype;
	// 可以使用的礼品金
	@ViewInject(R.id.sendred_can_use_gold)
	private TextView mCanUseGold;

	// 红包个数
	@ViewInject(R.id.et_sendred_rednumber)
	private EditText mEtRedNumber;
	// 红包礼品金
	@ViewInject(R.id.et_sendred_goldnumber)
	private EditText mEtGoldNumber;
	// 根据红包类型来改变描述
	@ViewInject(R.id.sendred_goldnumber_des)
	private TextView mGoldnumberDes;
	// 红包留言
	@ViewInject(R.id.et_sendred_liuyan)
	private EditText mEtLiuYan;
	// 发红包
	@ViewInject(R.id.bt_sendred_send)
	private Button mSendred;

	// 总共礼品金
	@ViewInject(R.id.sendred_sendtotal_gold)
	private TextView mTvTotalGold;

	// 红包类型 默认拼手气红包
	private String sendType = "random";

	// 默认是-1
	private Integer surplusTotalGold = -1;

	/**
	 * Set to true when the send request is posted and reset when its reply is handled, so repeated
	 * taps in between post nothing.
	 */
	private boolean isSending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redhall_sendred);
		ViewUtils.inject(this);
		initView();
		requestGodlTotal();
	}

	// 请求可用的礼品金总数
	private void requestGodlTotal() {
		RedPackgeVo vo = new RedPackgeVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));

		HttpRequest.sendHttpPost("to_send_redPaper.do", vo, this);
	}

	private void initView() {

		mTvTitle.setText("发红包");
		mIvBack.setOnClickListener(this);
		mSendred.setOnClickListener(this);
		mChangeRedtype.setOnClickListener(this);
		// The hint is cleared while the message field has focus and restored when it loses focus.
		mEtLiuYan.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mEtLiuYan.setHint("");
				} else {
					mEtLiuYan.setHint(ResourceUtils.getResString(R.string.redPackage_message));
				}
			}
		});
		
		// Both number fields share this watcher, so an edit to either one recomputes the total.
		mEtRedNumber.addTextChangedListener(this);
		mEtGoldNumber.addTextChangedListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
		case R.id.head_left:
			clearFouc();
			finish();
			break;
		// 点击切换红包类型
		case R.id.sendred_change_redtype:
			changeRedType();
			break;
		// 点击发出红包
		case R.id.bt_sendred_send:
			sendRedPackage();
			break;

		}
	}

	// 清除所有veiw的焦点
	private void clearFouc() {
		mEtRedNumber.clearFocus();
		mEtGoldNumber.clearFocus();
		mEtLiuYan.clearFocus();
	}

	private void changeRedType() {
		// 切换红包类型的时候  防止红包礼品数量混乱  直接清空一下
		mEtRedNumber.setText(null);
		mEtGoldNumber.setText(null);
		if ("random".equals(sendType)) {
			sendType = "equal";
			mGoldnumberDes.setText("单个礼品金");
			mChangeRedtype.setText("改为拼手气红包");
		} else {
			sendType = "random";
			mGoldnumberDes.setText("总礼品金");
			mChangeRedtype.setText("改为普通红包");
		}
	}

	private void sendRedPackage() {

		int sendRedCount = 0;
		String sendRedCountTx = mEtRedNumber.getText().toString();
		int sendRedGold = 0;
		String sendRedGoldTx = mEtGoldNumber.getText().toString();
		String adInfo = mEtLiuYan.getText().toString().trim();

		if (TextUtils.isEmpty(sendRedCountTx)) {
			ShowToast.show(this, "请输入红包个数");
			return;
		}
		sendRedCount = Integer.parseInt(sendRedCountTx);

		if (TextUtils.isEmpty(sendRedGoldTx)) {
			ShowToast.show(this, "请输入天使币个数");
			return;
		}
		sendRedGold = Integer.parseInt(sendRedGoldTx);

		// Zero and negative values are rejected before any total is computed.
		if (sendRedCount <= 0 || sendRedGold <= 0) {
			ShowToast.show(this, "红包个数和礼品金不能为0");
			return;
		}

		int sendRedPackageTotalGold = 0;
		if (sendType.equals("equal")) {
			//单个礼品金*红包个数
			long totalGold = (long) sendRedCount * sendRedGold;
			if (totalGold > Integer.MAX_VALUE) {
				ShowToast.show(this, "礼品金不足");
				return;
			}
			sendRedPackageTotalGold = (int) totalGold;
		} else {
			// In random mode the entered gold already is the total to split.
			sendRedPackageTotalGold = sendRedGold;
		}

		// -1 means the balance reply has not arrived or was not successful, so the local check is
		// skipped.
		if (surplusTotalGold != -1) {
			//如果有礼品金总量的信息  判断一下
			if (sendRedPackageTotalGold > surplusTotalGold) {
				ShowToast.show(this, "礼品金不足");
				return;
			}

		}

		if (TextUtils.isEmpty(adInfo)) {
			// An empty message is replaced by the same default text that is used as the field's
			// hint.
			adInfo = ResourceUtils.getResString(R.string.redPackage_message);
		}

		// 只有这个标志为false的时候才能去发送请求
		if (!isSending) {
			isSending = true;
			RedPackgeVo vo = new RedPackgeVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setRedNumber(sendRedCount);
			
			vo.setRedPackgeType(sendType);
			
			vo.setTotalGold(sendRedPackageTotalGold);
			vo.setAdInfo(adInfo);
			HttpRequest.sendHttpPost("send_redPaper.do", vo, this);
		}

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);

		// Replies are matched by the endpoint name's hashCode carried in the intent flags.
		if ("to_send_redPaper.do".hashCode() == data.getFlags()) {
			RedPackgeVo responseVo = (RedPackgeVo) data.getSerializableExtra("to_send_redPaper.do");

			if (responseVo != null) {
				if ("1".equals(responseVo.getReturnCode())) {
					surplusTotalGold = responseVo.getSendTotalGold();
					mCanUseGold.setText(StringFomatUtils.xmlStrFormat(String.valueOf(surplusTotalGold), R.string.can_use_igGold_param,
							R.color.blue_2));
				}
			}

		} else if ("send_redPaper.do".hashCode() == data.getFlags()) {
			RedPackgeVo responseVo = (RedPackgeVo) data.getSerializableExtra("send_redPaper.do");
			if(responseVo == null){
				ShowToast.show(this, "发送失败");
			}else{
				if ("1".equals(responseVo.getReturnCode())) {
					ShowToast.show(this, "发送成功");
					finish();
				}else{
					ShowToast.show(this, responseVo.getResultMsg());
				}
				
			}
			// Reset after every send reply, whether it succeeds or fails, so the user can retry;
			// on success the screen has already finished.
			isSending = false;
		}

	}
	/**
	 * Only afterTextChanged is used from TextWatcher.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		//在控制总礼品金个数的同时  控制红包的一些数量
		String redCountTx = mEtRedNumber.getText().toString().trim();
		String redGoldTx = mEtGoldNumber.getText().toString().trim();
		// If either field is empty the shown total is 0.
		if(TextUtils.isEmpty(redCountTx) || TextUtils.isEmpty(redGoldTx)){
			mTvTotalGold.setText(StringFomatUtils.xmlStrFormat("0", R.string.angel_price));
		}else{
			int redCount;
			int redGold;
			try {
				redCount = Integer.parseInt(redCountTx);
				redGold = Integer.parseInt(redGoldTx);
			} catch (NumberFormatException e) {
				// A value that does not parse, for example one above Integer.MAX_VALUE, clears
				// both fields with the insufficient-gold toast.
				noMoreGold();
				return;
			}
			if("equal".equals(sendType)){
				//计算出总的金额 比现有的金额大的时候  给出提示 恢复原状
				long total = (long) redCount*redGold;
				if(surplusTotalGold!=-1&&surplusTotalGold<total){
					noMoreGold();
				}else{
					mTvTotalGold.setText(StringFomatUtils.xmlStrFormat(String.valueOf(total), R.string.angel_price));
				}
			}else{
				//计算出总的金额 比现有的金额大的时候  给出提示 恢复原状
				int total = redGold;
				if(surplusTotalGold!=-1&&surplusTotalGold<total){
					noMoreGold();
				}else{
					mTvTotalGold.setText(StringFomatUtils.xmlStrFormat(String.valueOf(total), R.string.angel_price));
				}
			}
			
		}
	}

	private void noMoreGold() {
		// Clearing re-enters afterTextChanged with empty fields, which resets the shown total to
		// 0.
		mEtRedNumber.setText(null);
		mEtGoldNumber.setText(null);
		ShowToast.show(this, "您的礼品金不足");
	}
	

}
