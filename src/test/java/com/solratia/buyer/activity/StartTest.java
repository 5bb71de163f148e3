/*
 * Launches from WelComeActivity and checks that start-up ends on MainUI, with the home tab label
 * 首页 and goods such as 赣南脐橙 among the shown texts.
 */
package com.solratia.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solratia.buyer.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher to the main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theLauncherOpensTheHomeTabWithTheShopsGoods() {
		Activity a = app.launch(WelComeActivity.class);
		assertEquals(MainUI.class, a.getClass());
		assertTrue(app.texts().toString(), app.shows("赣南脐橙"));
		assertTrue(app.texts().contains("首页"));
	}
}
