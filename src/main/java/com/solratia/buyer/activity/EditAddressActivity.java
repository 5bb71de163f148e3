/*
 * Adds a new delivery address, or edits one passed in as the "obj" extra. The form is prefilled
 * from that object, and the region comes back from SelectAddressActivity through onActivityResult.
 * The commit button validates the fields before posting them to address_save.do. On a successful
 * reply, the same object, updated with the server's id and the region names, is handed back as the
 * result and the screen closes.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddressVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 编辑收货地址界面  */
public class EditAddressActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.head_title)
    private TextView mTvTitle;

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;

    @ViewInject(R.id.et_editaddress_contact)
    private EditText mEtContact;

    @ViewInject(R.id.et_editaddress_phonenum)
    private EditText mEtPhoneNum;

    @ViewInject(R.id.ll_editaddress_city)
    private LinearLayout mLlCity;

    @ViewInject(R.id.tv_editaddress_city)
    private TextView mTvCity;

    @ViewInject(R.id.et_editaddress_detailaddress)
    private EditText mEtDetail;

    @ViewInject(R.id.tv_editaddress_commit)
    private TextView mTvCommit;

    /**
     * The address being edited. For a new address it stays null until commit, when a fresh object
     * is created and then reused for the result.
     */
    private AddressVoList editAddressVo;

    /**
     * True when an address came in; it picks between the edit and add wording of the result
     * toasts.
     */
    private boolean isEdit = false;

    /**
     * Region id chosen in SelectAddressActivity. It stays null while editing until a new region is
     * picked, so the object keeps its existing area id.
     */
    private Integer areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaddress);
        ViewUtils.inject(this);
        mTvTitle.setText("地址编辑");
        mIvBack.setOnClickListener(this);
        mLlCity.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        initViewData();
    }

    private void initViewData() {
        editAddressVo = (AddressVoList)getIntent().getSerializableExtra("obj");
        if (editAddressVo != null) {
            isEdit = true;
            mEtContact.setText(editAddressVo.getTruename());
            mEtPhoneNum.setText(editAddressVo.getMobile());
            // Region names are joined with single spaces; returnValue splits the displayed text on
            // spaces to restore them.
            String area = editAddressVo.getAreaname1() + " "
                    + editAddressVo.getAreaname2() + " "
                    + editAddressVo.getAreaname3();
            mTvCity.setText(area);
            mEtDetail.setText(editAddressVo.getAreaInfo());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                onBackPressed();
                break;
            case R.id.ll_editaddress_city:
                // onActivityResult does not check the request code and accepts any result that
                // carries data.
                UIUtils.openActivityForResult(
                        this, SelectAddressActivity.class, null, Constants.AREA_REQUEST_CODE);
                break;
            case R.id.tv_editaddress_commit:
                editRequest();
            default:
                break;
        }
    }

    /** 去提交收货地址 */
    private void editRequest() {

        // Checks run in field order and stop at the first empty field, so only one prompt shows at
        // a time. Each value is trimmed before it is checked.
        if (TextUtils.isEmpty(mEtContact.getText().toString().trim())) {
            ShowToast.show(this, "请填写联系人");
        } else if (TextUtils.isEmpty(mEtPhoneNum.getText().toString().trim())) {
            ShowToast.show(this, "请填写联系方式");
        } else if (TextUtils.isEmpty(mTvCity.getText().toString().trim())) {
            ShowToast.show(this, "请选择地区");
        } else if (TextUtils.isEmpty(mEtDetail.getText().toString().trim())) {
            ShowToast.show(this, "请填写详细地址");
        } else {
            String mobile = mEtPhoneNum.getText().toString().trim();
            // Only the length is checked: 11 or 13 characters pass, while 12, for example, is
            // rejected.
            if (mobile.length() == 11 || mobile.length() == 13) {
                if (editAddressVo == null) {
                    editAddressVo = new AddressVoList();
                }
                editAddressVo.setUserId(SPUtils.getLong(this, "userId"));
                editAddressVo.setTruename(mEtContact.getText().toString());
                editAddressVo.setMobile(mEtPhoneNum.getText().toString());
                if (areaId != null) {
                    // The int id is widened to the long that the address object stores.
                    editAddressVo.setAreaId((long)areaId.intValue());
                }
                editAddressVo.setAreaInfo(mEtDetail.getText().toString());
                HttpRequest.sendHttpPost("address_save.do", editAddressVo, this);
            } else {
                ShowToast.show(this, "请输入正确的手机号码");
            }
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
            if (data.getFlags() == "address_save.do".hashCode()) {
                AddressVoList responseVo = (AddressVoList)data.getSerializableExtra("address_save.do");
                // Success needs a non-null reply with return code "1". The result is set before
                // finish so the caller receives it.
                if (responseVo != null && responseVo.getReturnCode().equals("1")) {
                    returnValue(responseVo);
                    if (isEdit) {
                        ShowToast.show(UIUtils.getContext(), "修改地址成功");
                    } else {
                        ShowToast.show(UIUtils.getContext(), "添加地址成功");
                    }
                    finish();
                } else {
                    if (isEdit) {
                        ShowToast.show(UIUtils.getContext(), "修改地址失败");
                    } else {
                        ShowToast.show(UIUtils.getContext(), "添加地址失败");
                    }
                }
            }
    }

    private void returnValue(AddressVoList responseVo) {
        Intent intent = new Intent();
        if (responseVo.getId() != null) {
            editAddressVo.setId(responseVo.getId());
        }
        // Rebuilds the three region names from the displayed text; "A B C", for example, gives
        // three parts. With one or two parts, the missing names are blank; with more than three,
        // the second and third names are left unchanged.
        String[] temp = mTvCity.getText().toString().split(" ");
        int lengh = temp.length;
        editAddressVo.setAreaname1(temp[0]);
        if (lengh == 1) {
            editAddressVo.setAreaname2("");
            editAddressVo.setAreaname3("");
        } else if (lengh == 2) {
            editAddressVo.setAreaname2(temp[1]);
            editAddressVo.setAreaname3("");
        } else if (lengh == 3) {
            editAddressVo.setAreaname2(temp[1]);
            editAddressVo.setAreaname3(temp[2]);
        }
        intent.putExtra("obj", editAddressVo);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            mTvCity.setText(data.getStringExtra("area"));
            // -1 is stored when the result has no "id" extra.
            areaId = data.getIntExtra("id", -1);
        }
    }

}
