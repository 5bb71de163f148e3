package com.solratia.buyer;

import android.support.v4.content.LocalBroadcastManager;

import com.solratia.buyer.utils.HttpRequest;

/**
 * Screens of an earlier test in the same JVM stay registered for the backend's replies (the
 * broadcast manager is a static singleton): a test class with several tests resets it before each.
 */
public final class Broadcasts {

	private Broadcasts() {
	}

	public static void reset() throws Exception {
		java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		HttpRequest.hasInit = false;
	}
}
