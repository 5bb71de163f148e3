package com.solratia.buyer;

import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A fresh process for the app's local broadcasts: the screens an earlier test of the same class
 * left open stay registered with the process-wide LocalBroadcastManager and would hear this test's
 * replies; a phone starts each run without them.
 */
public final class FreshBroadcasts {

	private FreshBroadcasts() {
	}

	public static void clear() throws Exception {
		LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
		for (String name : new String[] {"mReceivers", "mActions"}) {
			Field field = LocalBroadcastManager.class.getDeclaredField(name);
			field.setAccessible(true);
			((Map<?, ?>) field.get(broadcasts)).clear();
		}
	}
}
