/*
 * Shows the details of a claimed prize order and lets the user track its shipment or confirm
 * receipt. onCreate reads the draw entry id from the "id" extra, with -1 when it is absent, and
 * requests the detail. The reply fills the consignee, goods, draw and shipping views and stores
 * orderId for the logistics page. Confirming receipt posts the entry id after a dialog, and the
 * reply handler either shows a rejection or closes the page.
 */
package com.solratia.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddressVoList;
import com.solratia.buyer.vo.CloudGoodsOrderViewVo;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 云兑-订单详情
 */
public class CloudOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mTitle;
	@ViewInject(R.id.head_left)
	private ImageView mBack;
	@ViewInject(R.id.order_details_state)
	private TextView mCloudOrderState;//状态
	@ViewInject(R.id.order_detail_consignee)
	private TextView mCloudOrderConsignee;//收货人
	
	@ViewInject(R.id.order_details_phone)
	private TextView mCloudOrderPhone;//电话
	@ViewInject(R.id.order_details_address)
	private TextView mCloudOrderAddress;//收货地址
	@ViewInject(R.id.iv_announced_goodpic)
	private ImageView mCloudOrderGoodsImg;//商品图片
	@ViewInject(R.id.tv_announced_gooddes)
	private TextView mCloudOrderGoodsName;//商品名
	@ViewInject(R.id.tv_announced_luck_number)
	private TextView mCloudOrderLuckyNumber;//中奖号
	@ViewInject(R.id.tv_announced_open_time_or_state)
	private TextView mCloudOrderOpenTiem;//开奖时间
	@ViewInject(R.id.order_details_number)
	private TextView mCloudOrderShipTime;//发货时间
	@ViewInject(R.id.cloud_order_details_freight)
	private TextView mCloudOrderFreight;//运费
	@ViewInject(R.id.order_details_end_time_layout)
	private LinearLayout mCloudOrderDetailEndTimeLayout;//交易完成
	@ViewInject(R.id.order_details_left_btn)
	private TextView mCloudOrderDetaiLeftBtn;//左按钮
	@ViewInject(R.id.order_details_right_btn)
	private TextView mCloudOrderDetaiRightBtn;//右按钮
	/**
	 * Draw entry id; -1 marks a missing extra and blocks both the detail request and confirming
	 * receipt.
	 */
	private long openId;
	/**
	 * Order id from the detail reply; it stays null until that reply arrives, and checkShip passes
	 * it on as it is.
	 */
	private String orderId;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_order_details);
		ViewUtils.inject(this);
		openId = getIntent().getLongExtra("id", -1);
		initView();
		requestNetData();
	}
	/**
	 * 初始化View
	 */
	private void initView() {
		mTitle.setText("领奖详情");
		mBack.setOnClickListener(this);
		//设置底部按钮
		mCloudOrderDetaiLeftBtn.setOnClickListener(this);
		mCloudOrderDetaiRightBtn.setOnClickListener(this);
		//设置按钮状态
		mCloudOrderDetaiLeftBtn.setText("查看物流");
		mCloudOrderDetaiRightBtn.setBackgroundResource(R.drawable.orange_btn_selector);
		mCloudOrderDetaiRightBtn.setText("确认收货");
		//隐藏无关view
		mCloudOrderDetailEndTimeLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 请求网络数据
	 */
	private void requestNetData() {
		// Without an entry id no request is made, and the views keep their layout defaults.
		if (openId == -1) {
			ShowToast.show(this, "领奖信息获取失败");
		}else{
			CloudGoodsOrderViewVo gVo = new CloudGoodsOrderViewVo();
			gVo.setUserId(SPUtils.getLong(this, "userId"));
			gVo.setOpenId(openId);
			HttpRequest.sendHttpPost("my_angel_exchang_win_detail.do", gVo, this);
		}
	}
	/**
	 * 绑定访问网络数据
	 */
	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		// Responses are dispatched the same way as on the claim page: the flags hold the hashCode
		// of the endpoint name, and the payload is in an extra keyed by that name.
		if (intent.getFlags() == "my_angel_exchang_win_detail.do".hashCode()) {
			CloudGoodsOrderViewVo successVo = (CloudGoodsOrderViewVo) intent.getSerializableExtra("my_angel_exchang_win_detail.do");
			if (successVo != null) {
				if ("1".equals(successVo.getReturnCode())) {
					// The status text is a fixed string set on every successful load, not a value
					// taken from the reply.
					mCloudOrderState.setText("正在进行中");
					orderId = successVo.getOrderId();
					settingData(successVo);
				}else{
					ShowToast.show(this, successVo.getResultMsg());
				}
			}
		}else if("my_angel_exchang_send_save.do".hashCode() == intent.getFlags()){
			// A rejected receipt confirmation shows the server message and keeps the page open;
			// any other response closes the page.
			CloudGoodsOrderViewVo saveVo = (CloudGoodsOrderViewVo) intent.getSerializableExtra("my_angel_exchang_send_save.do");
			// A null payload also falls into the closing branch.
			if (saveVo != null && !"1".equals(saveVo.getReturnCode())) {
				ShowToast.show(this, saveVo.getResultMsg());
			}else{
				onBackPressed();
			}
		}
	}
	/**
	 * 设置数据
	 */
	private void settingData(CloudGoodsOrderViewVo successVo) {
		// Ship time is formatted by formatYMDHM and then placed into the cloud_goods_ship_time
		// template.
		SpannableString shipTime = StringFomatUtils.xmlStrFormat(StringFomatUtils.formatYMDHM(successVo.getShipTime()), R.string.cloud_goods_ship_time);
		mCloudOrderShipTime.setText(shipTime);
		AddressVoList addressVo = successVo.getAddressVo();
		// The address line joins the three area names and the detail address with single spaces,
		// the same layout the claim page uses.
		String addres =  addressVo.getAreaname1()+" "+addressVo.getAreaname2()+" "+addressVo.getAreaname3()+" "+addressVo.getAreaInfo();
		mCloudOrderConsignee.setText(addressVo.getTruename());
		mCloudOrderPhone.setText(addressVo.getMobile());
		mCloudOrderAddress.setText(addres);
		CloudGoodsViewVo goodsViewVo = successVo.getGoodsViewVo();
		String url = "http://images.shop.example/"+goodsViewVo.getPhotoPath()+"/"+goodsViewVo.getPhotoName();
		// The goods title is cloud_number filled with the goods id, turned into plain text,
		// followed by the goods name.
		String cloudGoodsName = StringFomatUtils.xmlStrFormat(String.valueOf(goodsViewVo.getId()), R.string.cloud_number).toString()+goodsViewVo.getGoodsName();
		SpannableString  luckyNum = StringFomatUtils.xmlStrFormat(String.valueOf(goodsViewVo.getOpenWinnerCode()), R.string.cloud_luckey_number, R.color.orange_color);
		SpannableString  openTime = StringFomatUtils.xmlStrFormat(StringFomatUtils.formatYMDHM(goodsViewVo.getOpenWinnerTime()), R.string.cloud_open_time);
		ImageLoadHelper.displayImage(url, mCloudOrderGoodsImg);
		mCloudOrderGoodsName.setText(cloudGoodsName);
		mCloudOrderLuckyNumber.setText(luckyNum);
		mCloudOrderOpenTiem.setText(openTime);
		// Freight gets a "￥" prefix; when the reply has no freight, the view keeps its layout
		// text.
		if (successVo.getShipTransFee() != null) {
			mCloudOrderFreight.setText("￥"+successVo.getShipTransFee().toString());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			//返回
			onBackPressed();
			break;
		case R.id.order_details_left_btn:
			//查看物流
			checkShip();
			break;
		case R.id.order_details_right_btn:
			//确认收货
			confirmReceive();
			break;
		default:
			break;
		}
	}
	/**
	 * 查看物流
	 */
	private void checkShip() {
		Bundle initBundle = new Bundle();
		// The logistics page receives the marker "cloudOrderShip" under "ship" and the order id
		// under "orderIds"; before the detail reply arrives, that id is still null.
		initBundle.putString("ship", "cloudOrderShip");
		initBundle.putString("orderIds", orderId);
		UIUtils.openActivity(this, LogisticsActivity.class, initBundle);
	}
	/**
	 * 确认收货
	 */
	private void confirmReceive() {
		// Only openId is checked, so receipt can be confirmed even when the detail load failed.
		if (openId == -1) {
			ShowToast.show(CloudOrderDetailActivity.this, "未获取到领奖信息");
		}else{
			final DialogUtils dialog = new DialogUtils(CloudOrderDetailActivity.this);
			dialog.createDialog("确认收货", "是否确认收货？");
			dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
				
				@Override
				public void onConfirmClick(DialogInterface dalog, int which) {
					// The dialog is dismissed first, then the user id and entry id are posted to
					// the send-save endpoint, whose reply setHttpRequestData handles.
					dialog.dialogDismiss();						
					CloudGoodsOrderViewVo gVo = new CloudGoodsOrderViewVo();
					gVo.setUserId(SPUtils.getLong(CloudOrderDetailActivity.this, "userId"));
					gVo.setOpenId(openId);
					HttpRequest.sendHttpPost("my_angel_exchang_send_save.do", gVo, CloudOrderDetailActivity.this);
				}
			});
		}
	}
}
