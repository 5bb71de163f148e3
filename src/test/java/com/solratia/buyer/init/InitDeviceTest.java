/*
 * Checks device registration at app start. Each test registers a local broadcast receiver before
 * launch and records the result flag it reports. It also counts the device_init.do requests seen
 * by the server, and checks the token saved in preferences, both for a valid signature and for one
 * the app rejects.
 */
package com.solratia.buyer.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.WelComeActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Device registration that starts the app, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class InitDeviceTest {

	@Rule
	public final AppDriver app = new AppDriver();
	/**
	 * One entry per registration broadcast, in arrival order.
	 */
	private final List<Boolean> results = new ArrayList<>();

	@Before
	public void listenForTheResult() {
		// Registered before each test's launch, so the broadcast sent during start-up is caught. A
		// broadcast without the extra counts as false.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				results.add(intent.getBooleanExtra("deviceInitResult", false));
			}
		}, new IntentFilter(Constants.Actions.ACTION_DEVICE_INIT));
	}

	/**
	 * Counts, among all recorded requests, those for device_init.do.
	 */
	private int deviceInitRequests() {
		int n = 0;
		for (String r : app.server.requests()) {
			if (r.contains("/device_init.do")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void aSignedTokenIsStoredAndReported() {
		app.launch(WelComeActivity.class);
		String token = SPUtils.getString(RuntimeEnvironment.getApplication(), "token");
		assertFalse(TextUtils.isEmpty(token));
		// A valid signature needs exactly one request, and gives one broadcast reporting true.
		assertEquals(1, deviceInitRequests());
		assertEquals(1, results.size());
		assertTrue(results.get(0));
	}

	@Test
	public void aTokenWhoseSignatureFailsIsRetriedThenReportedAsFailed() {
		// The server now answers with a signature the app's check fails.
		app.server.setDeviceInitSignatureValid(false);
		app.launch(WelComeActivity.class);
		assertTrue(TextUtils.isEmpty(SPUtils.getString(RuntimeEnvironment.getApplication(), "token")));
		// the first request and five retries
		assertEquals(6, deviceInitRequests());
		// The retries send no broadcast of their own: there is exactly one, reporting false, and a
		// toast.
		assertEquals(1, results.size());
		assertFalse(results.get(0));
		assertEquals("APP初始化失败", ShadowToast.getTextOfLatestToast());
	}
}
