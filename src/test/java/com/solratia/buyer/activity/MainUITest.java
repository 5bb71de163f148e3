package com.solratia.buyer.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The main screen's four tabs, drawn from the backend's answers. */
@RunWith(RobolectricTestRunner.class)
public class MainUITest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void eachTabShowsItsContentForAUserWhoLoggedInBefore() {
		// what an earlier login left behind: the welcome screen logs in again with it
		SPUtils.setString(RuntimeEnvironment.getApplication(), "username", "13800000000");
		SPUtils.setString(RuntimeEnvironment.getApplication(), "password", "123456");
		app.launch(WelComeActivity.class);

		app.click("main_rb2");
		assertTrue(app.texts().toString(), app.shows("不锈钢真空保温杯"));
		app.click("main_rb3");
		assertTrue(app.texts().toString(), app.shows("杭州鲜果坊"));
		app.click("main_rb4");
		List<String> personal = app.texts();
		assertTrue(personal.toString(), personal.contains("小林"));
		app.click("main_rb1");
		assertTrue(app.texts().toString(), app.shows("赣南脐橙"));
	}
}
