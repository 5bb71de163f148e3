/*
 * Static screen that sets its title, shows the bean usage-rule layout and returns when the back
 * arrow is tapped.
 */
package com.solratia.buyer.angel_bean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 感恩豆使用规则界面
 */
public class AngelBeanRuleActivity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.head_left)
	ImageView mIvBack; // 左边的图像中，返回图像
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_angel_bean_rule);
		// Injection fills the annotated fields, so it has to come before they are used below.
		ViewUtils.inject(this);
		// 1.head部分初始化数据
		mTvTitle.setText("感恩豆使用规则");
		// 2.添加监听器
		mIvBack.setOnClickListener(this); // 返回事件监听器
	}


	@Override
	public void onClick(View view) {// 这里只是针对,返回箭头的点击事件
		onBackPressed();
	}
}
