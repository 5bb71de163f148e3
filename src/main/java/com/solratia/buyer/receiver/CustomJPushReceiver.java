/*
 * Receives JPush broadcasts and turns them into app behaviour. onReceive dispatches on the intent
 * action: it keeps the first registration ID it receives, opens MainUI when a notification is
 * tapped, and hands custom messages to processCustomMessage. For a logged-in user, that method
 * parses the message JSON and routes on its "key" field to one of four places: system
 * notifications, the red-hall listeners registered through the static setters, the offline message
 * store, or LoginActivity. The listeners and the redHallShow flag are static, so they are shared
 * by every receiver instance and must be set by whatever screen wants live pushes.
 */
package com.solratia.buyer.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.AnnouncedActivity;
import com.solratia.buyer.activity.CloudWinningRecordActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.activity.MainUI;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.redhall.RedHallActivity;
import com.solratia.buyer.redhall.RedHallOffLineHelper;
import com.solratia.buyer.utils.JPushUtils;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.MessageVo;
import com.solratia.buyer.vo.RedPackgeVo;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的极光推送接收器
 */
public class CustomJPushReceiver extends BroadcastReceiver {
	/**
	 * Log tag used by onReceive and printBundle.
	 */
	static final String TAG = "dzw";
	
	
	/**
	 * JSON field whose value picks the branch in processCustomMessage; messages without it are
	 * tried as a cloud announcement first, then as a VIP upgrade.
	 */
	private static final String KEY_KEY = "key";
	
	
	/**
	 * 发红包推送返回的key
	 */
	public final static String SENDREDPAPER="sendRedPaper";
	/**
	 * 开店推送返回的key
	 */
	public final static String SENDOPENSHOP="sendOpenShop";
	/**
	 * 发送消息推送返回的key
	 */
	public final static String CHATREDPAPER="chatRedPaper";
	public final static String CHATIMG="chatImg";
	public final static String LOGIN = "login";
	/**
	 * Set from outside this class; chat pushes reach redHallChatListener only while this is true
	 * and a listener is set, otherwise they are queued through RedHallOffLineHelper.
	 */
	public static boolean  redHallShow = false;
	/**
	 * Static, so it outlives any single receiver instance; it is set through setRedHallListener
	 * and called only for sendRedPaper pushes.
	 */
	private static RedHallListener redHallListener;//发红包推送接口
	private static RedHallChatListener redHallChatListener;//发普通推送接口
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle walks every key of the extras to build the log text, and this happens for
		// every action before dispatch.
		Log.d(TAG, "接收到的Action： " + intent.getAction() + "\n打印所有信息： " + printBundle(bundle));
		
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			// Only the first ID is stored; later registration broadcasts are ignored while
			// JPushUtils.registrationID is non-empty.
			if(TextUtils.isEmpty(JPushUtils.registrationID)){
				System.out.println("新安装的app registrationID "+regId);
				JPushUtils.registrationID = regId;
			}
		} else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())){
			Log.d(TAG, " 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//打开自定义的Activity
			Intent i = new Intent(context, MainUI.class);
			// All push extras are copied so MainUI can see which notification was opened.
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP brings an
			// existing MainUI forward and removes activities above it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 处理自定义消息
	 * 
	 * @param bundle
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		//如果没有登陆,不接收推送消息
		final boolean login_status = SPUtils.getBoolean(context,"login_status");
		// Every custom message is dropped while the stored login_status is false.
		if (!login_status) return;
		
		String key=null;
		Long userId = null;
		try{
			JSONObject json = null;
			String jsonStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			System.out.println("josn"+jsonStr);
			// Malformed JSON throws JSONException, which the empty catch at the end of the method
			// swallows, so such a push is ignored.
			json = new JSONObject(jsonStr);
			if(json.has(KEY_KEY)){
				key = json.getString(KEY_KEY);
			}
			
			if(json.has("userId")){
				userId = json.getLong("userId");
			}
			
			if(key==null){
				//先尝试创建云购揭晓消息，否则创建会员晋级消息
				if(!createCloudOpenMessage(context, json)){
					
					createVipUpgradeMessage(context,json);
				}
			}else{
				/**
				 * 消息来自其他用户时才处理聊天消息
				 */
				boolean fromOtherUser = false;
				// fromOtherUser is true only when the message carries a userId that differs from
				// the stored one; it gates both chat branches so the user's own chat pushes are
				// not shown back.
				if(userId!=null){
					if(!userId.equals(SPUtils.getLong(UIUtils.getContext(), "userId"))){
						fromOtherUser = true;
					}else{
						fromOtherUser = false;
					}
				}else{
					fromOtherUser = false;
				}
				
				if(SENDREDPAPER.equals(key) ){//发红包
					// The notification is posted whether or not a listener is registered; if Gson
					// fails to parse RedPackgeVo, the method returns before notifying the
					// listener.
					createRedComeMessege(context,json);
					if(redHallListener!=null){
						RedPackgeVo  red=null;
						try{
							red=new Gson().fromJson(jsonStr, RedPackgeVo.class);
						}catch (Exception e) {
							return;
						}
						redHallListener.onPushListener(key,red);
					}
				
				}else if(SENDOPENSHOP.equals(key)){//开店成功
					try {
						// Both fields are required; if either is absent, getString throws and no
						// notification is posted.
						String content = json.getString("content");
						String storeName = json.getString("storeName");
						createOpenShopMessege(context,storeName,content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else if (CHATREDPAPER.equals(key)&&fromOtherUser) {//发送消息
					// Text chat pushes get msgType 0 and image pushes get 3; the message may be
					// null if parsing failed.
					MessageVo message = getMessage(jsonStr,0);

					if (redHallShow&&redHallChatListener!=null) { // 如果在 红大厅界面，会话界面，在前台显示，
						redHallChatListener.onPushChatListener(key,message);
					} else { // //如果未在 红大厅界面，会话界面，在后台显示。当显示时，在显示出来
						RedHallOffLineHelper.addOffLineMsg(message);
					}
				
				}else if (CHATIMG.equals(key)&&fromOtherUser) {//收到图片红包
					MessageVo message = getMessage(jsonStr,3);

					if (redHallShow&&redHallChatListener!=null) { // 如果在 红大厅界面，会话界面，在前台显示，
						redHallChatListener.onPushChatListener(key,message);
					} else { // //如果未在 红大厅界面，会话界面，在后台显示。当显示时，在显示出来
						RedHallOffLineHelper.addOffLineMsg(message);
					}
				
				}else if(LOGIN.equals(key) && String.valueOf(userId).equals(String.valueOf(SPUtils.getLong(UIUtils.getContext(), "userId")))){
					Intent intent = new Intent();
					intent.putExtra("login_push_json", jsonStr);
					intent.setClass(context.getApplicationContext(), LoginActivity.class);
					// NEW_TASK is required because the activity is started from the application
					// context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(intent);
					
				}
			}
		} catch (JSONException e){
			
		}
	}

	/**
	 * Parses the whole push JSON into MessageVo, marks it as received and sets the given type; any
	 * exception during parsing or setting yields null.
	 */
	private MessageVo getMessage(String jsonStr,int type) {
		MessageVo message=null;
		try{
			message=	new Gson().fromJson(jsonStr, MessageVo.class);
			message.setIsRecive(true);
			message.setMsgType(type);
		}catch (Exception e) {
			message = null;
		}
		return message;
	}

	private void createOpenShopMessege(Context context,String storeName,String content) {
		// The fixed id 10000 makes a newer open-shop notification replace the previous one.
		createNotification(context,storeName, content, MainUI.class, 10000);
		
	}

	private void createRedComeMessege(Context context,JSONObject json) {
	    // The fixed id 10210 keeps a single "red packet" notification; tapping it opens
	    // RedHallActivity.
	    createNotification(context, "红包来了！", "进入红包大厅", RedHallActivity.class, 10210);
	}

	private void createVipUpgradeMessage(Context context,JSONObject json) {
		long userId = -1;
		int vipLevel = -1;
		String content = null;
		
		if(json!=null){
			try {
				userId = json.getLong("userId");
				vipLevel = json.getInt("vipLevel");
				content = json.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Fields read after a failing one keep their defaults, so a missing vipLevel posts
			// nothing, while a missing content alone still posts with null text. The notification
			// id is the user id cast to int and has no tap target, and ACTION_UP_VIP is broadcast
			// locally afterwards.
			if(userId!=-1&&vipLevel!=-1&&SPUtils.getLong(context, "userId")==userId){
				createNotification(context, "会员升级", content, null, (int)userId);
				Intent intent = new Intent();
				intent.setAction(Constants.Actions.ACTION_UP_VIP);
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
				lbm.sendBroadcast(intent);
			}
		}
	}
	
	private boolean createCloudOpenMessage(Context context,JSONObject json) {
		if(json == null)
			return false;
		
		long winner = -1;
		long cloudId = -1;
		try {
			// A missing field throws, and false lets the caller fall back to the VIP-upgrade
			// check.
			winner = json.getLong("winer");
			cloudId = json.getLong("cloudGoodsId");
			
			if(winner == -1 || cloudId == -1)
				return false;
		} catch (JSONException e) {
			return false;
		}
		
		// The title is the jpush_title_paramet resource formatted with the goods id.
		StringBuffer title = new StringBuffer(StringFomatUtils.xmlStrFormat(String.valueOf(cloudId), R.string.jpush_title_paramet).toString());
		String content = ResourceUtils.getResString(R.string.jpush_content);
		Class<?> cls =AnnouncedActivity.class;
		
		// When the stored user is the winner, the title gains the winner suffix, the text changes
		// and a tap opens CloudWinningRecordActivity instead of AnnouncedActivity; the id is
		// (int)cloudId, so repeat pushes for the same goods replace each other.
		if(winner != -1 && winner == SPUtils.getLong(context, "userId")){
			title.append(ResourceUtils.getResString(R.string.jpush_title_paramet_winner_append));
			content = ResourceUtils.getResString(R.string.jpush_content_winner);
			cls =CloudWinningRecordActivity.class;
		}
		createNotification(context, title.toString(), content, cls, (int)cloudId);
		return true;
	}
	
	private void createNotification(Context context,String stitle,String content,Class<?> cls,int notificationId){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);    
		
		    NotificationCompat.Builder builder=new NotificationCompat.Builder(context);  
		    builder.setContentTitle(stitle)
		    .setContentText(content)
		    .setPriority(Notification.PRIORITY_DEFAULT)
	  		.setAutoCancel(true)
	  		.setOngoing(false)
	  		.setDefaults(Notification.DEFAULT_ALL)
		    .setSmallIcon(R.drawable.icon);
		    // Without a class there is no content intent, and tapping only dismisses the
		    // notification because of setAutoCancel.
		    if(cls!=null)
		    	builder.setContentIntent(getCloudIntent(context,PendingIntent.FLAG_UPDATE_CURRENT,cls));
		    // Notifying with an id already shown replaces that notification.
		    manager.notify(notificationId,builder.build());  
	}
	
	private PendingIntent getCloudIntent(Context context, int flags,Class<?> cls) {
		 Intent i =new Intent(context, cls);  //点击通知之后要打开的界面  
		 if(cls==AnnouncedActivity.class)
			 i.putExtra("cooperation", "揭晓结果");
		 // With request code 0, intents for the same activity class match regardless of extras, so
		 // FLAG_UPDATE_CURRENT makes every notification for one class share a single PendingIntent
		 // whose extras are refreshed.
		 return PendingIntent.getActivity(context,0, i, flags);
		}
	
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id and connection flag are stored as int and boolean, so each is
			// read with its own typed getter rather than getString.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extras string is logged and skipped; a JSON extras object is expanded
				// into one line per field.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + 
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	
	 /**
	  * Called from onReceive, so on the main thread, with the push key and the parsed red packet.
	  */
	 public static interface  RedHallListener{
	        public void onPushListener(String key,RedPackgeVo red);
	 }
	 
	 
	 /**
	  * Only one listener is held: a new one replaces the old, and null stops the callbacks.
	  */
	 public static void setRedHallListener(RedHallListener redHallListener) {
		CustomJPushReceiver.redHallListener = redHallListener;
	}
	 
	 /**
	  * Receives chatRedPaper and chatImg messages from other users while redHallShow is true.
	  */
	 public static interface  RedHallChatListener{
	        public void onPushChatListener(String key,MessageVo message);
	 }
	 /**
	  * Holds a single listener like setRedHallListener; passing null makes chat pushes go to the
	  * offline store.
	  */
	 public static void setredHallChatListener(RedHallChatListener redHallListener) {
		CustomJPushReceiver.redHallChatListener = redHallListener;
		 
	 }

}
