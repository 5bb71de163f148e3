/*
 * Binds each exchange order to a list row and runs the confirm-receipt and delete actions for it.
 * Each bind shows the order's image, number, goods name and gold figures, then sets the receipt
 * and delete buttons from the order status. Row, detail link and order number carry the order id
 * and open the detail screen. Tapping receipt or delete keeps the tapped order in editVo and the
 * chosen endpoint in requestAPI, then shows a confirm dialog; confirming posts userId and order id
 * to that endpoint. The host must then call refresh with the result code, which uses both fields
 * and then clears them; cancel clears them without a request.
 */
package com.solratia.buyer.exchange;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ExchangeOrderViewVo;

import java.util.List;

/**
 * 积分兑换订单列表Adapter
 */
public class ExchangeOrderAdapter extends BaseBaseAdapter<ExchangeOrderViewVo> implements View.OnClickListener, DialogUtils.OnConfirmListener, DialogUtils.OnCancelClickListener {

    /** 积分订单删除/确认收货成功 */
    public static final int EXCHANGE_OPPERATE_SUCCESS = 1;
    /** 积分订单删除/确认收货失败 */
    public static final int EXCHANGE_OPPERATE_FAIL = 2;

    /** 对话框 */
    private DialogUtils dialog;
    /** 当前操作的ViewVo */
    private ExchangeOrderViewVo editVo;
    /** 请求API接口字符串常量 */
    private String requestAPI;

    public ExchangeOrderAdapter(Context context, List<ExchangeOrderViewVo> datas) {
        super(context, datas);
    }

