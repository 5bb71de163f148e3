/*
 * Shows a won prize for one draw entry and lets the user pick a shipping address and claim it.
 * onCreate takes the entry from the "obj" extra and requests the prize info, whose reply fills the
 * goods, the freight and the default address. The chosen address lives in addressInfo: the server
 * reply or the address picker sets it, and the empty-address view clears it. The claim button
 * needs a non-null address and, after a confirm dialog, posts the save request; a successful save
 * hands a refresh result back to the caller.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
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
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AddressVo;
import com.solratia.buyer.vo.AddressVoList;
import com.solratia.buyer.vo.CloudGoodsOrderViewVo;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.solratia.buyer.vo.CloudUserOpenViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CloudAcceptPrizeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.head_title)
	private TextView mTitle;
	@ViewInject(R.id.head_left)
	private ImageView mBack;
	@ViewInject(R.id.ll_orderinfo_top)
	private LinearLayout mLlSelectAddress;//地址布局
	@ViewInject(R.id.tv_orderinfo_customer)
	private TextView mTvName;//用户名
	@ViewInject(R.id.tv_orderinfo_phone)
	private TextView mTvPhone;//用户电话
	@ViewInject(R.id.tv_orderinfo_address)
	private TextView mTvAddress;
	@ViewInject(R.id.tv_orderinfo_selectaddress)
	private TextView mTvSelectAddress;//选择地址
	@ViewInject(R.id.no_address_des)
	private TextView mTvNoAddress;//没有地址布局
	
	@ViewInject(R.id.accept_prize_goodsimg)
	private ImageView mAcceptPrizeGoodsimg;//商品图片
	@ViewInject(R.id.accept_prize_goods_name)
    private TextView mAcceptPrizeGoodsName;//商品名
    @ViewInject(R.id.accept_prize_time)
    private TextView mAcceptPrizeTime;//商品时间
    @ViewInject(R.id.accept_prize_lucky_num)
    private TextView mAcceptPrizeLuckyNum;//中奖号
    @ViewInject(R.id.accept_prize_freight)
    private TextView mAcceptPrizeFreight;//运费
    @ViewInject(R.id.accept_prize_btn)
    private TextView mAcceptPrizeBtn;
	/**
	 * Address the claim is sent with; null means none is selected, and confirmAcceptPrize refuses
	 * to proceed while it is null.
	 */
	private AddressVoList addressInfo;
	/**
	 * Draw entry passed in by the caller; its id is sent as the openId on both requests.
	 */
	private CloudUserOpenViewVo bundleVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_accept_prize);
		ViewUtils.inject(this);
		bundleVo = (CloudUserOpenViewVo) getIntent().getSerializableExtra("obj");
		// When the extra is missing only the toast shows: no listeners are set and no request is
		// sent, so the page stays blank and inert.
		if (bundleVo == null) {
			ShowToast.show(this, "信息获取失败");
		} else {
			initView();
			requestNetData(null);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mTitle.setText("领奖信息");
		mBack.setOnClickListener(this);
		mLlSelectAddress.setOnClickListener(this);
		mTvSelectAddress.setOnClickListener(this);
		mTvNoAddress.setOnClickListener(this);
		mAcceptPrizeBtn.setOnClickListener(this);
	}
	/**
	 * 请求网络数据
	 */
	private void requestNetData(AddressVoList addressVoList) {
		// A null address loads the prize page, and a non-null one submits the claim to the save
		// endpoint with that address's id; both requests carry the stored user id and the entry
		// id.
		CloudGoodsOrderViewVo gVo = new CloudGoodsOrderViewVo();
		gVo.setUserId(SPUtils.getLong(this, "userId"));
		gVo.setOpenId(bundleVo.getId());
		if (addressVoList != null) {
			gVo.setAddressId(addressVoList.getId());
			HttpRequest.sendHttpPost("my_angel_exchang_win_prize_save.do",gVo, this);
		}else{
			HttpRequest.sendHttpPost("my_angel_exchang_win_prize.do",gVo, this);
		}
	}
	/**
	 * 绑定网络数据
	 */
	@Override
	public void setHttpRequestData(Intent intent) {
		// Responses are told apart by the intent flags, which hold the hashCode of the endpoint
		// name; the payload sits in an extra keyed by that same name.
		super.setHttpRequestData(intent);
		if ("my_angel_exchang_win_prize.do".hashCode() == intent.getFlags()) {
			CloudGoodsOrderViewVo gVo = (CloudGoodsOrderViewVo) intent.getSerializableExtra("my_angel_exchang_win_prize.do");
			if (gVo != null) {
				// Return code "1" means success, and anything else shows the server's message; a
				// null payload is ignored without feedback.
				if ("1".equals(gVo.getReturnCode())) {
					if (gVo.getShipTransFee()!= null) {
					// Freight is shown as the bare number text, with no currency prefix (the order
					// detail page adds "￥").
					mAcceptPrizeFreight.setText(gVo.getShipTransFee().toString());
					}
					settingGoodsData(gVo.getGoodsViewVo());
					settingAddressData(gVo.getAddressListVo());
				}else{
					ShowToast.show(this, gVo.getResultMsg());
				}
			}
		}else if ("my_angel_exchang_win_prize_save.do".hashCode() == intent.getFlags()) {
			CloudGoodsOrderViewVo gVo = (CloudGoodsOrderViewVo) intent.getSerializableExtra("my_angel_exchang_win_prize_save.do");
			if (gVo != null) {
				if ("1".equals(gVo.getReturnCode())) {
					// On success the caller gets refresh=true and position 0 so it can reload its
					// list, and then this page is left.
					Intent intent2 = new Intent();
					intent2.putExtra("refresh", true);
					intent2.putExtra("position", 0);
					setResult(Activity.RESULT_OK,intent2);
					onBackPressed();
				}else{
					ShowToast.show(this, gVo.getResultMsg());
				}
			}
		}
	}
	/**
	 * 设置地址数据
	 */
	private void settingAddressData(AddressVo addressVo) {
		// Three outcomes: no address object shows the "no address" prompt; an object with a null
		// or empty list only shows a toast and leaves addressInfo and the views unchanged;
		// otherwise the first entry in the list becomes the claim address.
		if (addressVo != null) {
			List<AddressVoList> addressVoList = addressVo.getAddressVoList();
			if (addressVoList != null&&!addressVoList.isEmpty()) {
				addressInfo = addressVoList.get(0);
				setAddressData(addressInfo);
			}else{
				ShowToast.show(this,"地址信息获取失败");
			}
		}else{
			setEmptyAddressView();
		}
	}
	/**
	 * 设置商品数据
	 */
	private void settingGoodsData(CloudGoodsViewVo goodsViewVo) {
		// The image URL is the fixed image host followed by photoPath and photoName joined with
		// "/"; for example, path "a/b" and name "c.jpg" give host + "a/b/c.jpg".
		String url = "http://images.shop.example/"+goodsViewVo.getPhotoPath()+"/"+goodsViewVo.getPhotoName();
		ImageLoadHelper.displayImage(url, mAcceptPrizeGoodsimg);
		// cloud_number filled with the goods id becomes a plain-text prefix to the goods name,
		// because toString drops any span styling.
		SpannableString  cloudeNum = StringFomatUtils.xmlStrFormat(String.valueOf(goodsViewVo.getId()), R.string.cloud_number);
		String goodsName = goodsViewVo.getGoodsName();
		Long openWinnerTime = goodsViewVo.getOpenWinnerTime();
		Integer openWinnerCode = goodsViewVo.getOpenWinnerCode();
		mAcceptPrizeGoodsName.setText(cloudeNum.toString()+goodsName);
		mAcceptPrizeTime.setText(StringFomatUtils.formatYMDHM(openWinnerTime));
		// Unlike the title, the lucky number keeps its span and is coloured with orange_color.
		mAcceptPrizeLuckyNum.setText(StringFomatUtils.xmlStrFormat(String.valueOf(openWinnerCode), R.string.cloud_luckey_number, R.color.orange_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			//返回
			onBackPressed();			
			break;
		case R.id.ll_orderinfo_top:
		case R.id.tv_orderinfo_selectaddress:
		// The address row, its select link and the empty-address prompt all open the same picker,
		// whose reply arrives in onActivityResult under SELECT_ADDRESS_REQUEST_CODE.
		case R.id.no_address_des:
			//选择地址
			UIUtils.openActivityForResult(this, AddressActivity.class, null, Constants.SELECT_ADDRESS_REQUEST_CODE);
			break;
		case R.id.accept_prize_btn:
			confirmAcceptPrize();
			break;
		}
	}


	/**
	 * 确认领取奖品
	 */
	private void confirmAcceptPrize() {
		if (addressInfo == null) {
			ShowToast.show(CloudAcceptPrizeActivity.this, "请选择地址");
		}else{
			final DialogUtils dialog = new DialogUtils(CloudAcceptPrizeActivity.this);
			dialog.createDialog("领取奖品", "确认领取奖品？");
			dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
				@Override
				public void onConfirmClick(DialogInterface dalog, int which) {
					// The dialog is dismissed before the save request is sent; a failed save only
					// shows a toast, so the user can confirm again.
					dialog.dialogDismiss();
					requestNetData(addressInfo);
				}
			});
		}
	}
	/**
	 * 设置地址信息
	 * @param addressVoList
	 */
	private void setAddressData(AddressVoList addressVoList) {
		String truename = addressVoList.getTruename();
		String mobile = addressVoList.getMobile();
		String province = addressVoList.getAreaname1();//省
		String city = addressVoList.getAreaname2();//市
		String district = addressVoList.getAreaname3();//区
		String detailAddress = addressVoList.getAreaInfo();//详细地址
		mTvName.setText(truename);
		mTvPhone.setText(mobile);
		// Province, city, district and detail address are joined with single spaces into one line.
		mTvAddress.setText(province+" "+city+" "+district+" "+detailAddress);
	}
	
	/**
	 * 清除地址信息布局
	 */
	private void setEmptyAddressView(){
		mLlSelectAddress.setVisibility(View.GONE);
		mTvNoAddress.setVisibility(View.VISIBLE);
		// Clearing addressInfo makes the claim button refuse until a new address is picked.
		addressInfo = null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			case Constants.SELECT_ADDRESS_REQUEST_CODE:
				// The picker returns "obj" either as the string "empty", when the user has no
				// addresses, or as the chosen AddressVoList; the result code itself is not
				// checked.
				String signEmptyAddress = data.getStringExtra("obj");
				if ("empty".equals(signEmptyAddress)) {
					//没有地址 显示提示语
					setEmptyAddressView();
				}else{
					addressInfo = (AddressVoList) data.getSerializableExtra("obj");
					setAddressData(addressInfo);
					// Brings the address row back if the empty prompt had replaced it earlier.
					if (mLlSelectAddress.getVisibility() == View.GONE) {
						mLlSelectAddress.setVisibility(View.VISIBLE);
						mTvNoAddress.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
