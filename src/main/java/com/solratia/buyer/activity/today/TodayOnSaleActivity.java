/*
 * Shows a full-screen picture of a newly listed good with a countdown that starts at 3. The
 * Handler ticks once per second, and message 0 decrements and redraws the count. Once the count
 * reaches 0, message 1 is sent, which closes the screen. Tapping the picture opens the good's
 * detail screen. Tapping the skip area just closes. Both taps first clear all pending handler
 * messages so no late tick runs after finishing.
 */
package com.solratia.buyer.activity.today;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 今日上新
 * 
 */
public class TodayOnSaleActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.today_onsale_good_pic)
	private ImageView mImageView;

	@ViewInject(R.id.today_onsale_time)
	private TextView mTodayTime;

	@ViewInject(R.id.today_onsale_jump)
	private LinearLayout mTodayJump;

	private Long mGoodsId;
	/**
	 * Seconds left on the countdown; it is decremented only by the handler.
	 */
	private int count = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_onsale);
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * 初始化图片和倒计时
	 */
	private void initView() {
		Bundle extras = this.getIntent().getExtras();
		// The id is read as a serializable Long and later passed to the detail screen under the
		// key "id". The picture path is appended to the image host to form the URL.
		mGoodsId = (Long) extras.getSerializable("today_onsale_good_id");
		String url = (String) extras.getSerializable("today_onsale_good_pic");
		ImageLoader.getInstance().displayImage("http://img.shop.example/" + url, mImageView);
		// 添加点击事件
		mImageView.setOnClickListener(this);
		mTodayJump.setOnClickListener(this);
		// 设置第一次进来是显示3秒
		mTodayTime.setText(getString(R.string.today_on_sale_value, count));
		// The first tick comes one second after the initial "3" is drawn.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Trace: the screen shows 3 at start, then 2, 1 and 0 one second apart. One second after 0,
	 * count is 0 and message 1 is sent, which finishes the screen about four seconds after
	 * opening.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (count != 0) {
					count--;
					mTodayTime.setText(getString(R.string.today_on_sale_value, count));
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else if (msg.what == 1) {
				finish();
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.today_onsale_good_pic:
				UIUtils.openActivity(this, GoodDetailActivity.class, "id", mGoodsId);
				// Clearing pending messages stops the countdown from redrawing or calling finish
				// again after this screen has already closed.
				handler.removeCallbacksAndMessages(null);
				finish();
				break;
			case R.id.today_onsale_jump:
				handler.removeCallbacksAndMessages(null);
				finish();
				break;
		}
	}
}