    /**
     * 初始化ConvertView
     *
     * @param position 索引
     * @param convertView 复用的子view
     * @param parent 父布局
     * @return View convertView
     */
    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is; inflating with the parent and false applies the parent's
        // layout params without attaching the view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exchange_order_list_item, parent, false);
        }
        LinearLayout mExchangeOrderLl = SuperViewHolder.get(convertView, R.id.exchange_order_ll);
        ImageView exchangeOrderImg = SuperViewHolder.get(convertView, R.id.exchange_order_img);
        TextView mExchangeOrderNum = SuperViewHolder.get(convertView, R.id.exchange_order_number);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.exchange_order_name);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.exchange_order_price);
        TextView mExchangeOrderCount = SuperViewHolder.get(convertView, R.id.exchange_order_count);
        TextView mExchangeOrderTotal = SuperViewHolder.get(convertView, R.id.exchange_order_total);
        TextView mExchangeOrderReceipt = SuperViewHolder.get(convertView, R.id.exchange_order_receipt);
        TextView mExchangeOrderCheck = SuperViewHolder.get(convertView, R.id.exchange_order_check);
        ImageView mExchangeOrderDelete = SuperViewHolder.get(convertView, R.id.exchange_order_delete);
        // position indexes datas directly, so it must be below the list size.
        ExchangeOrderViewVo data = datas.get(position);
        // Image address is a fixed host prefix, then photo path, "/" and photo name; a null part
        // becomes the text "null".
        String uri = "http://images.shop.example/" + data.getPhotoPath() + "/" + data.getPhotoName();
        ImageLoadHelper.displayImage(uri, exchangeOrderImg);

        // Order number and per-goods gold price go through format string resources, while count
        // and total are plain text.
        mExchangeOrderNum.setText(StringFomatUtils.xmlStrFormat(data.getIgoOrderSn(), R.string.order_number_param_2));
        mGoodsName.setText(data.getIgGoodsName());
        mGoodsPrice.setText(StringFomatUtils.xmlStrFormat(String.valueOf(data.getIgGoodsGoldNum()), R.string.angel_price_2));
        // Count shows "x" before getIgoTotalIntegral, e.g. 3 becomes "x3".
        mExchangeOrderCount.setText("x" + data.getIgoTotalIntegral());
        mExchangeOrderTotal.setText(String.valueOf(data.getIgoTotalGold()));

        Long id = data.getId();
        // Buttons are set on every bind because recycled views keep the previous row's visibility,
        // tag and listener.
        configReceiptBtn(mExchangeOrderReceipt, data);
        configDeleteBtn(mExchangeOrderDelete, data);

        // The same Long id tag on all three views lets onClick open the detail screen whichever
        // one is tapped.
        mExchangeOrderLl.setTag(id);
        mExchangeOrderCheck.setTag(id);
        mExchangeOrderNum.setTag(id);
        // 给布局每一条增加点击事件
        mExchangeOrderLl.setOnClickListener(this);
        // 给查看详情增加点击事件
        mExchangeOrderCheck.setOnClickListener(this);
        // 给订单号增加点击事件
        mExchangeOrderNum.setOnClickListener(this);

        return convertView;
    }

    /**
     * 配置确认收货按钮
     * 根据订单状态配置按钮显示信息
     *
     * @param mExchangeOrderReceipt 确认收货按钮
     * @param editVo 订单Vo
     */
    private void configReceiptBtn(TextView mExchangeOrderReceipt, ExchangeOrderViewVo editVo) {
        String orderStatus = editVo.getIgoStatus();
        // Status "30" gets an enabled red button whose tag is the whole order, which onClick reads
        // back into editVo.
        if ("30".equals(orderStatus)) {
            mExchangeOrderReceipt.setVisibility(View.VISIBLE);
            mExchangeOrderReceipt.setBackgroundResource(R.drawable.red_borde_btn_selector);
            mExchangeOrderReceipt.setEnabled(true);
            mExchangeOrderReceipt.setTextColor(ResourceUtils.getResColor(R.color.text_red_color));
            mExchangeOrderReceipt.setText("确认收货");
            mExchangeOrderReceipt.setTag(editVo);
            mExchangeOrderReceipt.setOnClickListener(this);
        } else if ("20".equals(orderStatus)) {
            // Status "20" shows a disabled gray button and drops tag and listener, so a row
            // recycled from a "30" order is no longer clickable.
            mExchangeOrderReceipt.setVisibility(View.VISIBLE);
            mExchangeOrderReceipt.setBackgroundResource(R.drawable.btn_gray);
            mExchangeOrderReceipt.setEnabled(false);
            mExchangeOrderReceipt.setTextColor(ResourceUtils.getResColor(android.R.color.white));
            mExchangeOrderReceipt.setText("等待发货");
            mExchangeOrderReceipt.setTag(null);
            mExchangeOrderReceipt.setOnClickListener(null);
        } else {
            // Any other status hides the button; a GONE view takes no clicks, so its old tag does
            // no harm.
            mExchangeOrderReceipt.setVisibility(View.GONE);
        }
    }

    /**
     * 配置删除按钮
     * 根据订单状态配置按钮显示信息
     *
     * @param mExchangeOrderDelete 删除按钮
     * @param editVo 订单Vo
     */
    private void configDeleteBtn(ImageView mExchangeOrderDelete, ExchangeOrderViewVo editVo) {
        String orderStatus = editVo.getIgoStatus();
        // Only status "40" shows delete; refresh sets a confirmed receipt to "40", so that row
        // gains the delete icon.
        if ("40".equals(orderStatus)) {
            mExchangeOrderDelete.setVisibility(View.VISIBLE);
            mExchangeOrderDelete.setTag(editVo);
            mExchangeOrderDelete.setOnClickListener(this);
        } else {
            mExchangeOrderDelete.setVisibility(View.GONE);
            mExchangeOrderDelete.setTag(null);
            mExchangeOrderDelete.setOnClickListener(null);
        }
    }

    /**
     * 统一监听类
     */
    @Override
    public void onClick(View v) {
        // One listener serves every row and button, so the view id picks the action.
        switch (v.getId()) {
        case R.id.exchange_order_delete:
            // 删除
            editVo = (ExchangeOrderViewVo) v.getTag();
            // editVo now holds the list element set as tag in configDeleteBtn, which refresh later
            // changes or removes.
            showDiaglog(R.id.exchange_order_delete);
            break;
        // Three views share this branch; the Long tag goes out under key "id", which the detail
        // screen reads with a default of -1.
        case R.id.exchange_order_number:
        case R.id.exchange_order_ll:
        case R.id.exchange_order_check:
            // 查看详情
            UIUtils.openActivity(context, ExchangeOrderDetailActivity.class, "id", (Long) v.getTag());
            break;
        case R.id.exchange_order_receipt:
            // 确认收货
            editVo = (ExchangeOrderViewVo) v.getTag();
            showDiaglog(R.id.exchange_order_receipt);
            break;
        default:
            break;
        }
    }

    /**
     * 根据点击删除或确认收货按钮显示对应的对话框
     *
     * @param viewId 控件ID
     */
    private void showDiaglog(int viewId) {
        // A new dialog is built on each tap; the endpoint strings set here are compared by value
        // in refresh, so both places must match.
        dialog = new DialogUtils(context);
        if (R.id.exchange_order_receipt == viewId) {
            requestAPI = "integral_order_cofirm.do";
            dialog.createDialog("确认收货", "是否确认收货？");
        } else if (R.id.exchange_order_delete == viewId) {
            requestAPI = "exchange_order_del.do";
            dialog.createDialog("确认删除", "是否确认删除？");
        }
        dialog.setOnConfirmClickListener(this);
        dialog.setOnCancelClickListener(this);
    }

    /**
     * 取消删除或确认收货按钮回调
     */
    @Override
    public void onCancelClick() {
        // Clearing all three fields means a later refresh call finds no pending operation.
        dialog = null;
        editVo = null;
        requestAPI = null;
    }

    /**
     * 确认删除或确认收货按钮回调
     */
    @Override
    public void onConfirmClick(DialogInterface dialogInterface, int which) {
        // The dialog is dismissed and dropped before the request is sent.
        dialog.dialogDismiss();
        dialog = null;
        // 发送删除或确认收货请求
        receiptRequest();
    }

    /**
     * 请求确认收货或删除网络请求
     */
    private void receiptRequest() {
        // The request body carries only the userId read via SPUtils and the selected order id.
        ExchangeOrderViewVo vo = new ExchangeOrderViewVo();
        vo.setUserId(SPUtils.getLong(context, "userId"));
        vo.setId(editVo.getId());
        // The result is not handled here; the host is expected to pass a result code to refresh.
        HttpRequest.sendHttpPost(requestAPI, vo, context);
    }

    /**
     * 刷新列表
     *
     * @param resultCode 返回结果码
     */
    public void refresh(int resultCode) {
        // Only the success code changes data. Confirmed receipt becomes "40" locally, so the row
        // rebinds with receipt hidden and delete shown. Delete removes the element from datas.
        // Code 2 changes nothing.
        if (EXCHANGE_OPPERATE_SUCCESS == resultCode) {
            if ("integral_order_cofirm.do".equals(requestAPI)) {
                editVo.setIgoStatus("40");
            } else if ("exchange_order_del.do".equals(requestAPI)) {
                datas.remove(editVo);
            }
            // Rebinds every visible row so the new status or removal shows.
            notifyDataSetChanged();
        }
        // The fields are cleared for any result code, so each refresh ends the pending operation.
        editVo = null;
        requestAPI = null;
    }

    /**
     * 获取请求接口字符串
     *
     * @return String requestAPI
     */
    public String getRequestAPI() {
        // Null when no dialog has been confirmed since the last cancel or refresh.
        return requestAPI;
    }

}
