/*
 * Seller withdrawal form that collects an amount, a payout method (bank card or Alipay), the
 * account, bank, city, account holder and an SMS code, then posts a withdrawal request. When the
 * activity is created it fills the phone and name from saved preferences, selects bank card mode
 * and asks the server for the current withdrawal info. All server replies come back through
 * setHttpRequestData, told apart by intent flags equal to the hashCode of the endpoint name.
 * setUIData then fills the form and attaches the amount watcher, so the amount check only runs
 * after that data has arrived. The fields cardId, bankName and isLoading are shared by the click
 * handler, commit and the response callback.
 */
package com.solratia.seller.fund_management.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.buyer.dao.TimeCount;
import com.solratia.buyer.utils.BankCardUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.LastInputEditText;
import com.solratia.buyer.view.PayStyleView;
import com.solratia.buyer.vo.SMSSendVo;
import com.solratia.buyer.vo.UserApplyDepositVo;
import com.solratia.buyer.withdrawals.SelectBankActivity;
import com.solratia.seller.fund_management.model.WithdrawalCommitEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 卖家申请提现
 */
public class WithdrawalFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    // 支付宝
    @ViewInject(R.id.psv_withdrawals_alipay)
    private PayStyleView mAlipay;
    // 银联
    @ViewInject(R.id.psv_withdrawals_unionpay)
    private PayStyleView mUnionpay;
    // 提现银行卡的账号tip
    @ViewInject(R.id.tv_withdrawals_account_tip)
    private TextView mTvAccount;
    // 提现银行的名称
    @ViewInject(R.id.tv_withdrawals_bankname)
    private TextView mTvBankName;
    // 开户名
    @ViewInject(R.id.et_withdrawals_name)
    private EditText mEtName;
    // 可提现金额
    @ViewInject(R.id.tv_withdrawals_availmoney)
    private TextView mTvAvailMoney;
    // 提现金额
    @ViewInject(R.id.et_withdrawals_money)
    private EditText mEtMoney;
    // 手机号
    @ViewInject(R.id.et_withdrawals_phone)
    private TextView mTvPhone;
    // 短信验证码
    @ViewInject(R.id.et_withdrawals_messcode)
    private EditText mEtCode;
    // 卡号、支付宝账号
    @ViewInject(R.id.et_withdrawals_card)
    private EditText mEtCard;
    // 获取短信验证码
    @ViewInject(R.id.bt_withdrawals_getcode)
    private Button mBtGetCode;
    // 申请
    @ViewInject(R.id.bt_withdrawals_commit)
    private Button mBtCommit;
    // 银行卡默认开户行
    private String bankName = "中国银行";
    // 银行所在城市
    @ViewInject(R.id.et_withdrawals_city)
    private LastInputEditText mEtCity;

    @ViewInject(R.id.withdrawals_bankname_root)
    private LinearLayout mBankNameRoot;

    @ViewInject(R.id.ll_withdrawals_city_root)
    private LinearLayout mWithdrawalsCityRoot;
    /**
     * Account returned by the server, which may be a bank card or an Alipay account; Luhn validity
     * tells the two apart, and commit falls back to it when the visible field is masked with '*'.
     */
    private String cardId;
    /**
     * Guards against repeat submits: set on the commit click, cleared on every failed check in
     * commit and after the save response arrives.
     */
    private boolean isLoading = false;
    /**
     * Countdown on the get-code button, created on each successful SMS reply and cancelled in
     * onDestroyView.
     */
    private TimeCount mTimeCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated before injection, because ViewUtils.inject binds every
        // @ViewInject field from this view tree.
        View view = inflater.inflate(R.layout.fragment_fund_withdrawal, container, false);
        // After this, all annotated view fields are usable, which initData depends on.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views were already injected in onCreateView, so initData can use them here before the
        // superclass call.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // 设置手机号码
        mTvPhone.setText(StringFomatUtils.formatMobileStr(SPUtils.getString(UIUtils.getContext(), "username")));
        // 设置支付宝按钮图片
        mAlipay.setImageRource(R.drawable.onlinepay_img_04);
        // 设置银行卡按钮图片
        mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
        // 默认需要选中它
        mUnionpay.setChecked(true);
        // 添加点击事件
        mBtCommit.setOnClickListener(this);
        // Both payment-style widgets send their clicks to onClick, which switches the form between
        // Alipay and bank card mode.
        mAlipay.setRootViewOnClickListener(this);
        mUnionpay.setRootViewOnClickListener(this);
        mBtGetCode.setOnClickListener(this);
        mTvBankName.setOnClickListener(this);
        // 开户名不可编辑
        mEtName.setEnabled(false);
        // The holder name comes only from the saved "truename" preference because the field is
        // disabled, so commit's empty-name check depends on this value.
        mEtName.setText(SPUtils.getString(UIUtils.getContext(), "truename"));
        // 请求提现界面的数据
        requestWithdrawalData();
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            // 支付宝
            case R.id.psv_withdrawals_alipay:
                mAlipay.setChecked(true);
                mUnionpay.setChecked(false);
                // 隐藏银行名字
                mBankNameRoot.setVisibility(View.GONE);
                // 隐藏开户行
                mWithdrawalsCityRoot.setVisibility(View.GONE);
                // 切换提示信息
                mTvAccount.setText("支付宝账号");
                // 切换提示信息
                mEtCard.setHint("请输入支付宝账号");
                //  如果有卡号，请回显卡号
                if (!TextUtils.isEmpty(cardId)) {
                    // A stored value that fails the Luhn check is taken as an Alipay account and
                    // shown again; a value that passes is a bank card, so the Alipay field is
                    // cleared instead.
                    if (!BankCardUtils.luhmCheck(cardId)) {
                        mEtCard.setText(cardId);
                    } else {
                        // 保存的是银行卡号，清空编辑框的内容
                        mEtCard.setText("");
                    }
                }
                // The bank name and city rows stay hidden until bank card mode is chosen again.
                break;
            // 银行卡
            case R.id.psv_withdrawals_unionpay:
                mAlipay.setChecked(false);
                mUnionpay.setChecked(true);
                // 显示银行名字
                mBankNameRoot.setVisibility(View.VISIBLE);
                // 显示开户行
                mWithdrawalsCityRoot.setVisibility(View.VISIBLE);
                // 切换提示信息
                mTvAccount.setText("银行卡号");
                // 切换提示信息
                mEtCard.setHint("请输入银行卡号");
                //  如果有卡号，请回显卡号
                if (!TextUtils.isEmpty(cardId)) {
                    // 如果是银行卡
                    if (BankCardUtils.luhmCheck(cardId)) {
                        // The bank card is shown formatted; commit treats any '*' in this field as
                        // a masked display and sends the stored cardId instead.
                        mEtCard.setText(StringUtils.formatBankCard(cardId));
                    } else {
                        // 保存的是支付宝账号，清空编辑框的内容
                        mEtCard.setText("");
                    }
                }
                // Stored Alipay accounts are not shown in bank mode, just as stored cards are not
                // shown in Alipay mode.
                break;
            // 银行名称
            case R.id.tv_withdrawals_bankname:
                //  打开银行名称选择界面
                UIUtils.openActivityForResult(getActivity(), SelectBankActivity.class, null, 1101);
                break;
            // 获取短信验证码
            case R.id.bt_withdrawals_getcode:
                SMSSendVo smsSendVo = new SMSSendVo();
                smsSendVo.setUsername(SPUtils.getString(UIUtils.getContext(), "username"));
                // The reply arrives in setHttpRequestData under the flag
                // "getpwd_sms.do".hashCode(), which starts the resend countdown.
                HttpRequest.sendHttpPost("getpwd_sms.do", smsSendVo, getActivity());
                break;
            // 申请提现
            case R.id.bt_withdrawals_commit:
                // 避免多次点击
                if (!isLoading) {
                    // The flag is set before commit runs; every validation failure there resets
                    // it, while a request that is sent keeps it set until the save response comes
                    // back.
                    isLoading = true;
                    commit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; the chosen name updates both the label read by commit and
        // the bankName fallback used by setUIData.
        if (resultCode == Activity.RESULT_OK) {
            // 返回成功
            if (requestCode == 1101) {
                // 更新银行名称
                bankName = data.getStringExtra("bank_name");
                mTvBankName.setText(bankName);
            }
        }
    }

    // 提交申请
    private void commit() {
        //提现金额
        String money = mEtMoney.getText().toString().trim();
        //银行名称
        String bankName = mTvBankName.getText().toString().trim();
        //卡号、支付宝账号
        String cardId = mEtCard.getText().toString().trim();
        // 开户人姓名
        String name = mEtName.getText().toString().trim();
        // 验证码
        String smsCode = mEtCode.getText().toString().trim();
        // 如果卡号中含有*号，则用之前的卡号
        if (cardId.contains("*")) {
            // The masked display can't be sent, so the full account saved from the server is
            // restored.
            cardId = this.cardId;
        }
        // Checks run in this order and the first failure shows one toast and re-enables
        // submitting.
        if (TextUtils.isEmpty(money)) {
            isLoading = false;
            // 提示
            ShowToast.show(UIUtils.getContext(), "请输入提现金额");
        } else if (!this.mUnionpay.isChecked() && !this.mAlipay.isChecked()) {
            isLoading = false;
            ShowToast.show(UIUtils.getContext(), "请选择提现方式");
        } else if (TextUtils.isEmpty(bankName)) {
            isLoading = false;
            // 提示
            ShowToast.show(UIUtils.getContext(), "请输入提现银行名称");
        } else if (TextUtils.isEmpty(cardId)) {
            isLoading = false;
            // 提示
            if (this.mAlipay.isChecked()) {
                ShowToast.show(UIUtils.getContext(), "请输入提现支付宝账号");
            } else {
                ShowToast.show(UIUtils.getContext(), "请输入提现银行卡号");
            }
        } else if (this.mUnionpay.isChecked() && !BankCardUtils.luhmCheck(cardId)) {
            isLoading = false;
            // 提示
            ShowToast.show(UIUtils.getContext(), "您输入的银行卡号有误");
        } else if (TextUtils.isEmpty(name)) {
            isLoading = false;
            // 提示
            ShowToast.show(UIUtils.getContext(), "请输入开户人姓名");
        } else {
            String cityStr = "";
            // 如果开户城市控件被显示了，证明是储蓄卡提现
            if (this.mWithdrawalsCityRoot.getVisibility() == View.VISIBLE) {
                cityStr = this.mEtCity.getText().toString().trim();
                if (TextUtils.isEmpty(cityStr)) {
                    isLoading = false;
                    ShowToast.show(UIUtils.getContext(), "请填写开户城市");
                    return;
                }
            }
            if (TextUtils.isEmpty(smsCode)) {
                isLoading = false;
                // 提示
                ShowToast.show(UIUtils.getContext(), "请输入短信验证码");
            } else {
                UserApplyDepositVo depositVo = new UserApplyDepositVo();
                // 提现金额
                depositVo.setFee(new BigDecimal(money));
                // The bank name is attached only for bank card withdrawals, although it is
                // validated as non-empty in both modes.
                if (this.mUnionpay.isChecked()) {
                    // 开户行
                    depositVo.setBankName(bankName);
                }
                // 卡号
                depositVo.setCardId(cardId);
                // 提现方式
                if (this.mAlipay.isChecked()) {
                    // 支付宝提现
                    depositVo.setPayType("alipay");
                } else if (this.mUnionpay.isChecked()) {
                    // 银行卡提现
                    depositVo.setPayType("unionpay");
                }
                // 开户城市
                if (!TextUtils.isEmpty(cityStr)) {
                    depositVo.setCard_city(cityStr);
                }
                // 开户人姓名
                depositVo.setName(name);
                // 短信验证码
                depositVo.setSmsCode(smsCode);
                // 用户id
                depositVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
                // The server reply is routed to setHttpRequestData under the
                // "seller_apply_deposit_save.do" flag.
                HttpRequest.sendHttpPost("seller_apply_deposit_save.do", depositVo, getActivity());
            }
        }
    }

    // 请求提现界面的信息
    private void requestWithdrawalData() {
        UserApplyDepositVo userApplyDepositVo = new UserApplyDepositVo();
        userApplyDepositVo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
        // Only the user id is sent; the reply fills the form through setUIData.
        HttpRequest.sendHttpPost("seller_apply_deposit.do", userApplyDepositVo, getActivity());
    }

    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // 请求提现数据
        if (intent.getFlags() == "seller_apply_deposit.do".hashCode()) {
            UserApplyDepositVo userApplyDepositVo = (UserApplyDepositVo) intent.getSerializableExtra("seller_apply_deposit.do");
            if (userApplyDepositVo != null) {
                // 成功
                if (userApplyDepositVo.getReturnCode().equals("1")) {
                    // 设置UI
                    setUIData(userApplyDepositVo);
                } else {
                    // A non-"1" return code shows the server's message and leaves the form as it
                    // is.
                    ShowToast.show(UIUtils.getContext(), userApplyDepositVo.getResultMsg());
                }
            }
        } else if (intent.getFlags() == "seller_apply_deposit_save.do".hashCode()) {
            // 提交提现申请
            UserApplyDepositVo userApplyDepositVo = (UserApplyDepositVo) intent.getSerializableExtra("seller_apply_deposit_save.do");
            if (userApplyDepositVo != null) {
                // 成功
                if (userApplyDepositVo.getReturnCode().equals("1")) {
                    // Success is reported as an event for other subscribers to handle; this
                    // fragment shows no toast itself.
                    EventBus.getDefault().post(new WithdrawalCommitEvent("已提交审核！请等待"));
                } else {
                    ShowToast.show(UIUtils.getContext(), userApplyDepositVo.getResultMsg());
                }
            }
            // Reset whatever the outcome, including a null reply, so the user can submit again.
            isLoading = false;
        } else if (intent.getFlags() == "getpwd_sms.do".hashCode()) {
            // 获取短信的回调
            SMSSendVo smsSendVo = (SMSSendVo) intent.getSerializableExtra("getpwd_sms.do");
            if (smsSendVo != null) {
                // 成功
                if (smsSendVo.getReturnCode().equals("1")) {
                    ShowToast.show(getActivity(), "短信已发送，请注意查收！");
                    // The send interval is given in seconds and turned into milliseconds with one
                    // tick per second; for example, "60" gives a 60000 ms countdown on the
                    // get-code button.
                    mTimeCount = new TimeCount(Long.parseLong(smsSendVo.getSendInterval()) * 1000, 1000, mBtGetCode);
                    mTimeCount.start();
                } else {
                    ShowToast.show(getActivity(), smsSendVo.getResultMsg());
                }
            }
        }
    }

    // 设置UI
    private void setUIData(UserApplyDepositVo userApplyDepositVo) {
        // 可提现金额
        mTvAvailMoney.setText(UIUtils.formatNumber(userApplyDepositVo.getAllowFee()));
        //  银行名称
        if (!TextUtils.isEmpty(userApplyDepositVo.getBankName())) {
            // 显示之前的
            mTvBankName.setText(userApplyDepositVo.getBankName());
        } else {
            // 显示默认
            mTvBankName.setText(bankName);
        }
        // 卡号或者支付宝账号
        if (!TextUtils.isEmpty(userApplyDepositVo.getCardId())) {
            // 保存卡号或者支付宝账号
            cardId = userApplyDepositVo.getCardId();
            // 如果是银行卡
            if (BankCardUtils.luhmCheck(userApplyDepositVo.getCardId())) {
                // A value that passes the Luhn check is a bank card, so bank mode is selected and
                // the number is shown formatted.
                mUnionpay.setChecked(true);
                mAlipay.setChecked(false);
                // 格式化银行卡
                mEtCard.setText(StringUtils.formatBankCard(userApplyDepositVo.getCardId()));
            } else {
                // Any other stored value is taken as an Alipay account; only the bank name row is
                // hidden here, and the city row is set further down.
                mAlipay.setChecked(true);
                mUnionpay.setChecked(false);
                // 隐藏银行名字
                mBankNameRoot.setVisibility(View.GONE);
                // 支付宝账号
                mEtCard.setText(userApplyDepositVo.getCardId() + "");
            }
        }
        //  手动提示
        if (mAlipay.isChecked()) {
            // 设置支付宝账号
            mEtCard.setHint("请输入支付宝账号");
        } else {
            // 设置开户银行卡号
            mEtCard.setHint("请输入银行卡号");
        }
        //  给提现金额添加监听，当输入提现金额后，需要判断是否超过了可提现的金额
        mEtMoney.addTextChangedListener(this);
        // 是否显示
        if (mUnionpay.isChecked()) {
            // 显示开户城市
            mWithdrawalsCityRoot.setVisibility(View.VISIBLE);
            // 如果卡城市有数据，就设置上
            if (!TextUtils.isEmpty(userApplyDepositVo.getCardCity())) {
                // The stored city is filled in only in bank card mode, where commit requires it.
                mEtCity.setText(userApplyDepositVo.getCardCity() + "");
            }
        } else if (mAlipay.isChecked()) {
            // 隐藏开户城市
            mWithdrawalsCityRoot.setVisibility(View.GONE);
        }
    }

    // 文本改变之前
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // 文本改变
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A lone "0" is cleared; an empty value or a lone "." counts as 0; anything else is parsed
        // and compared with the displayed available amount.
        String s1 = s.toString();
        // 清空提现金额
        if ("0".equals(s1)) {
            // 清空
            s.clear();
        } else {
            // 提现金额
            float f;
            if (TextUtils.isEmpty(s1) || ".".equals(s1)) {
                f = 0f;
            } else {
                f = Float.parseFloat(s.toString());
            }
            // 可提现金额
            float availMoney = Float.parseFloat(mTvAvailMoney.getText().toString());
            // For example, with 100.50 available, typing 200 shows the toast and clears the field;
            // the clear calls this method again with an empty value, which counts as 0 and passes.
            if (f > availMoney) {
                ShowToast.show(getActivity(), "您输入的金额有误，请重新输入");
                // 清空
                s.clear();
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Stops the countdown so it no longer updates the button once the view is torn down.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroyView();
    }

}
