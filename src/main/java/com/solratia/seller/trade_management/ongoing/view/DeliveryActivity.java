/*
 * Lets the seller ship one order, which arrives as a serialized SellerOrderViewVo under
 * "shipped_item_bean". The express company is picked in ExpressListActivity, and the tracking
 * number is typed or scanned through MipcaActivityCapture. Both return through onActivityResult
 * and fill the fields. The ship button sends the order number, the order's item id, the chosen
 * company, the tracking number and the price text to DeliveryPresenterCompl.requestDelivery.
 * deliverySuccess, the callback for a completed delivery, posts an empty-string EventBus event and
 * closes the screen. onCreate binds the views before creating the presenter and asking it to set
 * up the view, because setup uses those views.
 */
package com.solratia.seller.trade_management.ongoing.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.MipcaActivityCapture;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.main.view.EditTextWithDes;
import com.solratia.seller.goods_release.main.view.TextViewWithDes;
import com.solratia.seller.trade_management.ongoing.model.KuaidiClassViewVo;
import com.solratia.seller.trade_management.ongoing.model.SellerOrderViewVo;
import com.solratia.seller.trade_management.ongoing.presenter.DeliveryPresenterCompl;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 * 发货
 */

public class DeliveryActivity extends BaseActivity implements IDeliveryView, View.OnClickListener {
    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.delivery_order_number)
    EditTextWithDes mDeliveryOrderNumber;
    @ViewInject(R.id.delivery_express)
    TextViewWithDes mDeliveryExpress;
    @ViewInject(R.id.delivery_tracking_number)
    EditTextWithDes mDeliveryTrackingNumber;
    @ViewInject(R.id.delivery_tracking_price)
    EditTextWithDes mDeliveryTrackingPrice;
    @ViewInject(R.id.delivery_delivery_btn)
    TextView mDeliveryBtn;
    @ViewInject(R.id.delivery_tracking_number_scanning)
    private ImageView mDeliveryTrackingNumberScanning;
    private DeliveryPresenterCompl mDeliveryPresenterCompl;
    /**
     * Starts as the passed order's id in initView, then is overwritten with the field's contents
     * each time the ship button is pressed.
     */
    private long mOrderNumber = 0;
    private SellerOrderViewVo mSellerOrderViewVo;
    /**
     * Stays null until a company is picked, and is handed to the presenter as-is when shipping.
     */
    private KuaidiClassViewVo mKuaidiClassViewVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        ViewUtils.inject(this);
        mDeliveryPresenterCompl = new DeliveryPresenterCompl(this);
        mDeliveryPresenterCompl.initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delivery_express:
                // The request codes must match the checks in onActivityResult.
                UIUtils.openActivityForResult(this, ExpressListActivity.class, null, Constants.REQUEST_CODE_SELECT_EXPRESS_COMPANY);
                break;
            case R.id.delivery_tracking_number_scanning:
                UIUtils.openActivityForResult(this, MipcaActivityCapture.class, null, Constants.REQUEST_CODE_SCANNING_TRACKING_NUM);
                break;
            case R.id.delivery_delivery_btn:
                // The field holds digits only; an emptied field counts as 0, which the presenter
                // refuses. Whatever the user edits here is the order number sent.
                String orderNumber = mDeliveryOrderNumber.getEditTextStr();
                mOrderNumber = TextUtils.isEmpty(orderNumber) ? 0 : Long.parseLong(orderNumber);
                String trackingNumber = mDeliveryTrackingNumber.getEditTextStr();
                String trackingPrice = mDeliveryTrackingPrice.getEditTextStr();
                // mSellerOrderViewVo is only filled in initView, so setup must have run before the
                // ship button can be used.
                mDeliveryPresenterCompl.requestDelivery(mOrderNumber, mSellerOrderViewVo.getItemId(), mKuaidiClassViewVo, trackingNumber, trackingPrice);
                break;
            case R.id.transparent_head_back:
                // Leaving goes through the presenter rather than calling finish directly.
                mDeliveryPresenterCompl.close();
                break;
        }
    }

    @Override
    public void initView() {
        mTransparentHeadTitle.setText("发货");
        // The caller must supply the order under "shipped_item_bean", because the next line reads
        // its id at once.
        mSellerOrderViewVo = (SellerOrderViewVo) getIntent().getSerializableExtra("shipped_item_bean");
        mOrderNumber = mSellerOrderViewVo.getOrderId();
        // The order-number field is prefilled with the id, e.g. order 1024 shows "1024", and can
        // still be edited before shipping.
        mDeliveryOrderNumber.setEdittextWithDesInput(String.valueOf(mOrderNumber));
        mTransparentHeadBack.setOnClickListener(this);
        mDeliveryBtn.setOnClickListener(this);
        mDeliveryExpress.setOnClickListener(this);
        mDeliveryTrackingNumberScanning.setOnClickListener(this);
        mDeliveryOrderNumber.setEditTextSingleLine();
        mDeliveryTrackingNumber.setEditTextSingleLine();
        // The order field accepts whole numbers only, while the price field also allows a decimal
        // point, e.g. "12.5".
        mDeliveryOrderNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        mDeliveryTrackingPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Typed tracking numbers are limited to digits and lower-case Latin letters; any other
        // character, upper-case letters included, is refused by the key listener.
        String digits = "1234567890qwertyuiopasdfghjklzxcvbnm";
        mDeliveryTrackingNumber.setDigits(DigitsKeyListener.getInstance(digits));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current company and tracking number as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_SELECT_EXPRESS_COMPANY) {
                // A newly chosen company replaces any earlier choice, and its name is shown in the
                // express field.
                mKuaidiClassViewVo = (KuaidiClassViewVo) data.getSerializableExtra("kuaidi_bean");
                mDeliveryExpress.setTextviewWithDesContent(mKuaidiClassViewVo.getCompanyName());
            } else if (requestCode == Constants.REQUEST_CODE_SCANNING_TRACKING_NUM) {
                String trackingNum = (String) data.getSerializableExtra("delivery_tracking_number");
                // A scan starting with "http" is treated as not being a barcode and only raises a
                // toast. Any other text replaces whatever is in the tracking field.
                if (trackingNum.startsWith("http")) {
                    ShowToast.show(UIUtils.getContext(), "仅支持条形码扫描");
                } else {
                    mDeliveryTrackingNumber.setEdittextWithDesInput(trackingNum);
                }
            }
        }
    }

    @Override
    public void deliverySuccess() {
        // The event carries no data; only its arrival matters to subscribers.
        EventBus.getDefault().post("");
        finish();
    }
}
