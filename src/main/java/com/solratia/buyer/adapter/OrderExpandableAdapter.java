/*
 * Shows orders as an expandable list. Each group row shows an order number, and its children are
 * the order's goods rows, then a footer with the total and two action buttons, then a spacer row.
 * The status string given to the constructor stays fixed for the adapter, so every row takes the
 * same branch in getChildView, configBtn and both button actions. A button click stores the tapped
 * order in editVo, then either opens another screen or shows a dialog whose confirm posts a
 * request through HttpRequest.sendHttpPost. The hosting screen can read editVo and evaluateEditVo
 * later, such as when a result for the evaluate request code returns.
 */
package com.solratia.buyer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.NotEvaluateActivity;
import com.solratia.buyer.activity.OrderDetailsActivity;
import com.solratia.buyer.activity.OrderPayActivity;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.OrderReceiptVo;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.vo.OrderVo;
import com.solratia.buyer.vo.UserOrderVo;

import java.util.List;

/**
 * 界面对应的adapter
 * 
 */
public class OrderExpandableAdapter extends BaseForExpandableListAdapter<UserOrderVo.UserOrderVoList, UserOrderVo.UserOrderVoItemList> {
    /**
     * These three values are the child view types returned by getChildType. They must stay within
     * 0 to getChildTypeCount() - 1, which is 0 to 2, because the list keeps one recycling pool per
     * type.
     */
    private static final int VIEWTYPE_LAST_CHILD = 0;
    private static final int VIEWTYPE_NORMAL_CHILD = 1;
    private static final int VIEWTYPE_SPACE = 2;
    /**
     * Compared as a string against "0", "10", "20", "30", "40", "70" and "80" to choose the button
     * labels, the visible widgets and the actions.
     */
    private String orderStatus;
    /**
     * Kept as a field so requestCancelOrDelete can dismiss whichever delete or cancel dialog was
     * opened last.
     */
    private DialogUtils dialogUtils;
    /**
     * Set by each footer button click before its action runs. requestCancelOrDelete reads its id,
     * so it must be set before that method is called.
     */
    private UserOrderVo.UserOrderVoList editVo;
    private UserOrderVo.UserOrderVoItemList evaluateEditVo;
    private String strReason;//取消订单原因
    
    public UserOrderVo.UserOrderVoList getEditVo() {
        return editVo;
    }
    
    public void setEditVo(UserOrderVo.UserOrderVoList editVo) {
        this.editVo = editVo;
    }
    
