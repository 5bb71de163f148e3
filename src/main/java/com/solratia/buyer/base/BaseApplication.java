package com.solratia.buyer.base;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solratia.buyer.activity.chat.EMUtils;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.JPushUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The Application: starts the image loaders, push and chat, and keeps the activities that
 * register themselves (the live room screens) so that exit() can close them together.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/** Activities added by addActivity and not yet destroyed; exit() finishes them all. */
	private List<Activity> activityList = new LinkedList<Activity>();

	/** Wifi switched on, as the live room's network receiver last saw it. */
	private boolean enableWifi;
	/** Wifi connected, as the live room's network receiver last saw it. */
	private boolean wifi;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Universal Image Loader, configured by conf.ImageLoaderConfig
		ImageLoadHelper.appInit(this);
		// Fresco (seller screens)
		Fresco.initialize(this);
		// 极光推送
		JPushUtils.initJpushSDK(this);
		// 环信
		EMUtils.getInstance().initEM(this);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** Forgets an added activity once it is destroyed, so the list does not keep it alive. */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Finishes every added activity and forgets them.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	public void setEnableWifi(boolean enableWifi) {
		this.enableWifi = enableWifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}
}
