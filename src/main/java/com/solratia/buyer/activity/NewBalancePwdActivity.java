/*
 * Lets the user set a new six-digit payment password, typed twice. A commit click first checks the
 * raw length of the second field. updatePassword then trims both entries with
 * StringUtils.trimInnerSpaceStr, checks them for emptiness, length and equality, and posts the
 * encrypted password with the stored user id to "updatePwd.do". setHttpRequestData reads the reply
 * under that name; on success with status 1 it records in SPUtils that a payment password is set
 * and closes the screen.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.security.EncryptionTools;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 新建支付密码的页面
 */
public class NewBalancePwdActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.et_reset_newbalancepwd)
    private EditText mEtNewPass;
    @ViewInject(R.id.et_reset_rewritenewbalancepwd)
    private EditText mEtReNewPass;
    @ViewInject(R.id.tv_reset_newbalancepwd)
    private TextView mTvCommit;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;

    /**
     * Set from the trimmed second entry in updatePassword and compared there with the first entry.
     */
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbalance_pwd);
        ViewUtils.inject(this);
        mTvTitle.setText("修改支付密码");
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.tv_reset_newbalancepwd:
                // Only the second field's raw length is checked here, before spaces are trimmed.
                // The trimmed entries are checked later for length and for being equal.
                if(mEtReNewPass.length() == 6){
                    updatePassword();
                }else{
                    ShowToast.show(UIUtils.getContext(), "请输入6位新密码");
                }
                break;
        }
    }

    private void updatePassword(){
        String password = StringUtils.trimInnerSpaceStr(mEtNewPass.getText().toString());
        confirmPassword = StringUtils.trimInnerSpaceStr(mEtReNewPass.getText().toString());
        // The checks run in order, so only the first failing check shows a toast. For example,
        // "12345" typed twice passes the emptiness check but fails the length check, while
        // "123456" and "654321" reach the equality check.
        if(TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)){
            ShowToast.show(UIUtils.getContext(), "密码不能为空");
        }else if(password.length() != 6){
            ShowToast.show(UIUtils.getContext(), "请输入6位新密码");
        }else if(!password.equals(confirmPassword)){
            ShowToast.show(UIUtils.getContext(), "新密码不一致");
        }else{
            UserVo vo = new UserVo();
            vo.setUserId(SPUtils.getLong(this, "userId"));
            // The password goes through EncryptionTools.pwdEncrypt before it is placed in the
            // request.
            vo.setPayPwd(EncryptionTools.pwdEncrypt(password));
            HttpRequest.sendHttpPost("updatePwd.do", vo, this);
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        UserVo responseVo = (UserVo) data.getSerializableExtra("updatePwd.do");
        // A missing reply leaves the screen unchanged and shows no message.
        if(responseVo != null) {
            // A return code of "1" means success; any other code shows the server's message.
            if (responseVo.getReturnCode().equals("1")) {
                if(responseVo.getStatus() == 1) {
                    // Stores "1" under the "payPwd" key to record that a payment password is now
                    // set.
                    SPUtils.setString(UIUtils.getContext(), "payPwd", "1");
                    ShowToast.show(UIUtils.getContext(), "修改成功");
                    finish();
                }else if(responseVo.getStatus() == 2){
                }
            } else {
                ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
            }
        }

    }
}
