/*
 * Collects a courier company and a tracking number and opens the tracking detail screen for that
 * number. The company is chosen in a list screen, and the number is typed or scanned. Both choices
 * come back through onActivityResult and are written into their fields. The query button passes on
 * only the number, under courier_number, and shows a toast instead when the field is empty.
 */
package com.solratia.seller.logistics_management.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.MipcaActivityCapture;
import com.solratia.buyer.base.BaseFragment;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.main.view.EditTextWithDes;
import com.solratia.seller.goods_release.main.view.TextViewWithDes;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassViewVo;
import com.solratia.seller.trade_management.ongoing.model.KuaidiDetailVo;
import com.solratia.seller.trade_management.ongoing.view.ExpressListActivity;
import com.solratia.seller.trade_management.ongoing.view.LogisticsDetailActivity;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LogisticsQueryFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.seller_logistics_query_company)
    private TextViewWithDes mCompany;
    @ViewInject(R.id.seller_logistics_query_number)
    private EditTextWithDes mNumber;
    @ViewInject(R.id.seller_logistics_query_scanning)
    private ImageView mScanning;
    @ViewInject(R.id.seller_logistics_query_btn)
    private TextView mBtn;
    /**
     * Company chosen on the express list screen; in this class only its name is used, shown in the
     * company field.
     */
    private KuaidiClassViewVo mKuaidiClassViewVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seller_logistics_query, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        mCompany.setOnClickListener(this);
        mScanning.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        // The number field is kept to one line and, through the key listener, accepts only digits
        // and lowercase letters; any other typed character is dropped.
        mNumber.setEditTextSingleLine();
        String digitsChart = "1234567890qwertyuiopasdfghjklzxcvbnm";// 字符表
        DigitsKeyListener keyListener = DigitsKeyListener.getInstance(digitsChart);
        mNumber.setDigits(keyListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seller_logistics_query_company:
                /*快递公司*/
                UIUtils.openActivityForResult(getActivity(), ExpressListActivity.class, null, Constants.REQUEST_CODE_SELECT_EXPRESS_COMPANY);
                break;
            case R.id.seller_logistics_query_scanning:
                /*扫码*/
                UIUtils.openActivityForResult(getActivity(), MipcaActivityCapture.class, null, Constants.REQUEST_CODE_SCANNING_TRACKING_NUM);
                break;
            case R.id.seller_logistics_query_btn:
                /*查询物流*/
                String number = mNumber.getEditTextStr();
                // Only emptiness is checked before the detail screen opens with the number.
                if (!TextUtils.isEmpty(number)) {
                    UIUtils.openActivity(getActivity(), LogisticsDetailActivity.class, "courier_number", number);
                } else {
                    ShowToast.show(UIUtils.getContext(), "请输入快递单号");
                }
                break;
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Only a reply whose return code is not 1 is acted on, by showing its message; successful
        // replies are not handled here.
        if (data.getFlags() == "order_kuaidi.do".hashCode()) {
            KuaidiDetailVo kuaidiDetailVo = (KuaidiDetailVo) data.getSerializableExtra("order_kuaidi.do");
            if (kuaidiDetailVo != null && !kuaidiDetailVo.getReturnCode().equals("1")) {
                ShowToast.show(UIUtils.getContext(), kuaidiDetailVo.getResultMsg());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Results are read only when the launched screen returned OK; a cancelled pick or scan
        // leaves both fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_SELECT_EXPRESS_COMPANY) {
                mKuaidiClassViewVo = (KuaidiClassViewVo) data.getSerializableExtra("kuaidi_bean");
                // The company is read from the kuaidi_bean extra, and its name is written into the
                // company field.
                mCompany.setTextviewWithDesContent(mKuaidiClassViewVo.getCompanyName());
            } else if (requestCode == Constants.REQUEST_CODE_SCANNING_TRACKING_NUM) {
                String trackingNum = (String) data.getSerializableExtra("delivery_tracking_number");
                // A scanned value beginning with http is rejected with a toast and the number
                // field is left unchanged; any other value is written into the field.
                if (trackingNum.startsWith("http")) {
                    ShowToast.show(UIUtils.getContext(), "仅支持条形码扫描");
                } else {
                    mNumber.setEdittextWithDesInput(trackingNum);
                }
            }
        }
    }
}
