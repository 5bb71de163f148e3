/*
 * Gives every screen a local broadcast receiver for com.solratia.buyer.httpRequest, registered in
 * onCreate and unregistered in onDestroy. Each non-null intent it gets is handed to
 * setHttpRequestData, which does nothing here and is overridden by subclasses to read replies.
 * Every live screen receives every reply, so each override has to filter by request itself.
 */
package com.solratia.buyer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.solratia.buyer.utils.HttpRequest;

/**
 * 基础Activity类
 */
public  class BaseActivity extends FragmentActivity {
	
	protected LocalBroadcastManager localBroadcastManager;
	protected IntentFilter intentFilter;
	protected BroadcastReceiver httpRequestReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReceiver();
	}
	
	
	private void initReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		httpRequestReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent != null){
					setHttpRequestData(intent);
				}else{
					Log.i("Solratia", "广播获取数据为空");
				}
			}
		};
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.solratia.buyer.httpRequest");
		// Registering inside onCreate means a subclass that calls super.onCreate first is already
		// listening when it sends its first request.
		localBroadcastManager.registerReceiver(httpRequestReceiver, intentFilter);
	}
	/**
	 * 更新数据方法
	 * @param intent
	 */
	public void setHttpRequestData(Intent intent){
		
	}

	

	@Override
	protected void onDestroy() {
		HttpRequest.cancelRequest("emptyApi");
		localBroadcastManager.unregisterReceiver(httpRequestReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
}
