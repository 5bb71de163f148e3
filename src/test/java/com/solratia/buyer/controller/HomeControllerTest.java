/*
 * Exercises the home tab through the AppDriver rule. Launch shows the first floor. Each pull at
 * the end of the scroll view requests the next floor and appends it. A pull-down resets to floor
 * 1. The tests reply failing or custom index.do bodies to drive the failure view, its retry and
 * the banner pager. Every reply is set before the refresh that reads it, because the refresh sends
 * the request at once.
 */
package com.solratia.buyer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solratia.buyer.AppDriver;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home tab: recommendations, floors added at the end, pull-down reload and its failure. */
@RunWith(RobolectricTestRunner.class)
public class HomeControllerTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Pulls the scroll view with false, the pull this test relies on to request the next floor.
	 */
	private void scrollToEnd() {
		app.pull("home_pulltorefresh_scrollview", false);
		// the added floor is laid out at the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void floorsArriveOnePerScrollAndAFailedReloadOffersARetry() throws Exception {
		app.launch(WelComeActivity.class);
		assertTrue(app.texts().toString(), app.shows("为你推荐") && app.shows("生鲜水果") && app.shows("更多"));
		assertFalse(app.shows("加载失败，点击重试"));

		scrollToEnd();
		// Launch loaded floor 1, so one pull must ask for currentFloor=2.
		assertTrue(app.server.requests().toString(), app.server.requests().toString().contains("currentFloor=2"));
		assertTrue(app.texts().toString(), app.shows("粮油茶饮"));

		// A returnCode of "0" makes the reload fail, so the failure text replaces the
		// recommendations.
		app.server.reply("index.do", "{\"returnCode\":\"0\",\"resultMsg\":\"系统繁忙\"}");
		((PullToRefreshScrollView) app.view("home_pulltorefresh_scrollview")).setRefreshing();
		// setRefreshing only starts the reload; settle lets the request and its reply run.
		app.settle();
		assertTrue(app.texts().toString(), app.shows("加载失败，点击重试"));
		assertFalse(app.shows("为你推荐"));

		// Restores the full index reply from the stub file, read relative to the working
		// directory, so that the retry succeeds.
		app.server.reply("index.do", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/buyer/index.do.json")), "UTF-8"));
		// Counts the requests already made, so only those sent by the retry are inspected.
		int before = app.server.requests().size();
		app.click("tv_loading_fail");
		assertTrue(app.server.requests().subList(before, app.server.requests().size()).toString().contains("/index.do"));
		assertTrue(app.texts().toString(), app.shows("为你推荐") && !app.shows("加载失败"));

		// a pull-down starts again from the first floor
		before = app.server.requests().size();
		((PullToRefreshScrollView) app.view("home_pulltorefresh_scrollview")).setRefreshing();
		app.settle();
		// Waits a frame, as scrollToEnd does, so a floor added late would be on screen before the
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String after = app.server.requests().subList(before, app.server.requests().size()).toString();
		assertTrue(after, after.contains("/index.do") && after.contains("currentFloor=1"));
		// 粮油茶饮 came from floor 2, so its absence shows the reload dropped appended floors.
		assertTrue(app.texts().toString(), app.shows("生鲜水果") && !app.shows("粮油茶饮"));
	}

	@Test
	public void aPullDownShowsTheNewBanners() {
		app.launch(WelComeActivity.class);
		// A single-banner reply must leave the pager with exactly one page. Clicking that page
		// opens the goods detail for the banner's goodsId 20199.
		app.server.reply("index.do", "{\"returnCode\":\"1\",\"indexPhotoVoList\":[{\"goodsId\":20199,"
				+ "\"photoPath\":\"upload/banner/201609\",\"photoName\":\"banner_guoqing.jpg\"}]}");
		((PullToRefreshScrollView) app.view("home_pulltorefresh_scrollview")).setRefreshing();
		app.settle();
		ViewPager banner = (ViewPager) app.view("vp_banner");
		assertEquals(1, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		assertTrue(app.settle() instanceof GoodDetailActivity);
		assertTrue(app.sent("goods_view.do"), app.sent("goods_view.do").contains("id=20199"));
	}
}
