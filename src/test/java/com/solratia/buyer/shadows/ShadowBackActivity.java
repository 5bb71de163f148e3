package com.solratia.buyer.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * What a phone's back key does and Robolectric's does not: Activity.onBackPressed ends in the
 * activity's own finish(), so a screen that sets its result in a finish() override hands it back.
 * Robolectric's shadow calls its own finish and skips that override. Named in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowBackActivity extends ShadowActivity {

	@Implementation
	protected void onBackPressed() {
		realActivity.finish();
	}
}
