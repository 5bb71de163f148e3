/*
 * Runs the live-streaming tab: it inflates the selection layout and wires three buttons, to watch
 * live, to go live, and to open my room. When the view is built it POSTs the stored username once,
 * and the reply fills the stream credentials, room number, uid, status code and share text into
 * fields. The click handlers read those fields later, so a click before the reply arrives uses the
 * defaults. Going live checks the angel level, then the stored store status, then the server code.
 * Code "3" shares to WeChat Moments, and any share outcome then opens the recorder.
 */
package com.solratia.buyer.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ActivationLevelActivity;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.live.LiveVo;
import com.solratia.buyer.live.MyLiveActivity;
import com.solratia.buyer.live.RecorderLetvActivity;
import com.solratia.buyer.live.WebViewActivity;
import com.solratia.buyer.store.ApplyShopStepOneActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 天使直播页
 */
public class LiveController extends TabController implements
		View.OnClickListener{
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.tv_live_type_watching)
	private TextView mWatching;
	@ViewInject(R.id.tv_live_type_living)
	private TextView mLiving;
	@ViewInject(R.id.tv_live_type_mylive)
	private TextView mMyLiving;
	@ViewInject(R.id.negativeButton)
	private TextView mNegative;
	@ViewInject(R.id.dialog_title)
	private TextView mTitle;
	@ViewInject(R.id.dialog_phone)
	private EditText mPhone;
	@ViewInject(R.id.positiveButton)
	private TextView mPositive;
	private View view;
	/**
	 * These three stay empty until requestLiveData succeeds, and openMyLive passes them to the
	 * recorder activity as extras.
	 */
	private String DEFAULT_LETV_USERID = "";// 乐视直播用户帐号
	private String DEFAULT_LETV_APPKEY = "";// 乐视直播密钥
	private String DEFAULT_LETV_STREAMID = "";// 即将推出的流
	private String roomnum;//乐视直播间编号
	/**
	 * Starts as "0" so the watch button always sends a uid, even before the reply replaces it.
	 */
	private String uid = "0";//直播用户ID
	private String shareMsg = "天使直播";
	private String title = "天使直播";
	/**
	 * Null until the reply arrives, and MyWantlive compares it by string equality, so a null code
	 * matches no branch and shows nothing.
	 */
	private String code;//天使直播网络状态码
	public static String url ;

	public LiveController(Context context){
		super(context);
	}
	
	@Override
	protected View initView(Context context) {
		this.mContext = context;
		view = View.inflate(mContext, R.layout.activity_select_live_type, null);
		// Injection must come before the setText and listener calls below, because the annotated
		// fields are null until it runs.
		ViewUtils.inject(this, view);
		mTvTitle.setText("天使直播");
		mIvBack.setVisibility(View.GONE);
		mLiving.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 MyWantlive();
				
			}
		});
		
		mWatching.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(mContext, WebViewActivity.class, "uid", uid);
				
			}
		});
		
		mMyLiving.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyLiveRoom();
			}
		});
		// Sent once for each view creation; the button handlers depend on the fields it fills.
		requestLiveData();
		return view;
	}
	/**
	 * 请求天使直播数据
	 */
	private void requestLiveData(){
		HttpUtils httpUtils = new HttpUtils();
		Map<String,Object> map = new HashMap<>();
		map.put("username",SPUtils.getString(mContext, "username"));
		String url = "http://live.example/index.php/User/apply_zhibo".trim();
		// The parameters are built by the project's own HttpRequest helper, which is why it is
		// fully qualified here, apart from the xUtils HttpRequest used for the method.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, com.solratia.buyer.utils.HttpRequest.putRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				ShowToast.show(mContext, "请求失败");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				// Each getter result then overwrites its field, including the "0" default of uid
				// and the default share title and message.
				LiveVo liveVo = gson.fromJson(responseInfo.result,LiveVo.class);
				DEFAULT_LETV_USERID = liveVo.getUserID();
				DEFAULT_LETV_APPKEY = liveVo.getSecretKey();
				DEFAULT_LETV_STREAMID = liveVo.getActivityId();
				roomnum = liveVo.getRoomnum();
			    uid = liveVo.getUid();
			    code = liveVo.getCode();
			    shareMsg = liveVo.getMsg();
			    title = liveVo.getTitle();
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The living case runs the eligibility check and then opens the
		// room screen.
		switch (v.getId()) {
		case R.id.tv_live_type_watching://直播大厅
			ShowToast.show(UIUtils.getContext(), "直播大厅");
			break;
		case R.id.tv_live_type_living: //我要直播
			MyWantlive();
			MyLiveRoom();
			break;
		}
		
	}

	/**
	 * Bundles roomnum and uid from the last apply reply. roomnum is still null if no reply has
	 * arrived.
	 */
	private void MyLiveRoom() {
		ShowToast.show(UIUtils.getContext(), "我的直播");
		Bundle bundle = new Bundle();
		bundle.putString("roomnum",roomnum);
		bundle.putString("uid",uid);
		UIUtils.openActivity(mContext,MyLiveActivity.class,bundle);
	}

	private void MyWantlive() {
		 // A level below 7 shows the upgrade dialog. For example, 6 gets the dialog, while 7 or
		 // more goes on to the store checks.
		 if(SPUtils.getInt(UIUtils.getContext(), "levelAngel")<7){//判断是否为超级联盟商家
			 updateVipDialog();
		 }else{
			 // 100 is the fallback when no status is stored, and it is treated like -1, meaning no
			 // shop, so both cases offer the shop application.
			 int store_status = SPUtils.getInt(UIUtils.getContext(), "store_status",
						100);
			  if (store_status == -1||store_status == 100){
				  DialogUtils dialog = new DialogUtils(mContext);
					dialog.createDialog("申请", "取消", "温馨提示", "您还没有开店，现在申请店铺吗？", null);
					dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
						@Override
						public void onConfirmClick(DialogInterface dialog,
								int which) {
							UIUtils.openActivity(mContext, ApplyShopStepOneActivity.class);
							dialog.dismiss();
						}
					});
			  }else if (store_status == 1) {
				  ShowToast.show(UIUtils.getContext(), "店铺审核中");
				}else if (store_status == 3) {
					ShowToast.show(UIUtils.getContext(), "店铺已关闭");
					
				}else if(store_status == 2){
					// Only status 2 reaches the server code, and "3" is the only code that leads
					// on to broadcasting, by way of the share.
					if("9".equals(code)){
						ShowToast.show(UIUtils.getContext(), "该功能已暂停使用");
					}else if("0".equals(code)){
						
					}else if("1".equals(code)){
						ShowToast.show(UIUtils.getContext(), "申请成功");
					}else if("2".equals(code)){
						ShowToast.show(UIUtils.getContext(), "已申请并审核中");
					}else if("3".equals(code)){
						shareWechatMoments();
					}else if("4".equals(code)){
						ShowToast.show(UIUtils.getContext(), "已拒绝");
					}else if("5".equals(code)){
						ShowToast.show(UIUtils.getContext(), "已拉入黑名单");
					}else if("6".equals(code)){
						ShowToast.show(UIUtils.getContext(), "不存在用户名");
					}
				}
		 }
		
	}
	
	/**
	 * Hands the streaming credentials, room and uid to the recorder, with vertical orientation
	 * fixed to true.
	 */
	private void openMyLive(){
		Intent intent = new Intent(mContext, RecorderLetvActivity.class);
		intent.putExtra("letvAppKey", DEFAULT_LETV_APPKEY);
		intent.putExtra("letvStreamID", DEFAULT_LETV_STREAMID);
		intent.putExtra("letvUserId", DEFAULT_LETV_USERID);
		intent.putExtra("isVertical", true);
		intent.putExtra("roomnum", roomnum);
		intent.putExtra("uid", uid);
		mContext.startActivity(intent);
	}
	
	private void shareWechatMoments(){
		// The SDK is initialised on every share, before the Moments platform is looked up.
		ShareSDK.initSDK(mContext);
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		sp.setTitle(title);  //分享标题
		sp.setText(shareMsg);   //分享文本
		sp.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/VOYibSj2OpfMBOAGs18C3c6qrF3icOd09478rVwmcpic5NNZSQPMqa2pDUgKPemBVukwoTCdy2CDluOMkSvQ7JcZw/0?wx_fmt=png");
		
		// The link to the room's show page is built from roomnum and uid. For example, roomnum 12
		// and uid 5 give .../roomnum/12/mobile/1/uid/5.
		sp.setUrl("http://live.example/index.php/Show/index/roomnum/"+roomnum+"/mobile/1/uid/"+uid);
		sp.setSiteUrl("http://live.example/index.php/Show/index/roomnum/"+roomnum+"/mobile/1/uid/"+uid);
		Platform Moments = ShareSDK.getPlatform(WechatMoments.NAME);
		// Error, completion and cancel all call openMyLive, so broadcasting starts whatever the
		// share's outcome; the share only comes first.
		Moments.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            	//分享失败
            	openMyLive();
            }

			@Override
			public void onComplete(Platform platform, int i,HashMap<String, Object> hashMap) {
				openMyLive();
			}

			@Override
			public void onCancel(Platform platform, int i) {
				openMyLive();
			}
		});
		Moments.share(sp);
	}
	
	
	private void updateVipDialog() {
		// Declared final so the confirm listener can dismiss this same dialog after opening the
		// upgrade screen.
		final DialogUtils dialogUtils = new DialogUtils(mContext);
		dialogUtils.createDialog("现在升级", "以后再说", "温馨提示",
				"升级为超级联盟商家，拥有更多权益", null);
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(mContext, ActivationLevelActivity.class);
				dialogUtils.dialogDismiss();
			}
		});
	}
}
