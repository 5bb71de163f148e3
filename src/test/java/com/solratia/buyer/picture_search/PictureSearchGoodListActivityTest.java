/*
 * Tests photo search from the home tab's camera icon. Before each test the broadcast state is
 * reset, and ScanningGallery is installed under the media store authority so that a file handed to
 * the camera comes back as a file Uri. aPhotoFindsGoods advances the main looper by 100 ms before
 * checking the upload and the goods found. The other two tests cover an empty result and removed
 * external storage.
 */
package com.solratia.buyer.picture_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.solratia.buyer.AppDriver;
import com.solratia.buyer.Broadcasts;
import com.solratia.buyer.activity.WelComeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Photo search from the home tab: the camera's photo goes up, the goods found come back. */
@RunWith(RobolectricTestRunner.class)
public class PictureSearchGoodListActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * The phone's media store as an app targeting API 23 meets it when it hands the camera a file
	 * to write: the system scans the file first and gets its address back.
	 */
	public static class ScanningGallery extends AppDriver.Gallery {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	@Before
	public void freshBroadcasts() throws Exception {
		// Reset first, so each test starts from the same broadcast state before the provider is
		// registered.
		Broadcasts.reset();
		Robolectric.setupContentProvider(ScanningGallery.class, MediaStore.AUTHORITY);
	}

	private String upload() {
		// Returns the first recorded upload_searchPicture.do request, or a fixed marker when none
		// was sent. The no-storage test expects that marker exactly.
		for (String s : app.server.requests()) {
			if (s.contains("/upload_searchPicture.do")) {
				return s;
			}
		}
		return "(no upload)";
	}

	@Test
	public void aPhotoFindsGoods() {
		app.launch(WelComeActivity.class);
		assertEquals(PictureSearchGoodListActivity.class, app.click("search_photo_icon").getClass());
		// Advancing the main looper by 100 ms runs work posted with a delay up to then, before the
		// upload is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(upload(), upload().contains("picture"));
		assertTrue(app.texts().toString(), app.shows("赣南脐橙 5kg 中果 现摘现发") && app.shows("海南贵妃芒 3kg 香甜多汁"));
	}

	@Test
	public void aPhotoThatFindsNothingSaysSo() {
		app.server.reply("upload_searchPicture.do", "{\"returnCode\":\"1\",\"goodsVoList\":[]}");
		app.launch(WelComeActivity.class);
		app.click("search_photo_icon");
		assertEquals("没有搜索到相关商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutStorageThereIsNoCamera() {
		// With storage reported removed, only the toast appears and no upload is recorded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		app.launch(WelComeActivity.class);
		app.click("search_photo_icon");
		assertEquals("未找到SD卡", ShadowToast.getTextOfLatestToast());
		assertEquals("(no upload)", upload());
	}
}
