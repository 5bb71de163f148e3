/*
 * Lets the user change their email address. The entered text is checked and posted to
 * update_email.do with the user id. On success it is saved to shared preferences and returned to
 * the caller before the screen closes. The email field holds the submitted address so the reply
 * handler stores the same value that was sent.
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
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.utils.VerificationWithTips;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EmailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.head_title)
    private TextView mTvTitle;

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    
    @ViewInject(R.id.et_mail_email)
    private EditText mEtEmail;
    
    @ViewInject(R.id.tv_mail_commit)
    private TextView mTvCommit;

    private String email;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ViewUtils.inject(this);
        mTvTitle.setText("邮箱地址");
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mail_commit:
                updateEmail();
                break;
            case R.id.head_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void updateEmail() {
        email = mEtEmail.getText().toString().trim();
        // An empty field gets its own toast. Otherwise VerificationWithTips.isEmail decides, and
        // nothing is sent when it returns false.
        if (TextUtils.isEmpty(email)) {
            ShowToast.show(UIUtils.getContext(), "邮箱地址不能为空");
        } else if (VerificationWithTips.isEmail(this, email)) {
            UserVo vo = new UserVo();
            vo.setUserId(SPUtils.getLong(this, "userId"));
            vo.setEmail(email);
            HttpRequest.sendHttpPost("update_email.do", vo, this);
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // No flag check here: any reply without an update_email.do payload reads as null and is
        // ignored.
        UserVo responseVo = (UserVo)data.getSerializableExtra("update_email.do");
        if (responseVo != null) {
            if (responseVo.getReturnCode().equals("1")) {
                // Uses the email field from the request, not the reply, so the stored and returned
                // address is exactly what the user submitted.
                SPUtils.setString(UIUtils.getContext(), "email", email);
                Intent intent = new Intent();
                intent.putExtra("email", email);
                // Constants.UPDATE_RESULT_CODE rather than RESULT_OK; the caller must check for it.
                setResult(Constants.UPDATE_RESULT_CODE, intent);
                ShowToast.show(UIUtils.getContext(), "修改成功");
                finish();
            } else {
                // Any code other than "1" shows the server's message and keeps the screen open for
                // another try.
                ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
            }
        }
    }
}
