/*
 * Fragment version of the activity base. A local broadcast receiver for
 * com.solratia.buyer.httpRequest is registered when the fragment attaches and unregistered when it
 * detaches. Each non-null intent it gets is passed to setHttpRequestData for subclasses to
 * override. Because the receiver lives from attach to detach rather than with the view, a reply
 * can arrive after onDestroyView, so an override must not assume its views exist.
 */
package com.solratia.buyer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solratia.buyer.utils.HttpRequest;

/**
 * Fragment基础类
 */
public class BaseFragment extends Fragment {
	
	protected LocalBroadcastManager localBroadcastManager;
	protected IntentFilter intentFilter;
	protected BroadcastReceiver httpRequestReceiver;
	
	private void initReceiver() {
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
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
		localBroadcastManager.registerReceiver(httpRequestReceiver, intentFilter);
	}
	
	/**
	 * 更新数据方法
	 * @param intent
	 */
	public void setHttpRequestData(Intent intent){
		
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Context context) {
		// Each attach stores a fresh receiver in the same fields, so onDetach has to run between
		// two attaches or the earlier receiver stays registered with no reference left to
		// unregister it.
		initReceiver();
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		HttpRequest.cancelRequest("emptyApi");
		super.onDestroyView();
	}

	/**
	 * The receiver registered on attach is released on detach, so a view created again from the
	 * back stack still gets replies.
	 */
	@Override
	public void onDetach() {
		// The check covers a detach that had no matching attach, when the manager was never set.
		if(localBroadcastManager != null){
			localBroadcastManager.unregisterReceiver(httpRequestReceiver);
		}
		super.onDetach();
	}

}
