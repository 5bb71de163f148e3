/*
 * Shows each order in the list as a row with its activation state and its first item, and wires
 * two row actions. The check text opens the detail screen for a result, with request code 1100.
 * The cancel text stores the tapped order in editVo and shows a reason dialog. The radio choice is
 * kept in strReason, and the commit button posts "order_cancel.do" with the stored user id, the
 * order id and any reason. editVo, strReason and dialogUtils are shared fields, so only the most
 * recent cancel dialog's state is held at any time.
 */
package com.solratia.buyer.o2owealth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderVo;
import com.solratia.buyer.vo.UserOrderVo;

import java.util.List;

public class O2oOrderAdapter extends BaseBaseAdapter<UserOrderVo.UserOrderVoList> {
    private static final String TAG = "O2oOrderAdapter";
    private String orderStatus;
    private DialogUtils dialogUtils;
    public static final int EXCHANGE_OPPERATE_SUCCESS = 1;
    public static final int EXCHANGE_OPPERATE_FAIL = 2;
    private String requestAPI;
    /**
     * The order whose cancel text was tapped last. It is null until the first tap, and
     * requestCancelOrDelete and getEditVo read it.
     */
    private UserOrderVo.UserOrderVoList editVo;
    /**
     * The reason chosen in the open cancel dialog. It is reset to null each time a dialog opens
     * and set by the radio listener.
     */
    private String strReason;
    public O2oOrderAdapter(Context context, List<UserOrderVo.UserOrderVoList> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when no recycled row is passed in. Both branches below
        // overwrite every text and the image, so a reused row never shows the previous order's
        // values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.o2o_order_list_item, parent, false);
        }
        final LinearLayout mExchangeOrderLl = (LinearLayout) SuperViewHolder.get(convertView, R.id.o2o_order_ll);
        ImageView exchangeOrderImg = (ImageView) SuperViewHolder.get(convertView, R.id.o2o_order_img);
        // exchangeOrderTv and mExchangeOrderCheck look up the same view id, so the click listener
        // and the tag both land on one view.
        TextView exchangeOrderTv = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_check);
        TextView tvCancel = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_cancel);
        TextView mExchangeOrderNum = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_number);
        TextView mGoodsName = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_name);
        TextView mGoodsPrice = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_price);
        TextView mExchangeOrderCount = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_count);
        TextView mExchangeOrderStatus = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_status);
        TextView mExchangeOrderTotal = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_total);
        TextView mExchangeOrderCheck = (TextView) SuperViewHolder.get(convertView, R.id.o2o_order_check);

        final UserOrderVo.UserOrderVoList data = datas.get(position);
        mExchangeOrderStatus.setVisibility(View.VISIBLE);
        // Only 0 shows the not-activated label, and any other value shows activated. The click
        // handler below instead tests for exactly 1.
        if(data.getIsActivate()==0){
            mExchangeOrderStatus.setText("未激活");
        }else{
            mExchangeOrderStatus.setText("已激活");
        }
        // Only the first item is shown; with a null or empty item list the image, order number,
        // name, price, count and total are cleared in this bind.
        if (data.getItems() != null && data.getItems().size() > 0) {
            String photoPath = data.getItems().get(0).getPhotoPath();
            String photoName = data.getItems().get(0).getPhotoName();
            // The image URL is the host followed by the first item's photo path and photo name,
            // joined with "/".
            final String uri = "http://img.shop.example/" + photoPath + "/" + photoName;
            ImageLoadHelper.displayImage(uri, exchangeOrderImg);
            String orderId = data.getOrderId();
            // Concatenating with "" turns a null orderId into the text "null" instead of throwing.
            mExchangeOrderNum.setText(StringFomatUtils.xmlStrFormat(orderId + "", R.string.order_number_param_2));
            mGoodsName.setText(data.getItems().get(0).getGoodsName());
            mGoodsPrice.setText(data.getItems().get(0).getGoodsPrice() + "");
            mExchangeOrderCount.setText("x" + data.getItems().get(0).getGoodsCount());
            mExchangeOrderTotal.setText(String.valueOf(data.getTotalprice()));
        } else {
            exchangeOrderImg.setImageDrawable(null);
            mExchangeOrderNum.setText("");
            mGoodsName.setText("");
            mGoodsPrice.setText("");
            mExchangeOrderCount.setText("");
            mExchangeOrderTotal.setText("");
        }

        // The order id is captured for the listeners and tags. putLong unboxes it on click, so it
        // must be non-null by then.
        final Long id = data.getId();
        exchangeOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + String.valueOf(id));
                // The detail screen reads "10" as its orderKey. The o2o_completed_status extra put
                // below then replaces that label there.
                orderStatus = "10";
                Bundle bundle = new Bundle();
                // Only an isActivate of exactly 1 sends the activated label. A value of 0, or any
                // other value, sends the pending-activation label.
                if (data.getIsActivate() == 1) {

                    bundle.putString("o2o_completed_status", "已激活");
                } else {
                    bundle.putString("o2o_completed_status", "待激活");
                }
                bundle.putString("orderKey", orderStatus);
                bundle.putLong("userId", SPUtils.getLong(context, "userId"));
                bundle.putLong("id", id);
                bundle.putSerializable("userordervolist_bean", data);
                // The detail screen calls setResult(RESULT_OK) after a successful refund request,
                // and that result returns under code 1100.
                UIUtils.openActivityForResult(context, O2oOrderDetailActivity.class, bundle, 1100);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is looked up from the list by the position captured at bind time, at
                // the moment of the click.
                editVo = datas.get(position);
                cancelOrderAction();
            }
        });
        // The row, the check view and the number view all carry the order id as their tag.
        mExchangeOrderLl.setTag(id);
        mExchangeOrderCheck.setTag(id);
        mExchangeOrderNum.setTag(id);

        return convertView;
    }


    /**
     * 取消订单
     */
    private void cancelOrderAction() {
        // A fresh dialog view and a new DialogUtils are built on every call. This overwrites
        // dialogUtils, which requestCancelOrDelete later dismisses.
        View view = View.inflate(context, R.layout.reason_dialog, null);
        TextView commit = (TextView) view.findViewById(R.id.reason_commit);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.reason_rg);
        dialogUtils = new DialogUtils(context);
        dialogUtils.createCustomViewDialog(view);
        // Clearing the reason keeps a choice from an earlier dialog from being sent with this one.
        strReason = null;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each known radio id maps to a fixed reason text. An unknown id gives "", which
                // requestCancelOrDelete treats the same as no reason.
                switch (checkedId) {
                    case R.id.reason_rb1:
                        strReason = "改买其他商品";
                        break;
                    case R.id.reason_rb2:
                        strReason = "从其他店铺购买";
                        break;
                    case R.id.reason_rb3:
                        strReason = "其他原因";
                        break;
                    default:
                        strReason = "";
                        break;
                }

            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked in this dialog, strReason is null.
                requestCancelOrDelete("order_cancel.do", strReason);
            }
        });
    }

    /**
     * 请求取消或删除订单请求
     */
    protected void requestCancelOrDelete(String api, String strReason) {
        // This must follow cancelOrderAction. It relies on dialogUtils and editVo already being
        // set, and it closes the dialog before the request is sent.
        dialogUtils.dialogDismiss();
        OrderVo vo = new OrderVo();
        vo.setUserId(SPUtils.getLong(context, "userId"));
        vo.setId(editVo.getId());
        System.out.println("adapter = " + editVo.getId());
        // A null or empty reason leaves stateInfo unset, so the request carries only the user id
        // and the order id.
        if (!TextUtils.isEmpty(strReason)) {
            vo.setStateInfo(strReason);
        }
        HttpRequest.sendHttpPost(api, vo, context);
    }

    /**
     * Returns the order last chosen for cancelling, or null if no cancel has been tapped.
     */
    public UserOrderVo.UserOrderVoList getEditVo() {
        return editVo;
    }
}
