/*
 * Screen for creating or editing one shipping-fee template. It collects the name, pricing basis,
 * delivery time, delivery method and one nationwide fee row, posts them to
 * seller_transport_operation.do, and closes with RESULT_OK when the server reports success. Edit
 * mode depends on the edit_freight_model_bean extra, which pre-fills the widgets and supplies the
 * template id. The radio group and spinner listeners keep transType and transTime in step with the
 * widgets, onClick reads those fields to build the request, and setHttpRequestData handles the
 * reply.
 */
package com.solratia.seller.logistics_management.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.seller.logistics_management.model.TransportTemplateListVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AddFreightModelActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    @ViewInject(R.id.transparent_head_back)
    private TextView mHeadBack;
    @ViewInject(R.id.transparent_head_title)
    private TextView mHeadTitle;

    @ViewInject(R.id.add_freight_model_name)
    private EditText mModelName;

    @ViewInject(R.id.add_freight_model_rb1)
    private RadioButton mModelCheck1;
    @ViewInject(R.id.add_freight_model_rb2)
    private RadioButton mModelCheck2;
    @ViewInject(R.id.add_freight_model_rb3)
    private RadioButton mModelCheck3;
    @ViewInject(R.id.add_freight_model_rg)
    private RadioGroup mModelValuation;

    @ViewInject(R.id.add_freight_model_default_des)
    private TextView mModelDefaultDes;
    @ViewInject(R.id.add_freight_model_default_unit)
    private EditText mModelDefaultUnit;

    @ViewInject(R.id.add_freight_model_default_price)
    private EditText mModelDefaultPrice;

    @ViewInject(R.id.add_freight_model_other_des)
    private TextView mModelOtherDes;
    @ViewInject(R.id.add_freight_model_other_unit)
    private EditText mModelOtherUnit;

    @ViewInject(R.id.add_freight_model_other_price)
    private EditText mModelOtherPrice;

    @ViewInject(R.id.add_freight_model_transport_rg)
    private RadioGroup mModelFreight;

    @ViewInject(R.id.add_freight_model_transport_rb1)
    private RadioButton mModelFreightCheck1;

    @ViewInject(R.id.add_freight_model_transport_rb2)
    private RadioButton mModelFreightCheck2;

    @ViewInject(R.id.add_freight_model_transport_rb3)
    private RadioButton mModelFreightCheck3;

    @ViewInject(R.id.add_freight_model_btn)
    private TextView mModelBtn;
    @ViewInject(R.id.add_freight_model_array)
    private Spinner mModelTransportTime;

    /**
     * Pricing basis sent with the request; only onCheckedChanged updates it, to 0, 1 or 2.
     */
    private int transType = 0;
    /**
     * Delivery hours sent with the request; only onItemSelected updates it from times.
     */
    private int transTime = 0;
    /**
     * Spinner entries; a position maps back to hours through Integer.parseInt, so position 1 gives
     * 48.
     */
    private String[] times = {"24","48","72"};

    /**
     * True once setEditData runs; it switches the request to operation type 1 and picks the edit
     * success message.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_freight_model);
        // Injection must run before initView, which dereferences the annotated widget fields.
        ViewUtils.inject(this);
        initView();

    }

    private void initView(){

        mModelTransportTime.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, times));
        mHeadBack.setOnClickListener(this);
        mModelBtn.setOnClickListener(this);
        // Listeners are attached before any button is checked, so the setChecked calls below and
        // in setEditData fire onCheckedChanged and set transType and the unit labels.
        mModelValuation.setOnCheckedChangeListener(this);
        mModelTransportTime.setOnItemSelectedListener(this);

        // Only the key's presence selects edit mode; its value is read in setEditData and again on
        // submit.
        if(getIntent().hasExtra("edit_freight_model_bean")){
            mHeadTitle.setText("编辑模块");
            setEditData();

        }else{
            mHeadTitle.setText("添加模块");
            // Adding starts on per-piece pricing, which sets transType 0 and the piece labels
            // through the listener.
            mModelCheck1.setChecked(true);
        }

    }

    private void setEditData(){
        isEdit = true;
        TransportTemplateListVo.TransportTemplateListBean transportTemplateListBean = (TransportTemplateListVo.TransportTemplateListBean) getIntent().getSerializableExtra("edit_freight_model_bean");
        // This local shadows the field and only picks the spinner position; the field changes only
        // through onItemSelected.
        Integer transTime = transportTemplateListBean.getTransTime();
        // A stored time other than 24, 48 or 72, including null read as 0, matches no entry and
        // leaves the spinner where it is.
        for(int i = 0 ; i < times.length; i++){
            if(transTime == Integer.parseInt(times[i])){
                mModelTransportTime.setSelection(i);
            }
        }
        mModelName.setText(transportTemplateListBean.getTransName());
        Integer transType = transportTemplateListBean.getTransType();

        // The getter turns null into 0, so an unset basis checks the per-piece button; any value
        // above 2 checks none.
        if(transType == 0){
            mModelCheck1.setChecked(true);
        }else if(transType == 1){
            mModelCheck2.setChecked(true);
        }else if(transType == 2){
            mModelCheck3.setChecked(true);
        }
        // The match is exact on the stored label; an unknown or null label leaves all three
        // delivery buttons unchecked.
        String expressType = transportTemplateListBean.getExpressType();
        if("快递".equals(expressType)){
            mModelFreightCheck1.setChecked(true);
        }else if("平邮".equals(expressType)){
            mModelFreightCheck2.setChecked(true);
        }else if("EMS".equals(expressType)){
            mModelFreightCheck3.setChecked(true);
        }

        // Only the first fee row is shown, and get(0) throws if getTransInfo() is null or empty.
        // Doubles display with a decimal, so a fee of 10 shows as 10.0.
        mModelDefaultUnit.setText(String.valueOf(transportTemplateListBean.getTransInfo().get(0).getTrans_weight()));
        mModelDefaultPrice.setText(String.valueOf(transportTemplateListBean.getTransInfo().get(0).getTrans_fee()));

        mModelOtherUnit.setText(String.valueOf(transportTemplateListBean.getTransInfo().get(0).getTrans_add_weight()));
        mModelOtherPrice.setText(String.valueOf(transportTemplateListBean.getTransInfo().get(0).getTrans_add_fee()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.transparent_head_back:
                //返回
                this.finish();
                break;
            case R.id.add_freight_model_btn:
                //完成编辑或者添加模块


                String modelName = mModelName.getText().toString().trim();
                // The name is the only field checked; a blank or whitespace-only name stops the
                // submit.
                if(TextUtils.isEmpty(modelName)){
                    ShowToast.show(UIUtils.getContext(), "请输入模板名称");
                    return;
                }
                TransportTemplateListVo transportTemplateListVo = new TransportTemplateListVo();
                if(isEdit){
                    // Reads the same extra again to copy its id into the request.
                    TransportTemplateListVo.TransportTemplateListBean transportTemplateListBean = (TransportTemplateListVo.TransportTemplateListBean) getIntent().getSerializableExtra("edit_freight_model_bean");
                    System.out.println("transportTemplateId = " + transportTemplateListBean.getTransportTemplateId());
                    transportTemplateListVo.setTransportTemplateId(transportTemplateListBean.getTransportTemplateId());
                    transportTemplateListVo.setOperationType(1);
                }else{
                    transportTemplateListVo.setOperationType(2);
                }
                // The store id comes from saved preferences, not from the template bean.
                transportTemplateListVo.setStoreId(SPUtils.getLong(this,"store_id"));
                transportTemplateListVo.setTransName(modelName);
                transportTemplateListVo.setTransType(transType);
                transportTemplateListVo.setTransTime(transTime);
                // At most one method flag is set to 1; if no delivery button is checked none is
                // sent, and the unset ones stay null.
                if(mModelFreightCheck1.isChecked()){
                    transportTemplateListVo.setTransExpress(1);
                }else if(mModelFreightCheck2.isChecked()){
                    transportTemplateListVo.setTransMail(1);
                }else if(mModelFreightCheck3.isChecked()){
                    transportTemplateListVo.setTransEms(1);
                }

                List<TransportTemplateListVo.TransportTemplateListBean.TransInfoBean> childList = new ArrayList<>() ;
                TransportTemplateListVo.TransportTemplateListBean.TransInfoBean transInfoBean = new TransportTemplateListVo.TransportTemplateListBean.TransInfoBean();
                // Exactly one row is built, with city id -1 and the nationwide city name.
                transInfoBean.setCity_id("-1");
                transInfoBean.setCity_name("全国");
                String defaultUnit = mModelDefaultUnit.getText().toString().trim();
                String defaultPrice = mModelDefaultPrice.getText().toString().trim();
                String otherUnit = mModelOtherUnit.getText().toString().trim();
                String otherPrice = mModelOtherPrice.getText().toString().trim();
                // A blank field skips its setter and leaves 0 or 0.0; text that is not a number
                // makes parseInt or parseDouble throw NumberFormatException.
                if(!TextUtils.isEmpty(defaultUnit)){
                    transInfoBean.setTrans_weight(Integer.parseInt(defaultUnit));
                }
                if(!TextUtils.isEmpty(defaultPrice)){
                    transInfoBean.setTrans_fee(Double.parseDouble(defaultPrice));
                }
                if(!TextUtils.isEmpty(otherUnit)){
                    transInfoBean.setTrans_add_weight(Integer.parseInt(otherUnit));
                }
                if(!TextUtils.isEmpty(otherPrice)){
                    transInfoBean.setTrans_add_fee(Double.parseDouble(otherPrice));
                }

                childList.add(transInfoBean);
                // The row list is sent as its toString text, such as [{"city_id":"-1",...}], not
                // as a nested list.
                transportTemplateListVo.setTransInfo(childList.toString());

                System.out.println("运费模板:"+childList.toString());
                // The reply comes back through setHttpRequestData, matched by this action name.
                HttpRequest.sendHttpPost("seller_transport_operation.do",transportTemplateListVo,AddFreightModelActivity.this);
                break;
        }
    }

    @Override
    public void setHttpRequestData(final Intent data) {
        super.setHttpRequestData(data);
        TransportTemplateListVo transportTemplateListVo;
        // Replies are told apart by intent flags equal to the action name's hash code, the same
        // name used when posting.
        if (data.getFlags() == "seller_transport_operation.do".hashCode()) {
            transportTemplateListVo = (TransportTemplateListVo) data.getSerializableExtra("seller_transport_operation.do");
            if (transportTemplateListVo != null) {
                // A return code of "1" counts as success; any other code shows the server's
                // message and keeps the screen open.
                if (transportTemplateListVo.getReturnCode().equals("1")) {
                    // Hands the launching intent back with RESULT_OK so the caller can react in
                    // onActivityResult.
                    setResult(RESULT_OK,getIntent());
                    if(isEdit){
                        ShowToast.show(UIUtils.getContext(), "编辑成功");
                    }else{
                        ShowToast.show(UIUtils.getContext(), "新增成功");
                    }
                    finish();
                } else {
                    ShowToast.show(UIUtils.getContext(), transportTemplateListVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each basis updates both the code sent and the unit wording beside the default and
        // additional fields: pieces for 0, KG for 1, m³ for 2.
        switch (checkedId){
            case R.id.add_freight_model_rb1:
                transType = 0;
                mModelDefaultDes.setText("件商品内，");
                mModelOtherDes.setText("件，增加运费");
                break;
            case R.id.add_freight_model_rb2:
                transType = 1;
                mModelDefaultDes.setText("KG商品内，");
                mModelOtherDes.setText("KG，增加运费");
                break;
            case R.id.add_freight_model_rb3:
                transType = 2;
                mModelDefaultDes.setText("m³商品内，");
                mModelOtherDes.setText("m³，增加运费");
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes times directly, so the spinner must stay backed by that same array.
        transTime = Integer.parseInt(times[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
