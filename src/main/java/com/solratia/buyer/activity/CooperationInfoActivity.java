/*
 * Shows a user's own mutual-exchange summary and links to their lists. On create it posts the
 * stored user id to my_angel_exchang.do, parses the JSON reply with Gson and, only for return code
 * "1", writes the running and announced counts into two tip texts. A failed request leaves the
 * tips as laid out. Clicks on the header or the four entries open the matching screen or finish.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudMyOrderVo;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 互助兑--个人记录信息
 * 
 */
public class CooperationInfoActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	// 正在进行
	@ViewInject(R.id.cooperationinfo_to_be_running)
	private View mRunning;
	// 正在进行提醒文字
	@ViewInject(R.id.cooperationinfo_running_tip)
	private TextView mRunningTip;
	// 最新揭晓提醒文字
	@ViewInject(R.id.cooperationinfo_Announced_tip)
	private TextView mAnnouncedTip;
	// 已开奖
	@ViewInject(R.id.cooperationinfo_Announced)
	private View mAnnounced;
	// 中奖记录
	@ViewInject(R.id.cooperationinfo_winning_record)
	private View mWinRecord;
	// 我的晒单
	@ViewInject(R.id.cooperationinfo_myshare)
	private View mMyShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperationinfo);
		ViewUtils.inject(this);
		mTvTitle.setText(ResourceUtils.getResString(R.string.title_personal_cooperation));
		initData();
		initEvent();
	}

	private void initData() {
		CloudMyOrderVo vo = new CloudMyOrderVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// The callback here is given inline, unlike the detail and pay screens, which receive
		// replies through setHttpRequestData.
		HttpRequest.sendPost("my_angel_exchang.do", vo, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				// A reply that parses to null is skipped by the check below, so the tips keep
				// their layout text.
				CloudMyOrderVo cloudMyOrderVo = gson.fromJson(responseInfo.result, CloudMyOrderVo.class);
				if(cloudMyOrderVo!=null){
					if(cloudMyOrderVo.getReturnCode().equals("1")){
						mRunningTip.setText(cloudMyOrderVo.getOnlineCounts() + "期互助兑正在进行");
						mAnnouncedTip.setText( "最新揭晓" + cloudMyOrderVo.getOpenCounts()+"期");
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}

	/**
	 * Runs after initData only sends the request, so the entries are clickable before any counts
	 * have arrived.
	 */
	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mRunning.setOnClickListener(this);
		mAnnounced.setOnClickListener(this);
		mWinRecord.setOnClickListener(this);
		mMyShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		// The running and announced entries open the same screen under the "cooperation" key, with
		// different title strings telling them apart.
		case R.id.cooperationinfo_to_be_running:// 正在进行
			UIUtils.openActivity(this, AnnouncedActivity.class,"cooperation","正在进行");
			break;
		case R.id.cooperationinfo_Announced:// 已开奖
			UIUtils.openActivity(this, AnnouncedActivity.class,"cooperation","揭晓结果");
			break;
		case R.id.cooperationinfo_winning_record:// 中奖记录
			UIUtils.openActivity(this, CloudWinningRecordActivity.class);
			break;
		case R.id.cooperationinfo_myshare:// 我的晒单
			UIUtils.openActivity(this, ShareOrederActivity.class);
			break;
		default:
			break;
		}
	}
}
