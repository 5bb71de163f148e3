/*
 * Hosts four pages in a LazyViewPager, each backed by a TabController, with four MemberItemView
 * buttons that highlight the page on show. A button tap or a swipe updates mCurrentPage and points
 * httpRequestResultListener at that page's controller, so setHttpRequestData hands each network
 * reply to the page currently shown. The first controller owns a timer. The timer is paused when
 * another page is chosen and when the activity pauses, and it is destroyed when the activity is
 * destroyed. That controller also refreshes on resume while it is the reply target. The lifecycle
 * methods depend on initViewPagerData having run in onCreate.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.controller.cooperation.AngexHomeController;
import com.solratia.buyer.controller.cooperation.ResultController;
import com.solratia.buyer.controller.cooperation.RuleController;
import com.solratia.buyer.controller.cooperation.ShareController;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.view.LazyViewPager;
import com.solratia.buyer.view.MemberItemView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CooperationBuyActivity extends BaseActivity implements View.OnClickListener,
		LazyViewPager.OnPageChangeListener {

	/**
	 * mCurrentPage 当前的页面
	 */
	private int mCurrentPage = 0;
	/** 返回 */
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	/** 标题 */
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	/** 规则 */
	@ViewInject(R.id.head_text)
	private TextView mTvRule;

	/**
	 * mContainer 加载多个页面的ViewPager
	 */
	@ViewInject(R.id.vp_cooperation)
	private LazyViewPager mContainer;
	/**
	 * mPageDatas 页面数据
	 */
	private List<TabController> mPageDatas;

	/** 一元区 */
	@ViewInject(R.id.miv_cooperation_one)
	private MemberItemView mChangeOne;

	/** 规则 */
	@ViewInject(R.id.miv_cooperation_rule)
	private MemberItemView mRule;

	/** 结果 */
	@ViewInject(R.id.miv_cooperation_result)
	private MemberItemView mResult;

	/** 分享 */
	@ViewInject(R.id.miv_cooperation_share)
	private MemberItemView mShare;

	/**
	 * Kept apart from mPageDatas because onResume, onPause and onDestroy call it directly; it must
	 * be created in onCreate before any of them run.
	 */
	private AngexHomeController cloudLevelOneController;
	private CooperationAdapter adapter;

	/**
	 * Listener of the page that receives HTTP replies. It is compared by identity in onResume.
	 */
	private HttpRequestResultListener httpRequestResultListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperationbuy);
		// 初始化ViewUtils
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		mTvTitle.setText(ResourceUtils.getResString(R.string.title_cooperation));
		mIvBack.setOnClickListener(this);

		initMemberItemView();
		// 初始化ViewPager的数据
		initViewPagerData();
	}

	@Override
	protected void onResume() {
		// The refresh happens only when page 0 is the reply target. After tapping the rule button,
		// for example, the listener belongs to the rule page, so nothing refreshes.
		if (httpRequestResultListener == cloudLevelOneController.getHttpRequestListener()) {
			cloudLevelOneController.refreshData(null);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Paused whichever page is showing.
		cloudLevelOneController.pauseTimer();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		cloudLevelOneController.destroyTimer();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * initViewPagerData 初始化ViewPager的数据
	 */
	private void initViewPagerData() {
		// The insertion order fixes the page indices 0 to 3 that onClick, onPageSelected and
		// pauseTimer rely on.
		mPageDatas = new ArrayList<TabController>();
		cloudLevelOneController = new AngexHomeController(CooperationBuyActivity.this, "一元区");
		// Page 0 is the starting reply target, matching the first button that initMemberItemView
		// marks as selected.
		httpRequestResultListener = cloudLevelOneController.getHttpRequestListener();
		mPageDatas.add(cloudLevelOneController);
		mPageDatas.add(new RuleController(CooperationBuyActivity.this));
		mPageDatas.add(new ResultController(CooperationBuyActivity.this));
		mPageDatas.add(new ShareController(CooperationBuyActivity.this));
		adapter = new CooperationAdapter();
		mContainer.setAdapter(adapter);
		mContainer.setOnPageChangeListener(this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);

		// 处理ViewPager页面中的返回网络的数据
		if (httpRequestResultListener != null) {
			httpRequestResultListener.setHttpRequestResultListener(data);
		}
	}

	/**
	 * initMemberItemView 初始化MemberItemView
	 */
	private void initMemberItemView() {

		// Clears all four buttons first, so that only the first one ends up selected.
		setAllNotSelected();
		mChangeOne.setImageRource(R.drawable.angex_indexicon01);
		mRule.setImageRource(R.drawable.angex_indexicon02);
		mResult.setImageRource(R.drawable.angex_indexicon03);
		mShare.setImageRource(R.drawable.angex_indexicon04);

		mChangeOne.setShopsNumInVisibility();
		mRule.setShopsNumInVisibility();
		mResult.setShopsNumInVisibility();
		mShare.setShopsNumInVisibility();
		// All four buttons get the same underline colour, given as red, green and blue components.
		mChangeOne.setUnderLineColor(0xff, 0x98, 0x3b);
		mRule.setUnderLineColor(0xff, 0x98, 0x3b);
		mResult.setUnderLineColor(0xff, 0x98, 0x3b);
		mShare.setUnderLineColor(0xff, 0x98, 0x3b);
		mChangeOne.setRootViewIsSelected();
		// 调用事件
		initMemberItemViewEvent();
	}

	private void initMemberItemViewEvent() {
		mChangeOne.setRootViewOnClickListener(this);
		mRule.setRootViewOnClickListener(this);
		mResult.setRootViewOnClickListener(this);
		mShare.setRootViewOnClickListener(this);
	}

	private void setAllNotSelected() {
		mChangeOne.setRootViewNoSelected();
		mRule.setRootViewNoSelected();
		mResult.setRootViewNoSelected();
		mShare.setRootViewNoSelected();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case clears every button, highlights the tapped one and records its page index.
		case R.id.miv_cooperation_one:
			setAllNotSelected();
			mChangeOne.setRootViewIsSelected();
			mCurrentPage = 0;
			break;
		case R.id.miv_cooperation_rule:
			setAllNotSelected();
			mRule.setRootViewIsSelected();
			mCurrentPage = 1;
			break;
		case R.id.miv_cooperation_result:
			setAllNotSelected();
			mResult.setRootViewIsSelected();
			mCurrentPage = 2;
			break;
		case R.id.miv_cooperation_share:
			setAllNotSelected();
			mShare.setRootViewIsSelected();
			mCurrentPage = 3;
			break;
		// After onBackPressed, control still reaches the shared steps below, which re-show the
		// unchanged current page and reassign its listener.
		case R.id.head_left:
			onBackPressed();
			break;
		default:
			break;
		}
		// Called after mCurrentPage is updated, so moving away from page 0 stops its timer.
		pauseTimer();
		mContainer.setCurrentItem(mCurrentPage);
		httpRequestResultListener = mPageDatas.get(mCurrentPage).getHttpRequestListener();
	}

	private void pauseTimer() {
		// Nothing is resumed here. Going back to page 0 just skips the pause.
		if (mCurrentPage != 0) {
			cloudLevelOneController.pauseTimer();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The swipe path. Unlike onClick, it also calls refreshData(null) on the newly selected
		// controller.
		setAllNotSelected();
		mCurrentPage = position;
		pauseTimer();
		TabController tabController = mPageDatas.get(mCurrentPage);
		// 处理HTTP返回的数据
		httpRequestResultListener = tabController.getHttpRequestListener();
		tabController.refreshData(null);
		switch (position) {
		case 0:
			mChangeOne.setRootViewIsSelected();
			break;
		case 1:
			mRule.setRootViewIsSelected();
			break;
		case 2:
			mResult.setRootViewIsSelected();
			break;
		case 3:
			mShare.setRootViewIsSelected();
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * CooperationAdapter ViewPager的适配器
	 */
	private class CooperationAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Reports no pages until initViewPagerData has built the list.
			return mPageDatas != null ? mPageDatas.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key returned by instantiateItem is the controller's root view itself.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TabController tabController = mPageDatas.get(position);
			// 将页面的根布局加载进ViewPager中
			View rootView = tabController.getRootView();
			container.addView(rootView);
			// 初始化页面的数据
			tabController.initData();
			return rootView;
		}

	}

}