    public OrderExpandableAdapter(Context mContext, List<UserOrderVo.UserOrderVoList> mGroupsData, List<List<UserOrderVo.UserOrderVoItemList>> mChildsData, int addChildCount, String orderStatus) {
        super(mContext, mGroupsData, mChildsData, addChildCount);
        this.orderStatus = orderStatus;
    }
    
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandlist_head, parent, false);
        }
        
        TextView orderNum = SuperViewHolder.get(convertView, R.id.expand_order_number);
        orderNum.setText(StringFomatUtils.xmlStrFormat(mGroupsData.get(groupPosition).getOrderId(), R.string.order_number_param_2));
        
        return convertView;
    }
    
    /**
     * The child type decides the layout: the footer, the spacer, or a goods row filled from
     * mChildsData at the same group and child index.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        int childType = getChildType(groupPosition, childPosition);

        if(childType == VIEWTYPE_LAST_CHILD){

            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_last_child, parent, false);
            }

            TextView mTotal = SuperViewHolder.get(convertView, R.id.expand_last_total);
            TextView mBtn1 = SuperViewHolder.get(convertView, R.id.expand_last_btn1);
            TextView mBtn2 = SuperViewHolder.get(convertView, R.id.expand_last_btn2);
            TextView tvExplain = SuperViewHolder.get(convertView, R.id.expand_last_financial_explain);

            final UserOrderVo.UserOrderVoList userOrderVoList = mGroupsData.get(groupPosition);

            // The total is shown with toString(), so getTotalprice() must not be null.
            mTotal.setText(userOrderVoList.getTotalprice().toString());

            // Under "40" and "70" both footer buttons are hidden and no click handlers are set.
            // Every other status either wires the buttons or, for "80", hides only the left one.
            if(orderStatus.equals("40")){
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
            }else if(orderStatus.equals("70")){
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                //获取退款金额备注
                String financialExplain = userOrderVoList.getItems().get(0).getFinancialExplain();
                if(!TextUtils.isEmpty(financialExplain)){
                    tvExplain.setText(financialExplain);
                }else{
                    tvExplain.setText("");
                }
            }else if(orderStatus.equals("80")){
                mBtn1.setVisibility(View.GONE);

                // Under "80" only the right button works. rightBtnAction sends "80" to
                // checkOrderDetails, and the button keeps whatever text the layout gives it.
                mBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editVo = userOrderVoList;
                        rightBtnAction(userOrderVoList);
                    }
                });
            }else{
                // 配置btn取值文字
                configBtn(mBtn1, mBtn2);
                
                mBtn1.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        editVo = userOrderVoList;
                        leftBtnAction(userOrderVoList);
                        
                    }
                    
                });
                mBtn2.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        editVo = userOrderVoList;
                        rightBtnAction(userOrderVoList);
                    }
                });
            }

        }else if(childType == VIEWTYPE_SPACE){
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_space, parent, false);
            }
        }else{

            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expand_child_normal, parent, false);
            }

            ImageView mImg = SuperViewHolder.get(convertView, R.id.expand_child_order_img);
            TextView mTitle = SuperViewHolder.get(convertView, R.id.expand_child_order_title);
            TextView mPrice = SuperViewHolder.get(convertView, R.id.expand_child_order_price);

            TextView mNumber = SuperViewHolder.get(convertView, R.id.expand_child_order_number);
            TextView mStatus = SuperViewHolder.get(convertView, R.id.tv_expand_child_order_status);
            LinearLayout evaluateView = SuperViewHolder.get(convertView, R.id.evaluate_expand_child_order);

            // Normal children index mChildsData directly, so each group's item list must line up
            // with child positions 0 through count - 3.
            final UserOrderVo.UserOrderVoItemList itemVo = mChildsData.get(groupPosition).get(childPosition);

            String imgUrl = "http://images.example/" + itemVo.getPhotoPath() + "/" + itemVo.getPhotoName();
            ImageLoadHelper.displayImage(imgUrl, mImg);

            mTitle.setText(itemVo.getGoodsName());
            // As with the total, the price is converted with toString() and must not be null.
            mPrice.setText(itemVo.getGoodsPrice().toString());

            mNumber.setText("x" + itemVo.getGoodsCount());

            // Under "40" each goods row gets an evaluate button. An item whose getItemStatus() is
            // true shows a disabled button, and any other item shows an enabled button that opens
            // NotEvaluateActivity.
            if(orderStatus.equals("40")){
                evaluateView.setVisibility(View.VISIBLE);
                Button toEvaluate = SuperViewHolder.get(convertView, R.id.expand_child_order_btn2);
                toEvaluate.setVisibility(View.VISIBLE);

                boolean itemStatus = itemVo.getItemStatus();
                if(itemStatus){
                    toEvaluate.setText("已评价");
                    toEvaluate.setEnabled(false);
                    toEvaluate.setTextColor(ResourceUtils.getResColor(R.color.orange_color));
                    toEvaluate.setBackgroundResource(R.drawable.orange_borde_btn_selector);
                    // The listener is cleared because this button may come from a recycled row
                    // that still holds the handler of an item not yet evaluated.
                    toEvaluate.setOnClickListener(null);
                }else{
                    toEvaluate.setText("去评价");
                    toEvaluate.setEnabled(true);
                    toEvaluate.setTextColor(ResourceUtils.getResColor(android.R.color.white));
                    toEvaluate.setBackgroundResource(R.drawable.orange_btn_selector);
                    // 去评价点击事件
                    toEvaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order and item are kept before launching, so the result for
                            // Constants.EVALUATE_REQUEST_CODE can be matched to them.
                            editVo = mGroupsData.get(groupPosition);
                            evaluateEditVo = itemVo;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("obj", itemVo);
                            UIUtils.openActivityForResult(mContext, NotEvaluateActivity.class, bundle, Constants.EVALUATE_REQUEST_CODE);
                        }
                    });
                }
            }else if(orderStatus.equals("70")){

                evaluateView.setVisibility(View.VISIBLE);
                // The refund button and the status text are hidden first, so a recycled row starts
                // clean. Exactly one of them is then shown, depending on isRefund().
                final Button btRefund = SuperViewHolder.get(convertView, R.id.expand_child_order_btn1);

                if(btRefund.getVisibility() == View.VISIBLE){
                    btRefund.setVisibility(View.GONE);
                }

                if(mStatus.getVisibility() == View.VISIBLE)
                    mStatus.setVisibility(View.GONE);

                boolean isReturned = itemVo.isRefund();
                if(isReturned){
                    // 可以退货
                    btRefund.setVisibility(View.VISIBLE);
                    btRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowToast.show(mContext, "为了您的账户安全，请前往PC端完成取消订单操作");
                        }
                    });
                }else{
                    // 不支持退货时显示退货状态
                    String refundStatus = itemVo.getRefundStatus();
                    // An empty or null refund status falls back to a fixed message, so the status
                    // view never shows stale text from a reused row.
                    String s = TextUtils.isEmpty(refundStatus) ? "该商品不支持退货" : refundStatus;
                    mStatus.setVisibility(View.VISIBLE);
                    mStatus.setText(s);
                }

            }
        }
        
        return convertView;
    }
    
    /**
     * 配置Btn文字
     * 
     * @param mBtn1
     * @param mBtn2
     */
    private void configBtn(TextView mBtn1, TextView mBtn2) {
        
        if(orderStatus.equals("10")){
            mBtn2.setText("立即付款");
        }else if(orderStatus.equals("30")){
            mBtn1.setText("查看订单");
            mBtn2.setText("确认收货");
        }else if(orderStatus.equals("0")){
            mBtn1.setText("删除订单");
        }else if(orderStatus.equals("20")){
            mBtn1.setText("申请退款");
        }
        
    }
    
    /**
     * 右按钮动作:去付款,查看订单,确认收货
     * 
     * @param userOrderVoList
     */
    private void rightBtnAction(final UserOrderVo.UserOrderVoList userOrderVoList) {
        if(orderStatus.equals("10")){
            toPayAction(String.valueOf(userOrderVoList.getTotalprice()), userOrderVoList.getOrderId());
        }else if(orderStatus.equals("20") || orderStatus.equals("0")
                || orderStatus.equals("80")){
            checkOrderDetails(userOrderVoList);
        }else if(orderStatus.equals("30")){
            final DialogUtils dialog = new DialogUtils(mContext);
            dialog.createDialog("确认收货", "是否确认收货?");
            dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                @Override
                public void onConfirmClick(DialogInterface dalog, int which) {
                    dialog.dialogDismiss();
                    OrderReceiptVo vo = new OrderReceiptVo();
                    // The user id is read from SPUtils preferences under the key "userId" when the
                    // user confirms, not when the dialog is built.
                    vo.setUserId(SPUtils.getLong(mContext, "userId"));
                    vo.setId(userOrderVoList.getId());
                    HttpRequest.sendHttpPost("order_receipt.do", vo, mContext);
                }
            });
        }
        
    }
    
    /**
     * 左按钮动作:取消订单,申请退款,删除订单,查看订单
     * 
     * @param userOrderVoList
     */
    private void leftBtnAction(final UserOrderVo.UserOrderVoList userOrderVoList) {
        if(orderStatus.equals("10")){
            cancelOrderAction();
        }else if(orderStatus.equals("20")){
            // 申请退款
            final DialogUtils utils = new DialogUtils(mContext);
            utils.createDialog("确定", "取消", "温馨提示", "确定申请退款吗？", null);
            utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int which) {
                    utils.dialogDismiss();
                    OrderRefundVo vo = new OrderRefundVo();
                    // The refund request carries only the first item's goods id and the order's
                    // full total, so it needs at least one item in the order.
                    vo.setGoodsId(userOrderVoList.getItems().get(0).getGoodsId());
                    vo.setOrderId(userOrderVoList.getId());
                    vo.setRefund(userOrderVoList.getTotalprice());
                    HttpRequest.sendHttpPost("order_refund_save.do", vo, mContext);
                }
            });
        }else if(orderStatus.equals("0")){
            deleteOrderAction();
        }else if(orderStatus.equals("30")){
            checkOrderDetails(userOrderVoList);
        }
        
    }
    
    /**
     * 去付款
     * 
     * @param totalprice
     * @param orderId
     */
    private void toPayAction(String totalprice, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("money", totalprice);
        bundle.putSerializable("orderIds", orderId + ",");
        UIUtils.openActivity(mContext, OrderPayActivity.class, bundle);
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The last two child positions are reserved. With getChildrenCount returning 5, position 3
        // is the footer, 4 is the spacer, and 0 to 2 are goods rows.
        return (childPosition == getChildrenCount(groupPosition) - 2) ? VIEWTYPE_LAST_CHILD : (childPosition == getChildrenCount(groupPosition) - 1) ? VIEWTYPE_SPACE : VIEWTYPE_NORMAL_CHILD;
    }
    
    @Override
    public int getChildTypeCount() {
        return 3;
    }
    
    /**
     * Sends the current status, the stored user id, the order id and the whole order object to
     * OrderDetailsActivity, with request code 1100 for the result.
     */
    public void checkOrderDetails(final UserOrderVo.UserOrderVoList userOrderVoList) {
        Bundle bundle = new Bundle();
        bundle.putString("orderKey", orderStatus);
        bundle.putLong("userId", SPUtils.getLong(mContext, "userId"));
        bundle.putLong("id", userOrderVoList.getId());
        bundle.putSerializable("userordervolist_bean", userOrderVoList);
        UIUtils.openActivityForResult(mContext, OrderDetailsActivity.class, bundle, 1100);
    }
    
    /**
     * 删除订单 interface：order_delete.do
     */
    private void deleteOrderAction() {
        
        // The dialog is stored in the shared field, and a later delete or cancel replaces it.
        // Confirming posts with a null reason, so no state info is set.
        dialogUtils = new DialogUtils(mContext);
        dialogUtils.createDialog(ResourceUtils.getResString(R.string.delete_order));
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                requestCancelOrDelete("order_delete.do", null);
            }
        });
    }
    
    /**
     * 取消订单 interface：order_cancel.do
     */
    private void cancelOrderAction() {
        
        // Builds the reason dialog from its own layout. Its radio group writes strReason, and its
        // commit button posts the cancel request.
        View view = View.inflate(mContext, R.layout.reason_dialog, null);
        TextView commit = (TextView)view.findViewById(R.id.reason_commit);
        RadioGroup rg = (RadioGroup)view.findViewById(R.id.reason_rg);
        dialogUtils = new DialogUtils(mContext);
        dialogUtils.createCustomViewDialog(view);
        
        // strReason is a field, cleared for each dialog. A commit with no new selection sends no
        // reason.
        strReason = null;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the three known buttons leaves an empty reason.
                // requestCancelOrDelete then skips it, just like null.
                switch(checkedId){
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
                // The reason is read when commit is tapped, so the latest selection in the radio
                // group is the one sent.
                requestCancelOrDelete("order_cancel.do", strReason);
            }
        });
    }
    
    /**
     * 取消或者删除订单请求
     * 
     * @param api
     *            接口
     * @param strReason
     *            取消原因
     */
    protected void requestCancelOrDelete(String api, String strReason) {
        dialogUtils.dialogDismiss();
        OrderVo vo = new OrderVo();
        vo.setUserId(SPUtils.getLong(mContext, "userId"));
        vo.setId(editVo.getId());
        if(!TextUtils.isEmpty(strReason)){

            vo.setStateInfo(strReason);

        }
        HttpRequest.sendHttpPost(api, vo, mContext);
    }

    /**
     * Holds the item last sent for evaluation, so a returning activity result can be tied back to
     * it.
     */
    public UserOrderVo.UserOrderVoItemList getEvaluateEditVo() {
        return evaluateEditVo;
    }

    public void setEvaluateEditVo(UserOrderVo.UserOrderVoItemList evaluateEditVo) {
        this.evaluateEditVo = evaluateEditVo;
    }
}
