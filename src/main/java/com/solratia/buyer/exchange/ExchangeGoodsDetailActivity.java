/*
 * Shows one exchange good fetched by the id in the launching intent, lets the user pick a quantity
 * within stock and the per-user limit, and hands the choice to the payment screen. onCreate wires
 * the views, then requestData posts "exchange_goods_view.do"; the reply arrives in
 * setHttpRequestData, which stores responseVo, unitPrice and igLimit and fills every view.
 * addIgGoods and subIgGoods then change igExchangeCount and recompute exchangeTotal from those
 * stored fields. toExchangeNow packs the count and responseVo into a Bundle for
 * AngleGoldPayInfoActivity, and onActivityResult closes this screen once payment reports
 * RESULT_OK.
 */
package com.solratia.buyer.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodShowActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.adapter.HotGridViewAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ExchangeGoodsVoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.List;

public class ExchangeGoodsDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.exchange_good_detail_iv)
	private ImageView mExchangeGoodlPic;
	@ViewInject(R.id.exchange_good_detail_description)
	private TextView mExchangeDes;
	@ViewInject(R.id.exchange_good_detail_limit)
	private TextView mExchangeLimit;
	@ViewInject(R.id.exchange_good_detail_price)
	private TextView mExchangePrice;
	@ViewInject(R.id.exchange_good_detail_total)
	private TextView mExchangeTotal;
	@ViewInject(R.id.exchange_good_detail_stock)
	private TextView mExchangeStock;
	@ViewInject(R.id.exchange_good_detail_transfee)
	private TextView mExchangeTransfee;
	@ViewInject(R.id.hot_exchange_gv)
	private GridView mHotExchangeGridView;
	@ViewInject(R.id.exchange_good_detail_toDetail)
	private View mExchangeToDetail;

	@ViewInject(R.id.exchange_good_detail_pay)
	private TextView mBtnExchangePay;

	@ViewInject(R.id.exchange_good_detail_number)
	private TextView mExchangeNumber;
	@ViewInject(R.id.exchange_good_detail_sub)
	private ImageView mExchangeSub;
	@ViewInject(R.id.exchange_good_detail_add)
	private ImageView mExchangeAdd;
	/**
	 * Assigned from the response before the return code is checked, so it is non-null after any
	 * reply arrives, even a failed one; the detail link and toExchangeNow check it for null.
	 */
	private ExchangeGoodsVoList responseVo;
	/**
	 * Per-user maximum quantity from the response; addIgGoods refuses to go past it.
	 */
	private int igLimit;
	/**
	 * Stays 0 when the good has no stock, so an out-of-stock good shows quantity 0 and total 0.
	 */
	private int igExchangeCount = 0; // 默认为0
	private int unitPrice; // 单价
	/**
	 * Always unitPrice * igExchangeCount, recomputed after each count change; e.g. price 120 and
	 * count 3 give 360.
	 */
	private int exchangeTotal; // 兑换商品总共价格

	private List<ExchangeGoodsVoList> hotExchangeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_goods_detail);
		ViewUtils.inject(this);
		initView();
		requestData();
	}

	/**
	 * Null unless the intent carries "watch_status"; when set, the quantity buttons get no
	 * listeners and toExchangeNow overrides the count.
	 */
	private Integer mWatch_status;

	private void initView() {
		if (getIntent().hasExtra("watch_status")) {
			mWatch_status = getIntent().getIntExtra("watch_status", 8000);
		}
		mHotExchangeGridView.setFocusable(false);
		mIvBack.setOnClickListener(this);
		mBtnExchangePay.setOnClickListener(this);
		mExchangeToDetail.setOnClickListener(this);
		// The +/- buttons are wired only without watch_status, so in that mode the quantity cannot
		// be changed by hand.
		if (mWatch_status == null) {
			mExchangeAdd.setOnClickListener(this);
			mExchangeSub.setOnClickListener(this);
		}
		mHotExchangeGridView.setOnItemClickListener(this);
	}

	private void requestData() {
		// -1 marks a missing id: a toast is shown and no request is sent, so the screen stays
		// unfilled.
		Long id = getIntent().getLongExtra("id", -1);
		if (id == -1) {
			ShowToast.show(this, "数据获取失败");
			return;
		}
		ExchangeGoodsVoList vo = new ExchangeGoodsVoList();
		vo.setId(id);
		HttpRequest.sendHttpPost("exchange_goods_view.do", vo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// The returned intent's flags carry the hash code of the API name, which identifies which
		// request this reply belongs to.
		if (data.getFlags() == "exchange_goods_view.do".hashCode()) {
			responseVo = (ExchangeGoodsVoList) data
					.getSerializableExtra("exchange_goods_view.do");
			if (responseVo == null) { // 未获取到
				return;
			} else {
				// Return code "1" means success; any other code only shows the server's message
				// and leaves the views as they are.
				if (responseVo.getReturnCode().equals("1")) {
					String uri = "http://images.shop.example/"
							+ responseVo.getPhotoPath() + "/"
							+ responseVo.getPhotoName();
					ImageLoadHelper.displayImage(uri, mExchangeGoodlPic);
					if (responseVo.getIgGoodsCount() > 0) {
						igExchangeCount = 1;
					}
					// An empty igContent hides the link to GoodShowActivity, since there would be
					// nothing to show.
					if (TextUtils.isEmpty(responseVo.getIgContent())) {
						mExchangeToDetail.setVisibility(View.GONE);
					}
					unitPrice = responseVo.getIgGoodsGoldNum();
					// 初始设置数据
					exchangeTotal = unitPrice * igExchangeCount;// 支付商品价格
					igLimit = responseVo.getIgLimitCount();
					String igGoodsName = responseVo.getIgGoodsName();
					mTvTitle.setText(igGoodsName);
					mExchangeDes.setText(igGoodsName);
					mExchangeNumber.setText(String.valueOf(igExchangeCount));
					mExchangePrice.setText(StringFomatUtils.xmlStrFormat(
							String.valueOf(unitPrice), R.string.angel_price_2));
					mExchangeStock
							.setText(StringFomatUtils.xmlStrFormat(String
									.valueOf(responseVo.getIgGoodsCount()),
									R.string.goods_stock,
									R.color.text_normal_color_other));
					mExchangeLimit.setText(StringFomatUtils.xmlStrFormat(
							String.valueOf(igLimit),
							R.string.angel_goods_limit,
							R.color.text_normal_color_other));
					mExchangeTotal.setText(StringFomatUtils.xmlStrFormat(
							String.valueOf(exchangeTotal), R.string.angel_price));
					// compareTo returns 1 only when the fee is above zero, so a zero or negative
					// fee is shown as "0.00".
					String s = responseVo.getIgTransfee().compareTo(
							BigDecimal.ZERO) == 1 ? String.valueOf(responseVo
							.getIgTransfee()) : "0.00";
					mExchangeTransfee.setText(StringFomatUtils.xmlStrFormat(s,
							R.string.goods_postage,
							R.color.text_normal_color_other));

					// Kept in a field so onItemClick can map a grid position back to a good id.
					hotExchangeList = responseVo.getExchangeGoodsVoList();
					mHotExchangeGridView.setAdapter(new HotGridViewAdapter(
							this, hotExchangeList));
				} else {
					ShowToast.show(UIUtils.getContext(),
							responseVo.getResultMsg());
					return;
				}
			}
		}
	}

	/**
	 * The limit is checked first; the stock check then tentatively increments and undoes it. With
	 * limit 5, stock 2 and count 2, the count becomes 3, exceeds stock, and returns to 2 with no
	 * toast and no view change.
	 */
	private void addIgGoods() {
		if (igExchangeCount >= igLimit) {
			ShowToast.show(this, "已达到兑换上限");
		} else {
			igExchangeCount += 1;
			if (igExchangeCount <= responseVo.getIgGoodsCount()) { // 持有商品不超过库存
				mExchangeNumber.setText(String.valueOf(igExchangeCount));
				exchangeTotal = unitPrice * igExchangeCount;
				mExchangeTotal
						.setText(StringFomatUtils.xmlStrFormat(
								String.valueOf(exchangeTotal),
								R.string.angel_price));
			} else { // 持有商品大于库存
				igExchangeCount -= 1;
			}
		}
	}

	/**
	 * Never goes below 1; when the count is 0 because stock is empty, nothing happens.
	 */
	private void subIgGoods() {
		if (igExchangeCount > 1) {
			igExchangeCount -= 1;
			mExchangeNumber.setText(String.valueOf(igExchangeCount));
			exchangeTotal = unitPrice * igExchangeCount;
			mExchangeTotal
					.setText(StringFomatUtils.xmlStrFormat(
							String.valueOf(exchangeTotal), R.string.angel_price));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_good_detail_sub:
			// 兑换商品-1
			subIgGoods();
			break;
		case R.id.exchange_good_detail_add:
			// 兑换商品+1
			addIgGoods();
			break;
		case R.id.exchange_good_detail_toDetail:
			// 查看商品详情
			if (responseVo != null) {
				UIUtils.openActivity(this, GoodShowActivity.class, "goodshow",
						responseVo.getIgContent());
			}
			break;
		case R.id.exchange_good_detail_pay:
			// 支付,跳转支付界面
			toExchangeNow();
			break;
		case R.id.head_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Requires a loaded response, then a stored login flag (otherwise LoginActivity opens), then
	 * stock above zero. With watch_status 8000 the count is forced to 1, with 8002 to 5, and any
	 * other value keeps the current count; the status is forwarded alongside.
	 */
	private void toExchangeNow() {
		if (responseVo != null) {
			if (!SPUtils.getBoolean(this, "login_status", false)) {
				UIUtils.openActivity(this, LoginActivity.class);
			} else {
				// 跳转到支付界面
				if (responseVo.getIgGoodsCount() <= 0) {
					ShowToast.show(this, "商品库存不足");
				} else {
					Bundle bundle = new Bundle();
					if (mWatch_status != null) {
						if (mWatch_status == 8000) {
							igExchangeCount = 1;
						} else if (mWatch_status == 8002) {
							igExchangeCount = 5;
						}
						bundle.putInt("watch_status", mWatch_status);
					}
					bundle.putInt("exchangeCount", igExchangeCount);
					bundle.putSerializable("obj", responseVo);
					// The request code must match the check in onActivityResult.
					UIUtils.openActivityForResult(this,
							AngleGoldPayInfoActivity.class, bundle, Constants.EXHCNAGE_REQUEST_CODE);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the payment screen's result, matched by request code, closes this screen, and only
		// on RESULT_OK.
		if (requestCode == Constants.EXHCNAGE_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * Opens another instance of this same activity for the tapped recommendation, stacked on top
	 * of the current one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 其他推荐商品
		UIUtils.openActivity(this, ExchangeGoodsDetailActivity.class, "id",
				hotExchangeList.get(position).getId());
	}

}
