/*
 * Runs a screen for giving beans to another user, identified by phone number, in one of ten fixed
 * amounts. The give button does not send right away: it first posts selectPwd.do to ask whether
 * the user has a payment password. setHttpRequestData routes each server reply by the request
 * name. If a password exists, a dialog collects it and giveDou posts giveDou.do. Otherwise the
 * user is asked to create one. A successful give closes the screen and opens the bean record
 * screen.
 */
package com.solratia.buyer.red_bean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ForgetBlancePwdActivity;
import com.solratia.buyer.activity.NewBalancePwdActivity;
import com.solratia.buyer.angel_bean.AngelBeanRecordActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.live.view.SecurityEditCompileListener;
import com.solratia.buyer.live.view.SecurityPasswordEditText;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.SelectPwdVo;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;

/**
 * 红豆--主界面
 */
public class RedBeanActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;

    @ViewInject(R.id.head_text)
    private TextView mHeadRight;

    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;

    @ViewInject(R.id.red_bean_send_num)
    private TextView mTvSendNum;

    @ViewInject(R.id.red_bean_btn)
    private TextView mTvBtn;

    @ViewInject(R.id.red_bean_phone)
    private EditText mEtPhone;

    /**
     * The picker dialog shows these strings, and the tapped row index selects from the same array.
     * Every entry is a plain integer, so new BigDecimal in giveDou can parse whichever one is
     * chosen.
     */
    private String[] douNums = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bean);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mHeadTitle.setText(UIUtils.getString(R.string.title_personal_red_bean));
        mHeadRight.setVisibility(View.VISIBLE);
        mHeadRight.setText("红包明细");
        mHeadRight.setTextColor(UIUtils.getColor(R.color.text_normal_color));
        mHeadRight.setTextSize(14);
        mHeadRight.setOnClickListener(this);
        mHeadBack.setOnClickListener(this);
        mTvSendNum.setOnClickListener(this);
        mTvBtn.setOnClickListener(this);
        // The amount starts at the first entry, so the amount field is filled before the user
        // opens the picker.
        mTvSendNum.setText(douNums[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left: //返回
                finish();
                break;
            case R.id.head_text:
                UIUtils.openActivity(this, AngelBeanRecordActivity.class);
                break;
            case R.id.red_bean_send_num:
                // The picker writes the chosen entry back into the same TextView that the give
                // button reads. For example, tapping the third row (which = 2) shows "30".
                new AlertDialog.Builder(this)
                        .setTitle("选择豆数量")
                        .setItems(douNums, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvSendNum.setText(douNums[which]);
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.red_bean_btn: //赠送
                // Both values are trimmed before checking. A blank phone number stops here with a
                // toast, so no request is sent.
                String douNum = mTvSendNum.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(douNum)) {
                    ShowToast.show(UIUtils.getContext(), "请输入豆数量");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ShowToast.show(UIUtils.getContext(), "请输入手机号");
                    return;
                }
                // Nothing is given at this point. The transfer goes on only after the selectPwd.do
                // reply arrives in setHttpRequestData.
                judgePayPwd();
                break;
        }
        
    }
    /**
     * 赠送之前判断是否设置过支付密码
     */
    private void judgePayPwd() {
        SelectPwdVo selectPwdVo = new SelectPwdVo();
        // The server checks the password for the user id stored in preferences under "userId".
        selectPwdVo.setUserId(SPUtils.getLong(this, "userId"));
        HttpRequest.sendHttpPost("selectPwd.do", selectPwdVo, this);
    }
    /**
     * 赠送豆
     * @param phone
     * @param douNum
     * @param pwd
     */
    private void giveDou(String phone, String douNum,String pwd) {
        UserVo vo = new UserVo();
        // The recipient's phone number goes in userName, and the sender's own id goes in id.
        vo.setUserName(phone);
        vo.setId(SPUtils.getLong(UIUtils.getContext(), "userId"));
        // The amount is sent as an exact decimal. For example, the text "30" becomes BigDecimal
        // 30.
        vo.setDou(new BigDecimal(douNum));
        // The digits are passed through EncryptionTools.pwdEncrypt before they go into the
        // request.
        vo.setPayPwd(EncryptionTools.pwdEncrypt(pwd));
        HttpRequest.sendHttpPost("giveDou.do", vo, this);
    }
    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);

        // A reply is matched to its request by comparing the intent flags with the hashCode of the
        // request name. The same name is also the extra key that holds the reply object.
        if (intent.getFlags() == "giveDou.do".hashCode()) {
            UserVo userVo = (UserVo) intent.getSerializableExtra("giveDou.do");
            if (userVo != null) {
                // Return code "1" means success: this screen closes and the record screen opens.
                // Any other code shows the server's message as a toast.
                if (userVo.getReturnCode().equals("1")) {
                    finish();
                    UIUtils.openActivity(this, AngelBeanRecordActivity.class);
                } else {
                    ShowToast.show(UIUtils.getContext(), userVo.getResultMsg());
                }
            }
        }else if(intent.getFlags() == "selectPwd.do".hashCode()){
            SelectPwdVo selectPwdVo = (SelectPwdVo) intent.getSerializableExtra("selectPwd.do");
            if (selectPwdVo != null) {
                // Status "1" means a payment password already exists. Any other status, including
                // null, leads to the prompt to create one.
                if (selectPwdVo.getReturnCode().equals("1")) {
                    String psd = selectPwdVo.getStatus();
                    if(psd!=null&&psd.equals("1")){
                        // The dialog is shown first and its window content is replaced afterwards.
                        // This is why the views are found through getWindow() and not through the
                        // builder.
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        // Touches outside the dialog do not close it. This keeps a half-typed
                        // password from being dropped by a stray tap.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        // Clearing these flags lets the dialog window take focus and input. With
                        // SOFT_INPUT_STATE_VISIBLE, the keyboard then opens for the password
                        // field.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        window.setContentView(R.layout.activity_input_password_dialog);
                        TextView tv_bind_count = (TextView)window.findViewById(R.id.tv_bind_count);
                        TextView order_tv_forgetpwd = (TextView)window.findViewById(R.id.order_tv_forgetpwd);
                        TextView tv_bind_content = (TextView)window.findViewById(R.id.tv_bind_content);
                        // Both views are hidden, so only the password field and the
                        // forgot-password link stay visible.
                        tv_bind_count.setVisibility(View.GONE);
                        tv_bind_content.setVisibility(View.GONE);
                        order_tv_forgetpwd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The forgot-password link opens the reset screen and closes the
                                // dialog without sending any give request.
                                UIUtils.openActivity(RedBeanActivity.this, ForgetBlancePwdActivity.class);
                                dialog.dismiss();
                            }
                        });
                        SecurityPasswordEditText editSecurityCode = (SecurityPasswordEditText)window.findViewById(R.id.security_linear);
                        editSecurityCode.setFocusable(true);
                        editSecurityCode.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                            @Override
                            public void onNumCompleted(String num) {
                                // The amount and phone are read again when the last digit is
                                // typed, not taken from the button click. Whatever the fields hold
                                // at that moment is what gets sent.
                                String douNum = mTvSendNum.getText().toString().trim();
                                String phone = mEtPhone.getText().toString().trim();
                                giveDou(phone, douNum,num);
                                dialog.dismiss();
                            }
                        });
                    }else{
                        registerPasswordDialog();
                    }
                }else{
                    ShowToast.show(UIUtils.getContext(), selectPwdVo.getResultMsg());
                }
            }
        }

    }
    /**
     * 提示设置余额支付密码的对话框
     */
    private void registerPasswordDialog() {
        // The confirm button opens the screen for creating a payment password and closes the
        // prompt. The second button is left to DialogUtils.
        final DialogUtils utils = new DialogUtils(RedBeanActivity.this);
        utils.createDialog("现在设置","以后再说","温馨提示","未设置支付密码，请先设置",null);
        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                UIUtils.openActivity(RedBeanActivity.this, NewBalancePwdActivity.class);
                utils.dialogDismiss();
            }
        });
    }
}
