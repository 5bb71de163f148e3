/*
 * Opens the live hall and my room pages directly with the extras their callers pass. It checks
 * each page's title and the URL its WebView last loaded.
 */
package com.solratia.buyer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.R;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live hall and my room pages, opened with their callers' extras. */
@RunWith(RobolectricTestRunner.class)
public class LivePagesTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Reads, through Robolectric's shadow, the last URL loaded into the current screen's wv_live
	 * WebView.
	 */
	private String loaded() {
		return shadowOf((WebView) app.current().findViewById(R.id.wv_live)).getLastLoadedUrl();
	}

	@Test
	public void theHallAndMyRoomLoadTheirPagesForTheUser() {
		app.launch(WelComeActivity.class);
		app.open("com.solratia.buyer.live.WebViewActivity", "uid=3001");
		assertTrue(app.shows("直播大厅"));
		// The hall URL ends with mobile/1 and then the uid.
		assertEquals("http://live.example/index.php/Index/index/mobile/1/uid/3001", loaded());
		app.back();
		app.open("MyLiveActivity", "roomnum=8001", "uid=3001");
		assertTrue(app.shows("我的直播"));
		// My room's URL puts the room number before mobile/1 and the uid.
		assertEquals("http://live.example/index.php/Show/index/roomnum/8001/mobile/1/uid/3001", loaded());
	}
}
