/*
 * Shows either received red packets (redtype 1) or sent ones (redtype 2), chosen by the "redtype"
 * intent extra. onCreate injects the views and fills the header from stored user values. It then
 * builds only the list and adapter for that type and posts one request whose endpoint depends on
 * the type. setHttpRequestData picks the reply out by endpoint name, shows the totals and appends
 * the rows. It shows the empty layout on a null payload, a return code other than "1" or an empty
 * list. Any other redtype creates no adapter, sends no request and leaves the name label unset.
 */
package com.solratia.buyer.redhall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.RedPackgeVo;
import com.solratia.buyer.vo.RedPaperVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示红包记录   包括收到的   和 发出去的
 * 
 */
public class RedHallRedRecordActivity extends BaseActivity implements View.OnClickListener {

	// 返回按钮
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	// 头像
	@ViewInject(R.id.redhall_red_record_avatar)
	private ImageView mAvarar;
	// 用户名字
	@ViewInject(R.id.redhall_red_record_username)
	private TextView mTvUserName;
	// 领取到的红包数量
	@ViewInject(R.id.tv_redhall_red_received_rednumber)
	private TextView mTvRedNumber;
	// 领取到的金额
	@ViewInject(R.id.tv_redhall_red_received_goldnumber)
	private TextView mTvGoldNumber;
	
	// 空布局的父布局
	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;
	// 空布局的文字
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvEmpty;

	// pulltorefreshListview
	@ViewInject(R.id.redhall_red_record_list)
	private PullToRefreshListView mPtrView;

	// 1 表示红包接收历史  2  表示红包发送历史
	private int redtype;

	// 红包接收历史adapter
	private RedReceiveHistoryAdapter adapter;
	// 红包接收历史数据集合
	private List<RedPaperVo> redPaperDatas;
	// 红包发送历史adapter
	private RedSendHistoryAdapter sendAdapter;
	// 红包发送历史数据集合
	private List<RedPackgeVo> sendRedDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redhall_red_received);
		ViewUtils.inject(this);
		initView();
		// 发送请求
		requestNetData();
	}

	
	private void initView() {
		// -1 is the value when the extra is missing, and it matches neither branch below.
		redtype = getIntent().getIntExtra("redtype", -1);
		
		//给标题栏赋值
		mTvTitle.setText(ResourceUtils.getResString(R.string.title_personal_redhall));
		//设置返回监听
		mIvBack.setOnClickListener(this);
		//给头像赋值
		String uri = "http://img.shop.example/" + SPUtils.getString(this, "photoPath") + "/" + SPUtils.getString(this, "photoName");
		// The avatar URL joins the stored "photoPath" and "photoName" values onto a fixed host.
		ImageLoadHelper.displayImage(uri, mAvarar,ImageLoaderConfig.getCircleViewOption(RedHallRedRecordActivity.this));
		
		//给用户名字赋值
		String trueName = SPUtils.getString(RedHallRedRecordActivity.this, "truename");
		// The stored truename is preferred and username is the fallback; only the suffix differs
		// between received and sent.
		if(redtype ==1){
			if(TextUtils.isEmpty(trueName)){
				mTvUserName.setText(SPUtils.getString(RedHallRedRecordActivity.this, "username") + "共收到");
			}else{
				mTvUserName.setText(SPUtils.getString(RedHallRedRecordActivity.this, "truename") + "共收到");
			}
			
		}else if(redtype ==2){
			if(TextUtils.isEmpty(trueName)){
				mTvUserName.setText(SPUtils.getString(RedHallRedRecordActivity.this, "username") + "共发出");
			}else{
				mTvUserName.setText(SPUtils.getString(RedHallRedRecordActivity.this, "truename") + "共发出");
			}
			
		}
		
		initPtrView();
	}

	// 初始化PulltorefreshListview
	private void initPtrView() {
		// Pulling is disabled, so the list is filled only by the single request sent from
		// onCreate.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		 ListView refreshableView = mPtrView.getRefreshableView();
		
		 PtrUtils.setDefaultListView(refreshableView);
		// Only the collection matching redtype is created, and the other stays null;
		// setHttpRequestData branches on redtype again so it touches only the one that exists.
		if (redtype == 1) {
			redPaperDatas = new ArrayList<RedPaperVo>();
			adapter = new RedReceiveHistoryAdapter(this, redPaperDatas, 2);
			refreshableView.setAdapter(adapter);
		} else if (redtype == 2) {
			sendRedDatas = new ArrayList<RedPackgeVo>();
			sendAdapter = new RedSendHistoryAdapter(this, sendRedDatas);
			refreshableView.setAdapter(sendAdapter);
		}
	}

	private void requestNetData() {
		RedPackgeVo vo = new RedPackgeVo();
		// The request carries only the stored user id.
		vo.setUserId(SPUtils.getLong(this, "userId"));
		if (redtype == 1) {
			HttpRequest.sendHttpPost("recive_redPaper_list.do", vo, this);
		} else if (redtype == 2) {
			HttpRequest.sendHttpPost("send_record_list.do", vo, this);
		}

	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		RedPackgeVo responseVo = null;
		// The base class delivers replies with the endpoint name's hashCode in the intent flags,
		// and the payload sits in an extra keyed by that same name; replies from other endpoints
		// return here untouched.
		if ("recive_redPaper_list.do".hashCode() == data.getFlags()) {
			responseVo = (RedPackgeVo) data.getSerializableExtra("recive_redPaper_list.do");
		} else if ("send_record_list.do".hashCode() == data.getFlags()) {
			responseVo = (RedPackgeVo) data.getSerializableExtra("send_record_list.do");
		} else {
			return;
		}

		// This covers a response without a payload.
		if (responseVo == null) {
			setEmptyView();
		} else {
			if ("1".equals(responseVo.getReturnCode())) {
				// The gold total is shown for both types; only the count label wording changes.
				mTvGoldNumber.setText(responseVo.getSendTotalGold()+"");
				if (redtype == 1) {
					mTvRedNumber.setText("收到红包" + responseVo.getSendTotalNum() + "个");
					List<RedPaperVo> redPaperVoList = responseVo.getRedPaperVoList();
					if (redPaperVoList == null || redPaperVoList.size() <= 0) {
						setEmptyView();
					} else {
						// Rows are appended to the same list the adapter holds, and the notify
						// call makes the list redraw.
						redPaperDatas.addAll(redPaperVoList);
						adapter.notifyDataSetChanged();
					}
				} else if (redtype == 2) {
					mTvRedNumber.setText("发出红包" + responseVo.getSendTotalNum() + "个");
					List<RedPackgeVo> redPackgeVoList = responseVo.getRedPackgeVoList();
					if (redPackgeVoList == null || redPackgeVoList.size() <= 0) {
						setEmptyView();
					} else {
						sendRedDatas.addAll(redPackgeVoList);
						sendAdapter.notifyDataSetChanged();
					}
				}

			} else {
				setEmptyView();
				ShowToast.show(this, responseVo.getResultMsg());
			}
		}

	}

	/**
	 * Hides the list and shows the empty layout; nothing in this class shows the list again.
	 */
	private void setEmptyView() {
		mEmptyView.setVisibility(View.VISIBLE);
		mTvEmpty.setText("还没有红包记录");
		mPtrView.setVisibility(View.GONE);
	}
	
	//处理点击事件
	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so every click closes the screen.
		finish();
	}

}
