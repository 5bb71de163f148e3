/*
 * Shows one order's details and offers the actions that fit its state. onCreate reads the state
 * code, user id, order id and an order list entry from the launching Intent, labels the buttons by
 * state, then posts order_view.do. Every reply arrives in setHttpRequestData, which tells requests
 * apart by comparing the Intent flags with each API name's hashCode. The order_view.do reply fills
 * the store and goods list, the price lines and, for unpaid orders, a countdown. Button taps start
 * the cancel, delete, refund, receipt, payment or logistics flows; cancel, delete, receipt and
 * refund replies close the screen on success.
 */
package com.solratia.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.dao.TimeCountForCooperation;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.BaseVo;
import com.solratia.buyer.vo.OrderReceiptVo;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.vo.OrderViewVo;
import com.solratia.buyer.vo.OrderViewVoItemList;
import com.solratia.buyer.vo.OrderVo;
import com.solratia.buyer.vo.UserOrderVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the group click listener: onGroupClick consumes every header tap, so the expanded
 * store groups cannot be collapsed.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
	@ViewInject(R.id.head_left)
	private ImageView mBack;
	@ViewInject(R.id.head_title)
	private TextView mTitle;
	@ViewInject(R.id.order_details_number)
	private TextView mOrderNumber;
	@ViewInject(R.id.order_details_order_time)
	private TextView mOrderTime;
	@ViewInject(R.id.order_details_state)
	private TextView mOrderState;
	@ViewInject(R.id.order_detail_consignee)
	private TextView mOrderConsignee;
	@ViewInject(R.id.order_details_phone)
	private TextView mOrderPhone;
	@ViewInject(R.id.order_details_address)
	private TextView mOrderAddress;
	@ViewInject(R.id.order_details_good_total)
	private TextView mOrderGoodTotal;
	@ViewInject(R.id.order_details_tv3)
	private TextView mOrderTv3;
	@ViewInject(R.id.order_details_good_gold_bean)
	private TextView mOrderGoldBean;
	@ViewInject(R.id.order_details_freight)
	private TextView mOrderFreight;
	@ViewInject(R.id.order_details_total_price)
	private TextView mOrderTotal;
	@ViewInject(R.id.order_details_expandlist)
	private ExpandableListView mGoodExpandList;
	@ViewInject(R.id.order_details_left_btn)
	private TextView mOrderDetaisLeftBtn;
	@ViewInject(R.id.order_details_right_btn)
	private TextView mOrderDetaisRightBtn;
	@ViewInject(R.id.bottom_root)
	private LinearLayout mOrderDetailBottomRoot;

	/**
	 * Parallel to mStoresGoods: the store name at index i heads the goods list at index i.
	 * initViewData builds both with one entry.
	 */
	private List<String> mStoresName;
	private List<List<OrderViewVoItemList>> mStoresGoods;

	/**
	 * State code from the "orderKey" extra. From the labels in settingByState, "10" is to be paid,
	 * "20" to be shipped, "30" to be received, "0" cancelled, "40" to be evaluated and "80"
	 * refund; "70" gets no label.
	 */
	private String orderState;
	/**
	 * -1 marks a missing extra, for userId and id alike; requestData and requestCancelOrDelete
	 * then show an error and post nothing.
	 */
	private long userId;
	private long id;
	/**
	 * Read only by the refund request for state "20".
	 */
	private UserOrderVo.UserOrderVoList userOrderVoList;
	/**
	 * Holds the last order_view.do reply. leftBtnAction's logistics branch and toPayAction read
	 * it, so they need a loaded reply.
	 */
	private OrderViewVo responseVo;
	private boolean isLoading = false;
	/**
	 * Set by the cancel dialog's radio group. It stays null until a choice is made, and it keeps
	 * the last choice across dialogs.
	 */
	private String strReason;
    /**
     * The cancel or delete dialog now showing. requestCancelOrDelete dismisses it, so it must be
     * set before that call.
     */
    private DialogUtils dialogUtils;
    
    @ViewInject(R.id.order_details_end_time)
    private TextView mOrderDetailsEndTime;
    @ViewInject(R.id.order_details_end_time_layout)
    private LinearLayout mOrderDetailsEndTimeLayout;
    /**
     * Countdown for unpaid orders. It is cancelled before it is replaced and again in onDestroy.
     */
    private TimeCountForCooperation timeCount;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		// Fills the @ViewInject fields. It must run before initView touches any of them.
		ViewUtils.inject(this);
		orderState = getIntent().getStringExtra("orderKey");
		userId = getIntent().getLongExtra("userId", -1L);
		id = getIntent().getLongExtra("id", -1L);
		userOrderVoList = (UserOrderVo.UserOrderVoList) getIntent().getSerializableExtra("userordervolist_bean");
		initView();
		requestData();
	}

	private void initView() {
		mTitle.setText(ResourceUtils.getResString(R.string.title_order_details));
		mBack.setOnClickListener(this);
		mOrderDetaisLeftBtn.setOnClickListener(this);
		mOrderDetaisRightBtn.setOnClickListener(this);
		mGoodExpandList.setOnGroupClickListener(this);
		mOrderPhone.setOnClickListener(this);
		// Needs orderState, which onCreate reads before calling initView.
		settingByState();
	}
	/**
	 * 根据订单的状态,设置左右按钮,显示的文字
	 */
	private void settingByState() {
		// Stays empty for codes with no label, such as "70", so the state text is blank for them.
		String state = "";
		if ("10".equals(orderState)) {
			state = ResourceUtils.getResString(R.string.order_to_be_paid);
			mOrderDetaisLeftBtn.setText(ResourceUtils.getResString(R.string.order_cancel_order));
			mOrderDetaisRightBtn.setText(ResourceUtils.getResString(R.string.order_pay_now));
		} else if ("20".equals(orderState)) {
			state = ResourceUtils.getResString(R.string.order_to_be_shipped);
			mOrderDetaisLeftBtn.setText(ResourceUtils.getResString(R.string.order_cancel_order));
			// The left button is labelled cancel here, but onClick sends a refund request for
			// state "20".
			mOrderDetaisRightBtn.setVisibility(View.GONE);
		} else if ("30".equals(orderState)) {
			state = ResourceUtils.getResString(R.string.order_to_be_received);
			 mOrderDetaisLeftBtn.setText(ResourceUtils.getResString(R.string.check_logistics));
			 mOrderDetaisRightBtn.setText(ResourceUtils.getResString(R.string.confirm_receipt));
		} else if ("0".equals(orderState)) {
			state = ResourceUtils.getResString(R.string.has_cancel);
			mOrderDetaisLeftBtn.setText(ResourceUtils.getResString(R.string.delete_order));
			mOrderDetaisRightBtn.setVisibility(View.GONE);
		}else if("40".equals(orderState) ||"70".equals(orderState)) {
			if("40".equals(orderState)){
				state = ResourceUtils.getResString(R.string.order_to_be_evaluated);
			}
			mOrderDetaisLeftBtn.setText(ResourceUtils.getResString(R.string.check_logistics));
			mOrderDetaisRightBtn.setVisibility(View.GONE);
		}else if ("80".equals(orderState)) {
			state = ResourceUtils.getResString(R.string.be_refund);
			// State "80" hides the whole bottom bar, so no action can be taken.
			mOrderDetailBottomRoot.setVisibility(View.GONE);
		}
		mOrderState.setText(state);
	}

	private void requestData() {
		if (userId == -1L || id == -1L) {
			ShowToast.show(this, ResourceUtils.getResString(R.string.order_info_fail));
			return;
		}
		OrderViewVo requestVo = new OrderViewVo();
		requestVo.setUserId(userId);
		requestVo.setId(id);
		// The reply comes back through setHttpRequestData, matched on the hash of "order_view.do".
		HttpRequest.sendHttpPost("order_view.do", requestVo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Each branch compares the reply flags with an API name's hashCode, then reads the payload
		// from the extra keyed by that same name.
		if ("order_view.do".hashCode() == data.getFlags()) {
			responseVo = (OrderViewVo) data.getSerializableExtra("order_view.do");
			if (responseVo != null) {
				// A return code of "1" means success. Any other code shows the server's message
				// and leaves the views unfilled.
				if (responseVo.getReturnCode().equals("1")) {
					initViewData(responseVo);
				} else {
					ShowToast.show(UIUtils.getContext(), responseVo.getResultMsg());
				}
			}
		}else if("order_delete.do".hashCode()==data.getFlags() || "order_cancel.do".hashCode() == data.getFlags()
				|| "order_receipt.do".hashCode()==data.getFlags()){
		  // The screen closes once delete, cancel or receipt is done. A refusal shows the server's
		  // message and keeps the order open, so the action can be tried again.
		  String api = "order_receipt.do".hashCode() == data.getFlags() ? "order_receipt.do"
				  : "order_cancel.do".hashCode() == data.getFlags() ? "order_cancel.do" : "order_delete.do";
		  // A missing reply object falls to the else branch, so the screen closes then as well.
		  BaseVo replyVo = (BaseVo) data.getSerializableExtra(api);
		  if (replyVo != null && !"1".equals(replyVo.getReturnCode())) {
			  // Clearing the flag lets cancel or delete be tapped again.
			  isLoading = false;
			  ShowToast.show(this, replyVo.getResultMsg());
		  } else {
			  onBackPressed();
		  }
		}else if("order_refund_save.do".hashCode()==data.getFlags()){
			OrderRefundVo orderRefundVo = (OrderRefundVo) data.getSerializableExtra("order_refund_save.do");
			if(orderRefundVo != null){
				if(orderRefundVo.getReturnCode().equals("1")){
					ShowToast.show(this, "已提交退款申请");
					// RESULT_OK tells the calling screen that a refund was submitted.
					setResult(RESULT_OK);
					finish();
				}else{
					ShowToast.show(this, orderRefundVo.getResultMsg());
				}
			}
		}
	}

	private void initViewData(OrderViewVo responseVo) {
		// Fresh lists on each reply, so a repeated reply replaces the groups rather than adding to
		// them.
		mStoresName = new ArrayList<String>();
		mStoresGoods = new ArrayList<List<OrderViewVoItemList>>();
		mStoresName.add(responseVo.getStoreName());
		mStoresGoods.add(responseVo.getOrderViewItemVoList());
		// Removing the indicator and consuming group clicks leaves the store headers as plain
		// titles.
		mGoodExpandList.setGroupIndicator(null);
		mGoodExpandList.setAdapter(new ExpandableAdapter(mStoresName, mStoresGoods, 0));
		mGoodExpandList.setOnScrollListener(ImageLoadHelper.newPauseScrollListener());
        // Every group opens at once, so all goods are visible without a tap.
        for(int i=0;i<mStoresName.size();i++) {  
        	mGoodExpandList.expandGroup(i);  
        }
		mOrderNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getOrderId()), R.string.order_number));
		Long addTime = responseVo.getAddtime();
		String orderTime = StringFomatUtils.formatHMS(addTime);
		mOrderTime.setText(StringFomatUtils.xmlStrFormat(orderTime, R.string.order_down_time));
		
		if("10".equals(orderState)){
			mOrderDetailsEndTimeLayout.setVisibility(View.VISIBLE);
			
			// 24*60*60*1000 is 86,400,000 ms. An order placed at time 1,000,000 ms therefore
			// expires at 87,400,000 ms.
			Long endTime=addTime+24*60*60*1000;//下单时间加上24小时内有效
			if (timeCount != null) {
				timeCount.cancel();
			}
			// Counts down the time left until endTime, ticking every 60,000 ms (once a minute),
			// and shows hours and minutes in mOrderDetailsEndTime.
			timeCount = new TimeCountForCooperation(endTime-System.currentTimeMillis(), 60000, mOrderDetailsEndTime,TimeCountForCooperation.TimeCountType.HM);
			timeCount.start();
			
		}
		mOrderConsignee.setText(responseVo.getAddressUsername());
		mOrderPhone.setText(responseVo.getAddrMobile());
		// Joins the three area names and the street detail with single spaces.
		mOrderAddress.setText(responseVo.getAreaname1() + " " + responseVo.getAreaname2() + " " + responseVo.getAreaname3() + " " + responseVo.getAreaInfo());
		List<OrderViewVoItemList> orderViewItemVoList = responseVo.getOrderViewItemVoList();
		BigDecimal voucher = responseVo.getVoucher();
		// With no items, freight shows "0" and the goods total falls back to the order's total
		// price.
		if(orderViewItemVoList!=null && orderViewItemVoList.size()>0){
			// Goods total and freight are summed over all items. For example, a
			// price of 12.50 and a count of 2 give a goods total of 25.00.
			double goodsTotal = 0;
			double freight = 0;
			for (OrderViewVoItemList item : orderViewItemVoList) {
				goodsTotal += item.getGoodsPrice().doubleValue() * item.getGoodsCount();
				freight += item.getExpressFee().doubleValue();
			}
			// A positive voucher shows the extra voucher line. The goods total then gets a
			// trailing "元"; without a voucher it has none.
			if (voucher.doubleValue() > 0) {
				mOrderGoodTotal.setText("￥" + UIUtils.formatNumber(goodsTotal) + "元");
				mOrderTv3.setVisibility(View.VISIBLE);
				mOrderGoldBean.setVisibility(View.VISIBLE);
				
				// With a total price of zero or less, the voucher line shows goods plus freight
				// instead of the voucher, e.g. 25.00 + 6.00 gives 31.00.
				if(responseVo.getTotalprice().doubleValue()<=0){
					double douPay=goodsTotal+freight;
					mOrderGoldBean.setText(UIUtils.formatNumber(douPay)+ "元");
				}else{
					mOrderGoldBean.setText(UIUtils.formatNumber(voucher) + "元");
				}
				
			} else {
				mOrderGoodTotal.setText("￥" + UIUtils.formatNumber(goodsTotal));
			}
			mOrderFreight.setText(UIUtils.formatNumber(freight));
		}else{
			mOrderFreight.setText("0");
			mOrderGoodTotal.setText("￥" + responseVo.getTotalprice());
		}
		String totalPrice = "";
		// Any total of zero or less is shown as ￥0.00.
		if (responseVo.getTotalprice().doubleValue()<=0) {
			totalPrice = "￥0.00";
		} else {
			totalPrice = "￥"+responseVo.getTotalprice();
		}
		mOrderTotal.setText(StringFomatUtils.xmlStrFormat(totalPrice, R.string.goods_pay_detail_total_price,R.color.text_red_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			onBackPressed();
			break;

		case R.id.order_details_phone:
			// Dials whatever number the phone view now shows.
			UIUtils.callPhone(this, mOrderPhone.getText().toString());
			break;

		case R.id.order_details_left_btn:
			// The refund applies only to state "20". Every other state goes to leftBtnAction.
			if("20".equals(orderState)){
				//如果是待发货状态,就申请退款
				DialogUtils utils = new DialogUtils(this);
				utils.createDialog("确定", "取消", "温馨提示", "确定申请退款吗？", null);
				utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
					@Override
					public void onConfirmClick(DialogInterface dialog, int which) {
						OrderRefundVo vo = new OrderRefundVo();
						// The refund takes the first item's goods id, the order id and the total
						// price from the Intent's list entry, not from responseVo.
						vo.setGoodsId(userOrderVoList.getItems().get(0).getGoodsId());
						vo.setOrderId(userOrderVoList.getId());
						vo.setRefund(userOrderVoList.getTotalprice());
						HttpRequest.sendHttpPost("order_refund_save.do", vo, OrderDetailsActivity.this);
					}
				});
			}else{
				leftBtnAction();
			}
			break;
		case R.id.order_details_right_btn:
			rightBtnAction();
			break;

		default:
			break;
		}
	}

	/**
	 * 不同的订单状态,左边按钮,不同的点击事件,进行相应的处理
	 */
	private void leftBtnAction() {
		// 待付款/待发货,取消订单
		if ("10".equals(orderState)||
				"20".equals(orderState)) {
			cancelOrderAction();
		} else if ("30".equals(orderState)
				|| "40".equals(orderState)|| "70".equals(orderState)) {
			// 待收货,物流跟踪
			Bundle bundle = new Bundle();
			// LogisticsActivity gets the order id as text plus the "normalOrderShip" marker.
			bundle.putString("orderIds", String.valueOf(responseVo.getOrderId()));
			bundle.putString("ship", "normalOrderShip");
			UIUtils.openActivity(this, LogisticsActivity.class, bundle);
		}else if("0".equals(orderState)){
			//已取消状态删除订单
			deleteOrderAction();
		} 
	}

	/**
	 * 不同的订单状态,右边按钮,不同的点击事件,进行相应的处理
	 */
	private void rightBtnAction() {
		// States without a branch, such as "20", do nothing here.
		if ("10".equals(orderState)) {
			toPayAction();
		} else if ("30".equals(orderState)) {
			confirmReceive();
		}else if ("0".equals(orderState)) {
			ShowToast.show(this, "再次购买");
		}
	}

	/**
	 * 确认收货
	 */
	private void confirmReceive() {
		final DialogUtils dialog = new DialogUtils(this);
		dialog.createDialog("确认收货","是否确认收货?");
		dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dalog, int which) {
				// Closes the dialog before posting. The reply then closes the screen through the
				// receipt branch of setHttpRequestData.
				dialog.dialogDismiss();
				OrderReceiptVo vo = new OrderReceiptVo();
				vo.setUserId(userId);
				vo.setId(id);
				HttpRequest.sendHttpPost("order_receipt.do", vo, OrderDetailsActivity.this);
			}
			
		});
	
	}
	/**
	 * 待付款状态,付款方法
	 */
	private void toPayAction() {
	  Bundle bundle = new Bundle();
	  bundle.putString("money", responseVo.getTotalprice().toString());
	  // The id is followed by a comma, so order 123 is sent as "123,".
	  bundle.putSerializable("orderIds", responseVo.getOrderId()+",");
	  UIUtils.openActivity(this, OrderPayActivity.class, bundle);
	}

	/**
	 * 取消订单
	 */
	private void cancelOrderAction() {
		
		// The dialog holds a radio group of reasons and a commit button. Only the commit tap
		// posts, using whatever strReason holds at that moment.
		View view = View.inflate(this, R.layout.reason_dialog, null);
		TextView commit = (TextView) view.findViewById(R.id.reason_commit);
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.reason_rg);
		dialogUtils = new DialogUtils(this);
		dialogUtils.createCustomViewDialog(view);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
					// Any other checked id clears the reason, and requestCancelOrDelete then sends
					// no stateInfo.
					strReason = "";
					break;
				}
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Committing with no choice passes strReason as it stands, null on the first
				// dialog.
				requestCancelOrDelete("order_cancel.do", strReason);
			}
		});
	}
	/**
	 * 删除订单
	 */
	private void deleteOrderAction(){
		
		dialogUtils = new DialogUtils(this);
		dialogUtils.createDialog(ResourceUtils.getResString(R.string.delete_order));
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				// Deletion sends no reason, so stateInfo stays unset.
				requestCancelOrDelete("order_delete.do", null);
			}
		});
		
	}

	/**
	 * 取消和删除订单
	 * 
	 * @param api
	 *            api接口
	 * @param strReason
	 *            原因
	 */
	protected void requestCancelOrDelete(String api, String strReason) {
		// Dismisses before the guards, so the dialog closes even when nothing is posted.
		dialogUtils.dialogDismiss();
		// isLoading is set just before posting, so a later cancel or delete tap on this screen is
		// ignored until the server refuses the request.
		if (isLoading) {
			return;
		}
		if (userId == -1L || id == -1L) {
			ShowToast.show(this, ResourceUtils.getResString(R.string.order_info_fail));
			return;
		}
		OrderVo vo = new OrderVo();
		vo.setUserId(userId);
		vo.setId(id);
		// Null or empty reasons are skipped, leaving stateInfo unset on the request.
		if (!TextUtils.isEmpty(strReason)) {
			vo.setStateInfo(strReason);
		}
		// Set just before posting. The refusal branch of setHttpRequestData is the only place that
		// clears it.
		isLoading = true;
		HttpRequest.sendHttpPost(api, vo, this);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer updates a view after the activity is destroyed.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true consumes the click, so the ExpandableListView never collapses the group.
		return true;
	}

	/**
	 * 充当适配器的扩展适配器类
	 */
	private class ExpandableAdapter extends BaseForExpandableListAdapter<String, OrderViewVoItemList> {
		/**
		 * The base class gets the group titles, the child lists and an addChildCount of 0.
		 */
		public ExpandableAdapter(List<String> mGroupsData, List<List<OrderViewVoItemList>> mChildsData, int addChildCount) {
			super(mGroupsData, mChildsData, addChildCount);
		}
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Reuses convertView when given one, so only new rows inflate the header layout.
			if (convertView == null) {
				convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.cart_title, parent,false);
			}
			TextView storeName = SuperViewHolder.get(convertView, R.id.tv_cart_title);
			storeName.setText(mGroupsData.get(groupPosition));
			return convertView;
		}
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.expand_child_normal, parent, false);
			}
			ImageView mImg = SuperViewHolder.get(convertView, R.id.expand_child_order_img);
			TextView mTitle = SuperViewHolder.get(convertView, R.id.expand_child_order_title);
			TextView mPrice = SuperViewHolder.get(convertView, R.id.expand_child_order_price);
			TextView mNumber = SuperViewHolder.get(convertView, R.id.expand_child_order_number);
			// Captured as final so the row's click listener opens this exact item.
			final OrderViewVoItemList orderViewVoItemList = mChildsData.get(groupPosition).get(childPosition);
			// The image address is built from the item's photo path and photo name.
			String imgUrl = "http://images.shop.example/"+mChildsData.get(groupPosition).get(childPosition).getPhotoPath()+"/"+ mChildsData.get(groupPosition).get(childPosition).getPhotoName();
			ImageLoadHelper.displayImage(imgUrl, mImg);
			mTitle.setText(mChildsData.get(groupPosition).get(childPosition).getGoodsName());
			mPrice.setText(""+mChildsData.get(groupPosition).get(childPosition).getGoodsPrice());
			mNumber.setText("x"+mChildsData.get(groupPosition).get(childPosition).getGoodsCount());
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens GoodDetailActivity with the item's goods id under the "id" key.
					UIUtils.openActivity(OrderDetailsActivity.this, GoodDetailActivity.class, "id", orderViewVoItemList.getGoodsId());
				}
			});
			return convertView;
		}
	
	}
}
