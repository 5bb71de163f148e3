/*
 * Collects a recharge amount and one payment method, posts the order to one of two endpoints, and
 * starts the matching payment SDK with the prepay data the server returns. Whether the
 * "yu_e_recharge" extra is present picks balance mode or gift-money mode, which changes the title
 * and the endpoint. onClick checks the input and submits; the reply arrives in setHttpRequestData,
 * which looks at which option is still checked to choose UnionPay, WeChat or Alipay. Alipay
 * results come back on a worker thread and are posted to mHandler, while UnionPay results come
 * back through onActivityResult.
 */
package com.solratia.buyer.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.PayResult;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.PayStyleView;
import com.solratia.buyer.vo.UserRechargeVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 名称: 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.head_left)
    private ImageView    mIvBack;
    @ViewInject(R.id.head_text)
    private TextView     mTvRecord;
    @ViewInject(R.id.head_title)
    private TextView     mTvTitle;

    @ViewInject(R.id.et_recharge_money)
    private EditText     mEtMoney;

    @ViewInject(R.id.psv_recharge_alipay)
    private PayStyleView mAlipay;
    @ViewInject(R.id.psv_recharge_wxpay)
    private PayStyleView mWxpay;
    @ViewInject(R.id.psv_recharge_unionpay)
    private PayStyleView mUnionpay;
    @ViewInject(R.id.bt_recharge_commit)
    private Button mBtCommit;

    /**
     * Set once in initData from the intent and read again at submit time to choose between
     * "balance.do" and "userRecharge.do".
     */
    private boolean isYuERecharge = false;
    /**
     * Message "what" code that the Alipay worker thread sends and mHandler switches on; the two
     * must match.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the server's prepay payload between setHttpRequestData and the Alipay worker thread,
     * which reads it later from the Runnable.
     */
    String prepayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ViewUtils.inject(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);

        mTvRecord.setOnClickListener(this);
        mAlipay.setRootViewOnClickListener(this);
        mWxpay.setRootViewOnClickListener(this);
        mUnionpay.setRootViewOnClickListener(this);
        mBtCommit.setOnClickListener(this);

    }

    private void initData() {
        // Only the presence of the extra is checked, not its value, so any value selects balance
        // mode.
        if(getIntent().hasExtra("yu_e_recharge")){
            mTvTitle.setText("余额充值");
            isYuERecharge = true;
        }else{
          // Gift-money mode shows a notice dialog every time the screen opens; balance mode shows
          // none.
          mTvTitle.setText("礼品金充值");
          new AlertDialog.Builder(this)
          .setTitle("温馨提示")
          .setMessage(getString(R.string.recharge_notification_info))
          .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
              }
          })
          .show();
        }
        mTvRecord.setText("充值记录");
        mTvRecord.setVisibility(View.VISIBLE);
        mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
        mWxpay.setImageRource(R.drawable.onlinepay_img_05);
    }

    /**
     * Also re-enables the commit button, so after a submit the button stays disabled until the
     * user taps a payment option again.
     */
    private void setAllNotChecked() {
        mBtCommit.setEnabled(true);
        mUnionpay.setChecked(false);
        mWxpay.setChecked(false);
        mAlipay.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.psv_recharge_alipay://支付宝支付

                setAllNotChecked();
                // setAllNotChecked has just cleared this option, so the toggle always leaves it
                // checked; tapping a selected option keeps it selected rather than clearing it.
                mAlipay.setChecked(!mAlipay.isChecked());
                break;
            case R.id.psv_recharge_wxpay://微信支付
                setAllNotChecked();
                mWxpay.setChecked(!mWxpay.isChecked());
                break;
            case R.id.psv_recharge_unionpay://银联支付
                setAllNotChecked();
                mUnionpay.setChecked(!mUnionpay.isChecked());
                break;
            case R.id.bt_recharge_commit:
                // Checks run in order, and each failure shows a toast and returns without sending
                // anything.
                String money = mEtMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ShowToast.show(this, "请输入充值金额");
                    return;
                } else if (new BigDecimal(money).equals(new BigDecimal(0))) {
                    ShowToast.show(this, "充值金额不能为0");
                    return;
                } else if (new BigDecimal(money).compareTo(BigDecimal.ONE) < 0) {
                    ShowToast.show(this, "至少充值1元");
                    return;
                } else {
                    if(mUnionpay.isChecked()||mWxpay.isChecked()||mAlipay.isChecked()){
                        // Disabling the button here blocks repeated submits while the request is
                        // in flight.
                        mBtCommit.setEnabled(false);
                    }else{
                        ShowToast.show(this, "请选择支付方式");
                        return;
                    }
                }
                UserRechargeVo vo = new UserRechargeVo();
                // The user id comes from SharedPreferences, so a user id must already be stored
                // there before the submit.
                vo.setUserId(SPUtils.getLong(this, "userId"));
                vo.setAmount(new BigDecimal(money));
                if (mUnionpay.isChecked()) {
                    //银联
                    vo.setWebbankpay("Unionpay");
                } else if (mWxpay.isChecked()) {
                    //微信
                    vo.setWebbankpay("Wxpay");
                } else if (mAlipay.isChecked()) {
                    //支付宝
                    vo.setWebbankpay("alipay");
                }
                //提交充值请求
                if(isYuERecharge){
                    // Both endpoints take the same UserRechargeVo; only the endpoint name differs,
                    // and setHttpRequestData uses that name to find the reply.
                    HttpRequest.sendHttpPost("balance.do", vo, this);
                }else{
                    HttpRequest.sendHttpPost("userRecharge.do", vo, this);
                }
                break;
            case R.id.head_text:
                UIUtils.openActivity(this, RechargeRecordActivity.class);
                break;
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        UserRechargeVo userRechargeVo = null;
        // A reply is recognised by its Intent flags equalling the hashCode of the endpoint name,
        // and its payload is stored under that same name as the extra key.
        if (data.getFlags() == "userRecharge.do".hashCode()) {
            userRechargeVo = (UserRechargeVo) data.getSerializableExtra("userRecharge.do");
        } else if (data.getFlags() == "balance.do".hashCode()) {
            userRechargeVo = (UserRechargeVo) data.getSerializableExtra("balance.do");
        }

        if (userRechargeVo != null) {
            // The return code is compared as the string "1"; any other code shows the server's
            // message and starts no payment.
            if (userRechargeVo.getReturnCode().equals("1")) {
                // 调起控件支付
                prepayId = userRechargeVo.getPrepayId();
                // The checked option at reply time decides the SDK, and each branch unchecks its
                // option first, so a second reply finds nothing checked and launches nothing.
                if (!TextUtils.isEmpty(prepayId)) {
                    if (mUnionpay.isChecked()) {
                        // 银联
                        mUnionpay.setChecked(false);
                        // The whole prepay string is passed to UnionPay as the transaction data;
                        // the result later arrives in onActivityResult.
                        UPPayAssistEx.startPay(this, null, null, prepayId, "00");
                        // The install check runs after startPay, so the plugin installer is
                        // offered only after the attempt to start payment.
                        if (UPPayAssistEx.checkInstalled(this) == false) {
                            UPPayAssistEx.installUPPayPlugin(this);
                        }
                    } else if (mWxpay.isChecked()) {
                        // 微信
                        mWxpay.setChecked(false);
                        // For WeChat the prepay string is a JSON object, and its appid, partnerid,
                        // prepayid, noncestr, timestamp, package and sign fields are copied into
                        // the PayReq as they are.
                        Map map = new Gson().fromJson(prepayId, HashMap.class);
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(RechargeActivity.this, (String) map.get("appid"));
                        msgApi.registerApp((String) map.get("appid"));
                        if (msgApi.isWXAppInstalled()) {
                            PayReq req = new PayReq();
                            req.appId = (String) map.get("appid");
                            req.partnerId = (String) map.get("partnerid");
                            req.prepayId = (String) map.get("prepayid");
                            req.nonceStr = (String) map.get("noncestr");
                            req.timeStamp = (String) map.get("timestamp");
                            req.packageValue = (String) map.get("package");
                            req.sign = (String) map.get("sign");
                            req.extData = "app data";
                            msgApi.sendReq(req);
                            // The screen closes right after handing off to WeChat, so no WeChat
                            // result is handled here.
                            finish();
                        } else {
                            ShowToast.show(this, "您的手机未安装微信！");
                        }
                    } else if (mAlipay.isChecked()) {
                        //支付宝
                        mAlipay.setChecked(false);
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread rather than the UI thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(prepayId, true);

                                // The raw result string goes back to the UI thread through
                                // mHandler, because toasts and starting activities must happen
                                // there.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            } else {
                ShowToast.show(this, userRechargeVo.getResultMsg());
            }
        }
    }

    /**
     * 处理支付宝支付的返回结果
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        // mHandler is built when the activity is constructed on the main thread, so this runs on
        // the main looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw Alipay string; only resultStatus decides the
                    // outcome, and resultInfo is read but not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    @SuppressWarnings("unused") String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        UIUtils.openActivity(RechargeActivity.this, MyAngleGoldActivity.class);
                        // Only a "9000" result leaves this screen, after opening
                        // MyAngleGoldActivity; every other status keeps the user here.
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // “6001”为取消支付，其他值判断为支付失败
                            if (TextUtils.equals(resultStatus, "6001")) {
                                Toast.makeText(RechargeActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 处理银联的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent is ignored, with no dialog and no finish.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
        String str = data.getExtras().getString("pay_result");
        // Success closes the screen without any message; every other result shows a dialog.
        if (str.equalsIgnoreCase("success")) {
            finish();
        } else {

            if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }
            // A pay_result other than fail or cancel leaves msg empty, so the dialog then shows a
            // title with no message.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
