/*
 * Lets the user change either a nickname or a real name on one screen, chosen by whether the
 * launching intent carries a "title_name" extra. Pressing the add view runs updateRealName, which
 * trims the input and rejects it through space, all-digit, leading-digit and character-set checks,
 * in that order. A valid nickname is posted as update_nickname.do, and the reply arrives in
 * setHttpRequestData. A valid real name is instead handed to ForgetBlancePwdActivity in a Bundle,
 * and this screen finishes. On a reply with return code "1", the submitted text is written to
 * SPUtils and returned to the caller with Constants.UPDATE_RESULT_CODE.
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
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.head_left)
    ImageView mIvBack;
    @ViewInject(R.id.head_title)
    TextView mTvTitle;
    @ViewInject(R.id.tv_realname_add)
    TextView mTvAdd;
    @ViewInject(R.id.et_realname_name)
    EditText mEtName;
    @ViewInject(R.id.real_name_notify)
    private TextView mRealNameNotify;

    /**
     * Trimmed input from the last submit; the reply handler reads it back, so it must not change
     * between posting and the response.
     */
    private String mRealName ;
    /**
     * Set only in onCreate when "title_name" is present; it decides between posting a nickname and
     * forwarding a real name.
     */
    private boolean isNickName = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        ViewUtils.inject(this);
        if (getIntent().hasExtra("title_name")) {
            isNickName=true;
            mTvTitle.setText(getIntent().getStringExtra("title_name"));
            mEtName.setHint(UIUtils.getString(R.string.setting_nick_name_hint));
        }else {
            // Without the extra the screen stays in real-name mode, keeps the layout's hint and
            // shows the notice view.
            mTvTitle.setText("真实姓名");
            mRealNameNotify.setVisibility(View.VISIBLE);
        }
        mIvBack.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.tv_realname_add:
                updateRealName();
                break;

            default:
                break;
        }
    }

    private void updateRealName() {
        mRealName = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(mRealName)) {
            ShowToast.show(UIUtils.getContext(), "请填写修改内容");
        } else {
            boolean noSpecialChars = isConSpeCharacters(mRealName);
            boolean isAllNum = isNumeric0(mRealName);
            boolean isHeardNum = isNumeric(mRealName);
            // Order matters for the message: "1234" is all digits and also starts with a digit,
            // but only the all-digit toast appears because that branch is tested first, while
            // "12ab" reaches the leading-digit toast. The isEmpty check above guarantees a
            // non-empty string, which isNumeric0 and isNumeric rely on.
            if(mRealName.contains(" ")){
                ShowToast.show(this, "昵称中含有空格，请重新输入");
            }else if(isAllNum){
                ShowToast.show(this, "昵称为全数字，请重新输入");
            }else if(isHeardNum){
                ShowToast.show(this, "昵称为数字开头，请重新输入");
            }else if(!noSpecialChars){
                ShowToast.show(this, "昵称含有特殊字符，请重新输入");
            }else {
                if (isNickName) {
                    UserVo userVo = new UserVo();
                    userVo.setUserId(SPUtils.getLong(this, "userId"));
                    userVo.setNickName(mRealName);
                    HttpRequest.sendHttpPost("update_nickname.do", userVo, this);
                }else {
                    // Real-name mode posts nothing here; the name and a title go to the next
                    // activity, and finish() closes this screen.
                    Bundle data = new Bundle();
                    data.putString("title","修改真实姓名");
                    data.putString("truename",mRealName);
                    UIUtils.openActivity(this, ForgetBlancePwdActivity.class, data);
                    finish();
                }
            }
        }
    }

    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // Replies are told apart by comparing the intent's flags with the hashCode of the request
        // path; the result object sits in an extra under the same path.
        if (intent.getFlags() == "update_realname.do".hashCode()) {
            UserVo userVo = (UserVo) intent.getSerializableExtra(
                    "update_realname.do");
            if (userVo != null && userVo.getReturnCode().equals("1")) {
                // mRealName still holds the value validated at submit time. It is stored and
                // returned to the caller with Constants.UPDATE_RESULT_CODE.
                SPUtils.setString(UIUtils.getContext(), "truename", mRealName);
                Intent info_intnet = new Intent();
                info_intnet.putExtra("truename",mRealName);
                setResult(Constants.UPDATE_RESULT_CODE,info_intnet);
                ShowToast.show(UIUtils.getContext(), "修改成功");
                finish();
            } else {
                ShowToast.show(UIUtils.getContext(), "修改失败");
            }
        } else if (intent.getFlags() == "update_nickname.do".hashCode()) {
            UserVo userVo = (UserVo) intent.getSerializableExtra(
                    "update_nickname.do");
            if (userVo != null && userVo.getReturnCode().equals("1")) {
                // Saved under "nickname" and also returned to the caller in the result intent.
                SPUtils.setString(UIUtils.getContext(), "nickname", mRealName);
                Intent info_intnet = new Intent();
                info_intnet.putExtra("nickname",mRealName);
                setResult(Constants.UPDATE_RESULT_CODE,info_intnet);
                ShowToast.show(UIUtils.getContext(), "修改成功");
                finish();
            } else {
                ShowToast.show(UIUtils.getContext(), "修改失败");
            }
        }
    }

    /**
     * 判断是否不含特殊字符（只含中文、字母、数字、-、_和空白）
     */
    private boolean isConSpeCharacters(String str){
        // Each match removes a run of CJK characters, lowercase letters, uppercase letters,
        // digits, hyphens, underscores and whitespace, in that order. Because every part may match
        // zero characters, repeated matches strip allowed characters in any order. Example: "ab#1"
        // leaves "#", length 1, so the result is false; "Ba1" leaves "", so it is true.
        String all = str.replaceAll("[\u4E00-\u9FA5]*[a-z]*[A-Z]*\\d*-*_*\\s*","");
        if(all.length() == 0){
            return true;
        }
        return false;
    }

    /**
     * 判断是否为全数字
     */
    public static boolean isNumeric0(String str){
        int i = str.length();
        // Walks from the last character to the first; 48 to 57 are the codes of '0' to '9'. An
        // empty string returns true.
        while(--i>=0){
            int chr=str.charAt(i);
            if(chr<48 || chr>57){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否首位数字字符
     */
    public static boolean isNumeric(String str){
        // charAt(0) throws on an empty string; the only caller checks for empty first.
        int chr0 = str.charAt(0);
        if (chr0 < 48 || chr0 > 57){
            return false;
        }
        return true;
    }
}
