/*
 * Shows the buyer's order hub: one tappable row per order state, each with a count badge, plus
 * links to exchange orders, O2O orders and the collection screen. onCreate injects the views,
 * wires the rows to onClick and posts buyer_order.do for the stored user id. The reply comes back
 * through setHttpRequestData, which recognises it by an intent flag equal to that endpoint name's
 * hash code and hands the counts to refreshTips. Most rows open OrdersExpandListActivity for a
 * status key and wait for its result, so a returned refresh extra makes onActivityResult request
 * the counts again.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.exchange.ExchangeOrderActivity;
import com.solratia.buyer.o2owealth.O2oOrderActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.NetworkUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrdersActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.orders_to_be_paid)
    private View mPaid;
    @ViewInject(R.id.orders_to_be_shipped)
    private View mShipped;
    @ViewInject(R.id.orders_to_be_received)
    private View mReceived;
    @ViewInject(R.id.orders_to_be_evaluated)
    private View mEvaluated;
    @ViewInject(R.id.orders_cancel_order)
    private View mCancelOrder;
    @ViewInject(R.id.orders_all_order)
    private View mAllOrder;
    @ViewInject(R.id.orders_refund_order)
    private View mRefundOrder;
    @ViewInject(R.id.orders_exchange_order)
    private View mExchangeOrder;
    @ViewInject(R.id.orders_collection)
    private View mCollection;
    /**
     * Count badges; each one stays empty unless its matching count is above zero.
     */
    @ViewInject(R.id.orders_paid_tip)
    private TextView mPaidTip;
    @ViewInject(R.id.orders_shipped_tip)
    private TextView mShippedTip;
    @ViewInject(R.id.orders_received_tip)
    private TextView mReceivedTip;
    @ViewInject(R.id.orders_evaluated_tip)
    private TextView mEvaluatedTip;
    @ViewInject(R.id.orders_cancel_order_tip)
    private TextView mCancelOrderTip;
    @ViewInject(R.id.orders_exchange_order_tip)
    private TextView mExchangeOrderTip;
    @ViewInject(R.id.orders_all_order_tip)
    private TextView mAllOrderTip;
    @ViewInject(R.id.orders_refund_order_tip)
    private TextView mRefundOrderTip;
    @ViewInject(R.id.orders_o2o_order)
    private View mO2oOrder;
    @ViewInject(R.id.orders_o2o_order_tip)
    private TextView mO2oOrderTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_main);
        ViewUtils.inject(this);
        initView();
        requestData();
    }

    /**
     * 获取订单提示
     */
    private void requestData() {
        // Only the stored user id is set; the server reply supplies the counts that refreshTips
        // reads.
        UserOrderVo userOrderVo = new UserOrderVo();
        userOrderVo.setUserId(SPUtils.getLong(this,
                "userId"));
        HttpRequest.sendHttpPost("buyer_order.do", userOrderVo, null);
    }

    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // Replies for every endpoint arrive in this one method, so the flag is compared with the
        // endpoint name's hash code to pick this reply, and any other flag is ignored.
        if ("buyer_order.do".hashCode() == intent.getFlags()) {
            UserOrderVo responseVo = (UserOrderVo) intent
                    .getSerializableExtra("buyer_order.do");
            // A null payload is dropped silently; a return code other than "1" shows the server's
            // message and leaves the badges as they were.
            if (responseVo != null) {
                if (responseVo.getReturnCode().equals("1")) {
                    refreshTips(responseVo);
                } else {
                    ShowToast.show(this, responseVo.getResultMsg());
                }
            }
        }
    }

    /**
     * Builds one label per count and writes them all at the end. A count of zero or below keeps
     * the shared empty string, which clears any earlier badge. For example, a pay count of 3
     * becomes "3" formatted through the to-be-paid string resource, while 0 leaves the paid badge
     * blank.
     */
    private void refreshTips(UserOrderVo vo) {
        // One empty instance is shared by all labels; nothing here changes it, only reads it.
        SpannableString emptyStr = new SpannableString("");
        SpannableString paidTip = emptyStr;
        if (vo.getPayCount() > 0) {
            paidTip = StringFomatUtils.xmlStrFormat(
                    String.valueOf(vo.getPayCount()),
                    R.string.order_to_be_paid_param);
        }
        SpannableString shippedTip = emptyStr;
        if (vo.getDeliveCount() > 0) {
            shippedTip = StringFomatUtils.xmlStrFormat(vo.getDeliveCount()
                    + "", R.string.order_to_be_shipped_param);
        }
        SpannableString recivedTip = emptyStr;
        if (vo.getReceiveCount() > 0) {
            recivedTip = StringFomatUtils.xmlStrFormat(vo.getReceiveCount()
                    + "", R.string.order_to_be_received_param);
        }
        SpannableString evaluatedtTip = emptyStr;
        if (vo.getEvaluateCount() > 0) {
            evaluatedtTip = StringFomatUtils.xmlStrFormat(vo
                    .getEvaluateCount() + "", R.string.order_to_be_evaluated_param);
        }
        SpannableString cancelOrderTip = emptyStr;
        if (vo.getCancelCount() > 0) {
            cancelOrderTip = StringFomatUtils.xmlStrFormat(vo
                    .getCancelCount() + "", R.string.order_cancel_order_param);
        }
        SpannableString allOrderOrderTip = emptyStr;
        // The all-orders badge is driven by the completed count, not by a sum of the other counts.
        if (vo.getCompletedCount() > 0) {
            allOrderOrderTip = StringFomatUtils.xmlStrFormat(vo
                    .getCompletedCount() + "", R.string.order_all_order_param);
        }
        SpannableString refundOrderTip = emptyStr;
        if (vo.getRefundCount() > 0) {
            refundOrderTip = StringFomatUtils.xmlStrFormat(vo
                    .getRefundCount() + "", R.string.order_refund_order_param);
        }
        SpannableString exchangeOrderTip = emptyStr;
        if (vo.getExchangeCount() > 0) {
            exchangeOrderTip = StringFomatUtils.xmlStrFormat(vo
                    .getExchangeCount() + "", R.string.order_exchange_order_param);
        }
        
        Log.d("TAG", "refreshTips: "+vo.getO2OorderCount());
        SpannableString o2oOrdereTip = emptyStr;
        if (vo.getO2OorderCount()>0) {
            o2oOrdereTip = StringFomatUtils.xmlStrFormat(vo.getO2OorderCount() + "", R.string.order_exchange_order_param);
        }


        // All nine badges are set together, so a refresh with fewer nonzero counts blanks the
        // stale ones.
        mPaidTip.setText(paidTip);
        mShippedTip.setText(shippedTip);
        mReceivedTip.setText(recivedTip);
        mEvaluatedTip.setText(evaluatedtTip);
        mCancelOrderTip.setText(cancelOrderTip);
        mExchangeOrderTip.setText(exchangeOrderTip);
        mO2oOrderTip.setText(o2oOrdereTip);
        mAllOrderTip.setText(allOrderOrderTip);
        mRefundOrderTip.setText(refundOrderTip);
    }

    /**
     * The back arrow goes through the same onClick as the rows; onClick checks it first.
     */
    private void initView() {
        mHeadTitle.setText(getResources().getString(R.string.title_my_order));
        mPaid.setOnClickListener(this);
        mShipped.setOnClickListener(this);
        mReceived.setOnClickListener(this);
        mEvaluated.setOnClickListener(this);
        mCancelOrder.setOnClickListener(this);
        mAllOrder.setOnClickListener(this);
        mRefundOrder.setOnClickListener(this);
        mExchangeOrder.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mHeadBack.setOnClickListener(this);
        mO2oOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is matched by the injected view's id before the switch, and the return keeps any
        // row action from running.
        if (v.getId() == mHeadBack.getId()) {
            finish();
            return;
        }
        Resources res = getResources();
        switch (v.getId()) {
            // Each status row passes its key both as the orderKey string and as the request code;
            // for example, to-be-paid sends "10" with request code 10.
            case R.id.orders_to_be_paid: // 待付款
                openActivity(null, "10",
                        res.getString(R.string.title_order_to_be_paid),
                        10);
                break;
            case R.id.orders_to_be_shipped: // 待发货
                openActivity(null, "20",
                        res.getString(R.string.title_order_to_be_shipped),
                        20);
                break;
            case R.id.orders_to_be_received: // 待收货
                openActivity(null, "30",
                        res.getString(R.string.title_order_to_be_received),
                        30);
                break;
            case R.id.orders_to_be_evaluated: // 待评价
                openActivity(null, "40",
                        res.getString(R.string.title_order_to_be_evaluated),
                        40);
                break;
            // Cancelled orders use key "0" and request code 0, which is still started for a result
            // because only -1 means a plain start.
            case R.id.orders_cancel_order: // 取消订单
                openActivity(null, "0",
                        res.getString(R.string.title_order_cancel_order),
                        0);
                break;
            case R.id.orders_all_order:
                openActivity(null, "70",
                        res.getString(R.string.order_all_order),
                        70);
                break;
            case R.id.orders_refund_order:
                openActivity(null, "80",
                        res.getString(R.string.order_refund_order),
                        80);
                break;
            // Exchange and O2O orders open their own screens directly, skipping the network check
            // and without waiting for a result.
            case R.id.orders_exchange_order:
                UIUtils.openActivity(this, ExchangeOrderActivity.class);
                break;
            case R.id.orders_o2o_order://O2O订单
                UIUtils.openActivity(this, O2oOrderActivity.class);
                break;
            // The collection screen gets an explicit class and -1, so no orderKey is sent and it
            // starts without waiting for a result.
            case R.id.orders_collection:
                openActivity(CollectionActivity.class, null,
                        res.getString(R.string.title_order_collection), -1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that sets refresh to true reloads the counts, whatever the request
        // code; a null intent, such as after going back with no result set, changes nothing.
        if (data != null
                && data.getBooleanExtra("refresh", false)) {
            requestData();
        }
    }

    /**
     * Launcher shared by the rows. With no network it only shows a toast; otherwise it builds an
     * intent with the title and opens either the default order list with orderKey, or the given
     * class.
     */
    private void openActivity(Class<?> clazz, String orderStatusKey,
                              String headTitle, int requestCode) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent();
            intent.putExtra("title", headTitle);
            if (clazz == null) {
                // The intent is built against the context from UIUtils but launched from this
                // activity, so results still return to this activity.
                intent.setClass(UIUtils.getContext(),
                        OrdersExpandListActivity.class);
                intent.putExtra("orderKey", orderStatusKey);
            } else {
                intent.setClass(UIUtils.getContext(), clazz);
            }
            // -1 marks a launch that needs no result.
            if (requestCode != -1) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        } else {
            ShowToast.show(this,
                    getResources().getString(R.string.without_the_internet));
        }
    }
}
