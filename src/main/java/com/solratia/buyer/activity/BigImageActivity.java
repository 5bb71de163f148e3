/*
 * Shows one image full screen: it loads the Uri from the launching Intent's "obj" extra into an
 * EasePhotoView through ImageLoadHelper, and a tap on the image closes the screen.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @类名：BigImageActivity
 * @功能描述： 大图页面
 */
public class BigImageActivity extends Activity {

	@ViewInject(R.id.iv_big_image)
	private EasePhotoView mBigImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		// Injection must come after setContentView so the annotated view can be found; otherwise
		// mBigImageView stays null and the listener setup below throws.
		ViewUtils.inject(this);

		Uri uri = getIntent().getParcelableExtra("obj");
		// With no Uri, nothing is loaded, but a tap still closes the screen.
		if (uri != null) {
			ImageLoadHelper.displayImage(uri.toString(), mBigImageView);
		}
		mBigImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
