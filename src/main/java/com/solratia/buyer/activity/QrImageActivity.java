/*
 * Shows one image on a titled screen; both the title and the image address come from the launch
 * intent, and the back arrow finishes the activity.
 */
package com.solratia.buyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载网页的二维码图片
 */
public class QrImageActivity extends BaseActivity {

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.qr_image)
    private ImageView mIvQrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_image);
        ViewUtils.inject(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrImageActivity.this.finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        // The html_name extra is handed to Universal Image Loader as the image URI with no checks.
        String htmlName = getIntent().getStringExtra("html_name");
        // ImageLoader.getInstance needs its configuration set before this call; displayImage then
        // loads the image asynchronously into the view.
        ImageLoader.getInstance().displayImage(htmlName, mIvQrImage);
    }
}
