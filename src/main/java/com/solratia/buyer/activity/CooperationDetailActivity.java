/*
 * Shows one mutual-exchange item and lets the user pick how many shares to buy before moving on to
 * payment. Each onResume re-requests the item by the "id" extra, and each reply in
 * setHttpRequestData refreshes the views through setViewData, which also re-binds the listeners in
 * initEvent. The share count lives in the field num, is bounded by the remaining count and the
 * per-person limit, and is re-read from the edit text on every click. A successful pay reply adds
 * firstCode, sum and num to the same extras bundle and passes it to CooperationPayInfoActivity.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 互助兑--商品详情
 * 
 */
public class CooperationDetailActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	/** 规则 */
	@ViewInject(R.id.head_text)
	private TextView mTvRule;
	@ViewInject(R.id.tv_cooperationdetail_record)
	private TextView mTvRecord;
	@ViewInject(R.id.tv_cooperationdetail_gooddetail)
	private TextView mTvGoodDetail;
	@ViewInject(R.id.tv_cooperationdetail_des)
	private TextView mTvDes;
	@ViewInject(R.id.tv_cooperationdetail_price)
	private TextView mTvPrice;
	/** 商品图片 */
	@ViewInject(R.id.iv_cooperationdetail_pic)
	private ImageView mIvPic;
	/** 增加兑换份数 */
	@ViewInject(R.id.iv_cooperationdetail_add)
	private ImageView mIvAdd;
	/** 减少兑换份数 */
	@ViewInject(R.id.iv_cooperationdetail_sub)
	private ImageView mIvSub;
	/** 兑换份数 */
	@ViewInject(R.id.et_cooperationdetail_number)
	private EditText mEtNumber;
	/** 所需天使币总数 */
	@ViewInject(R.id.tv_cooperationdetail_allgold)
	private TextView mTvAllGold;
	/** 立即兑换 */
	@ViewInject(R.id.tv_cooperationdetail_exchange)
	private TextView mTvExchange;
	/** 期号 */
	@ViewInject(R.id.tv_cooperationdetail_phase)
	private TextView mTvPhase;
	/** 进度条 */
	@ViewInject(R.id.pb_cooperationdetail)
	private ProgressBar mPbProgress;
	/** 可兑换最大份数 */
	@ViewInject(R.id.tv_cooperationdetail_maxnum)
	private TextView mTvMaxNum;
	/** 已参与人次 */
	@ViewInject(R.id.tv_cooperationdetail_involved)
	private TextView mTvInvolved;
	/** 剩余人次 */
	@ViewInject(R.id.tv_cooperationdetail_surplus)
	private TextView mTvSurplus;
	/** 单份所需天使币个数 */
	@ViewInject(R.id.tv_cooperationdetail_goldnum)
	private TextView mTvGoldNum;
	/** 图文详情布局父布局 */
	@ViewInject(R.id.ll_cooperationdetail_gooddetail)
	private LinearLayout mLlGoodDetail;
	
	/**
	 * Last item reply with return code "1"; it stays null until the first detail reply arrives,
	 * and the click and watcher code reads it.
	 */
	private CloudGoodsViewVo mCloudGoodsViewVo;
	/** 剩余次数 */
	private int mSurPlus;
	/** 兑换份数 */
	private int num = 1;
	/** 每人兑换上限 */
	private int maxNum;

	/**
	 * Total coins for the current count, kept so the pay reply can pass it on as the "sum" extra.
	 */
	private int sum;

	/**
	 * The launching intent's extras, which still hold "id"; the pay reply adds keys to this bundle
	 * and forwards it.
	 */
	private Bundle bundle;

	private TextWatcher mNumberWatcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperationdetail);
		ViewUtils.inject(this);
		initData();
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mIvSub.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mTvGoodDetail.setOnClickListener(this);
		mTvRecord.setOnClickListener(this);
		mTvExchange.setOnClickListener(this);
		mLlGoodDetail.setOnClickListener(this);

		// initEvent runs after every detail reply, so the previous watcher is removed first;
		// without this, each resume would stack one more watcher on the field.
		mEtNumber.removeTextChangedListener(mNumberWatcher);
		mEtNumber.addTextChangedListener(mNumberWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field shows 0 coins and leaves the field num unchanged; onClick then
				// keeps its last value.
				if(!"".equals(s.toString())){
					int num = Integer.parseInt(s.toString());
					// The value is accepted only from 1 up to the smaller of the remaining count
					// and the exchange limit; for example, with 3 left and a limit of 5, typing 4
					// clears the field.
					if(num <= mSurPlus && num <= mCloudGoodsViewVo.getExchangeLimit() && num > 0){
						sum = mCloudGoodsViewVo.getGoodsNumber() * num ;
						mTvAllGold.setText(sum  + "天使币");
					}else{
						// Clearing fires this watcher again with empty text, so the total drops to
						// 0.
						s.clear();
						ShowToast.show(UIUtils.getContext(), "输入数字有误,请重新输入！");
					}
				}else{
					mTvAllGold.setText("0" + "天使币");
				}
			}
		});
	}

	/**
	 * Only sets the title; the item data comes from the request made in onResume.
	 */
	private void initData() {
		mTvTitle.setText("商品详情");
	}

	/**
	 * 请求商品详情接口 angel_exchange_detail.do
	 */
	private void reuqestGoodsDetail() {
		bundle = getIntent().getExtras();
		// -1 marks a missing "id" extra, and in that case no request is sent.
		long id = bundle.getLong("id", -1);
		if(id == -1){
			ShowToast.show(this, "商品信息获取失败");
		}else{
			CloudGoodsViewVo vo = new CloudGoodsViewVo();
			vo.setId(id);
			// No callback is passed; the reply is handled in setHttpRequestData under the flag
			// that matches this endpoint's hashCode.
			HttpRequest.sendHttpPost("angel_exchange_detail.do", vo,null);
		}
	}
	 @Override
	protected void onResume() {
		// The request runs on every resume, so counts are fresh again after returning from the
		// login or pay screens.
		reuqestGoodsDetail();
		super.onResume();
	}
	 
	 /**
	 * 提交兑换份数
	 */
	private void updateBuyInfo(){
		 CloudGoodsViewVo vo = new CloudGoodsViewVo();
		 // Uses the stored user id together with the loaded item id; num has already been synced
		 // from the field by onClick.
		 vo.setUserId(SPUtils.getLong(this, "userId"));
		 vo.setId(mCloudGoodsViewVo.getId());
		 vo.setBuyCounts(num);
		 HttpRequest.sendHttpPost("angel_exchange_pay.do", vo, null);
	}
	 
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are routed by comparing the intent flags with the hashCode of each endpoint
		// name, and the payload sits under that same name as a serializable extra.
		if(data.getFlags() == "angel_exchange_detail.do".hashCode()){
			CloudGoodsViewVo cloudGoodsViewVo = (CloudGoodsViewVo) data.getSerializableExtra("angel_exchange_detail.do");
			if(cloudGoodsViewVo!=null){
				if(cloudGoodsViewVo.getReturnCode().equals("1")){
					mCloudGoodsViewVo = cloudGoodsViewVo;
					setViewData();
				}else{
					ShowToast.show(this, cloudGoodsViewVo.getResultMsg());
				}
			}
		}else if("angel_exchange_pay.do".hashCode() == data.getFlags()){
			CloudGoodsViewVo cloudGoodsViewVo = (CloudGoodsViewVo) data.getSerializableExtra("angel_exchange_pay.do");
			if(cloudGoodsViewVo!=null){
				if(cloudGoodsViewVo.getReturnCode().equals("1")){

					// If no one has joined yet, firstCode is 1, and the pay screen adds it to its
					// minimum vote; otherwise the minimum stays 0.
					if(mCloudGoodsViewVo.getBuyerCodeCount() == 0){
						bundle.putInt("firstCode", 1);
					}else{
						bundle.putInt("firstCode", 0);
					}
					bundle.putString("sum", ""+sum);
					bundle.putString("num", ""+num);
					UIUtils.openActivity(this, CooperationPayInfoActivity.class,bundle);
				}else{
					ShowToast.show(UIUtils.getContext(), cloudGoodsViewVo.getResultMsg());
				}
			}
		}
	}

	protected void setViewData() {
		mTvDes.setText(mCloudGoodsViewVo.getGoodsName());//商品名
		mTvPrice.setText("价值 ￥" + UIUtils.formatNumber(mCloudGoodsViewVo.getGoodsPrice()));//商品价格 
		// The image address joins a fixed base with the item's photo path and file name.
		String url = "http://static.shop.example/"+mCloudGoodsViewVo.getPhotoPath()+"/"+mCloudGoodsViewVo.getPhotoName();
		ImageLoadHelper.displayImage(url, mIvPic);//商品图片链接
		mTvGoldNum.setText(mCloudGoodsViewVo.getGoodsNumber() + "个");//单份所需天使币个数
		int goodsCount = mCloudGoodsViewVo.getGoodsCount();
		int invlovedNum = mCloudGoodsViewVo.getBuyerCodeCount();
		mTvInvolved.setText(invlovedNum + "");
		// Remaining shares equal the total count minus the codes already taken; for example, 100 −
		// 40 gives 60.
		mSurPlus = goodsCount - invlovedNum;
		mTvSurplus.setText(mSurPlus  + "");
		maxNum = mCloudGoodsViewVo.getExchangeLimit();
		// The maximum shown is the smaller of the remaining count and the per-person limit; with
		// 60 left and a limit of 5, it shows 5.
		mTvMaxNum.setText((mSurPlus<maxNum?mSurPlus:maxNum)  + "份");
		mTvAllGold.setText(mCloudGoodsViewVo.getGoodsNumber() * num + "天使币");
		mTvPhase.setText(StringFomatUtils.xmlStrFormat(String.valueOf(mCloudGoodsViewVo.getId()), R.string.cloud_number));
		mPbProgress.setMax(goodsCount);
		mPbProgress.setProgress(invlovedNum);
		// The total is one share's price times the count the field keeps (num), also when the screen comes back.
		sum = mCloudGoodsViewVo.getGoodsNumber() * num;
		
		// Listeners are bound only once data exists, because the watcher and click handlers read
		// mCloudGoodsViewVo.
		initEvent();
	}

	@Override
	public void onClick(View v) {
		// Syncs num from the field before any action; if the field is empty, num keeps its
		// previous value.
		if(!"".equals(mEtNumber.getText().toString())){
			num = Integer.parseInt(mEtNumber.getText().toString());
		}
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.iv_cooperationdetail_sub:
			// Decrementing stops at 1; setting the text below also fires the watcher, which
			// recomputes the same total.
			if(num > 1){
				num --;
			}
			mEtNumber.setText("" + num);
			sum =num * mCloudGoodsViewVo.getGoodsNumber();
			mTvAllGold.setText(sum  + "天使币");
			break;
		case R.id.iv_cooperationdetail_add:
			// Increments only while num is below both caps; for example, with num 3, 3 left and a
			// limit of 5, it stays at 3.
			if(num < mSurPlus && num < mCloudGoodsViewVo.getExchangeLimit()){
				num ++;
			}

			mEtNumber.setText("" + num);
			sum =num * mCloudGoodsViewVo.getGoodsNumber();
			mTvAllGold.setText(sum  + "天使币");
			break;
		case R.id.tv_cooperationdetail_record:
			Bundle recordBundle = new Bundle();
			recordBundle.putLong("cloudGoodsId", mCloudGoodsViewVo.getId());
			recordBundle.putString("title", getResources().getString(R.string.title_cloud_all_join_record));
			UIUtils.openActivity(this,  AnnouncedAllRecordActivity.class, recordBundle);
			break;
		case R.id.ll_cooperationdetail_gooddetail:
			UIUtils.openActivity(this, GoodShowActivity.class,"goodshow",mCloudGoodsViewVo.getIgContent());
			break;
		case R.id.tv_cooperationdetail_exchange: // 立即兑换
			// The exchange needs a non-empty count and a stored login flag; if the user is not
			// logged in, it opens the login screen instead.
			if("".equals(mEtNumber.getText().toString())){
				ShowToast.show(this, "请输入购买数量");
			}else{
				if(SPUtils.getBoolean(this, "login_status")){
					//提交兑换份数
					updateBuyInfo();
				}else{
					UIUtils.openActivity(this, LoginActivity.class);
				}
			}
			break;
		default:
			break;
		}
	}
}
