/*
 * Builds the home-page banner: a ViewPager of image pages with a row of dots under it, plus
 * optional automatic paging. initView inflates the layout, injects the annotated views and then
 * sets up the pager, so the pager, the dots and the switch task exist only after it runs. Page
 * changes reach onPageSelected, which recolors the dots. Touches and scroll-idle events stop and
 * restart the switch task, so auto paging pauses while the user holds the banner.
 * notifyDataSetChanged and start depend on that setup having already run.
 */
package com.solratia.buyer.controller.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.BannerAdapter;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.dao.SwitchTask;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.FocusViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**为首页的轮播图请求数据的控制器
 * */
public class BannerController extends TabController<ImageView> implements ViewPager.OnPageChangeListener,View.OnTouchListener{

	@ViewInject(R.id.ll_banner_points)          
	private LinearLayout mPointContainer;   //轮播图下面的点的容器
	/**
	 * Created only when scrolling was requested, so otherwise it stays null; onTouch,
	 * onPageScrollStateChanged and start reach it only behind that same flag.
	 */
	private SwitchTask mSwitchTask;          //自动循环切换图片时使用的 Handler 的封装
	private BannerAdapter bannerAdapter;    //轮播图页面更的适配器
	@ViewInject(R.id.vp_banner)                
	private FocusViewPager mViewPager;      //轮播图的 ViewPager
	
	public BannerController(Context context, List<ImageView> datas) {
		super(context, datas);
	}
	public BannerController(Context context, List<ImageView> datas,boolean needScroll) {
		super(context, datas,needScroll);
	}

	/**
	 * 初始化轮播图的视图
	 */
	@Override
	protected View initView(Context context) {
		mRootView = View.inflate(mContext, R.layout.banner_content, null);
		//注入
		ViewUtils.inject(this, mRootView);
		initViewPager();
		return mRootView;
	}
	
	private void initViewPager(){
		// A null or empty list gets one placeholder image, so the adapter has at least one page
		// and one dot is drawn.
		if(mDatas == null){
			mDatas = new ArrayList<ImageView>();
		}
		if(mDatas.isEmpty()){
			ImageView defaultIv = new ImageView(mContext);
			defaultIv.setImageResource(R.drawable.default_banner_loading02);
			defaultIv.setScaleType(ImageView.ScaleType.FIT_XY);
			mDatas.add(defaultIv);
		}
		//拿到 ViewPager 的适配器，进行初始化
		if (bannerAdapter == null) {
			bannerAdapter = new BannerAdapter(mDatas);
		}
		// createPoint sizes the dot row from mDatas, the same list the adapter was built over.
		mViewPager.setAdapter(bannerAdapter);
		createPoint();
		mViewPager.setOnPageChangeListener(this);
		if(mNeedScroll){
			if(mSwitchTask == null){
				mSwitchTask = new SwitchTask(mViewPager);
			}
			mSwitchTask.start();
			// The touch listener is attached only here, so onTouch runs only when the switch task
			// exists.
			mViewPager.setOnTouchListener(this);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//按下时暂停自动跳转
			mSwitchTask.stop();
			break;
		case MotionEvent.ACTION_UP:
			//抬起时重新开始自动跳转
			mSwitchTask.start();
			break;
		}
		// Returning false leaves the event to the ViewPager, so swipes still work while auto
		// paging is paused.
		return false;   //不消费事件
	}

	/**
	 * 创建 ViewPager 页面改变时对应的点
	 */
	private void createPoint() {
		// One dot per banner image; clearing the old dots first keeps the count equal to the list
		// size after a refresh.
		int length  = mDatas.size();
		//移除点的容器中的所有点对象,刷新时不移除原有的点会不断往添
		mPointContainer.removeAllViews();
		//循环创建点
		for (int i = 0; i < length; i++) {
			//创建点
			View point = new View(mContext);
			//设置点的初始背景
			point.setBackgroundResource(R.drawable.index_img_point);
			//初始化点的布局参数
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2Px(8),UIUtils.dip2Px(8));
			//设置每个点的左间距
			if (i != 0) {
				// Each dot is 8dp square, and every dot after the first gets a 10dp left gap. The
				// first dot starts highlighted to match page 0.
				params.leftMargin = UIUtils.dip2Px(10);
			}else {
				//第一个点为选中状态
				point.setBackgroundResource(R.drawable.index_img_point_cur);
			}
			//添加到点的容器中
			mPointContainer.addView(point, params);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Auto paging resumes once a swipe settles.
		if(mNeedScroll && state == ViewPager.SCROLL_STATE_IDLE){
			mSwitchTask.start();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 当 ViewPager 被选中
	 */
	@Override
	public void onPageSelected(int position) {
		//循环改变点的背景，区分选中与未选中的点
		for (int i = 0; i < mPointContainer.getChildCount(); i++) {
			View view = mPointContainer.getChildAt(i);
			// Only the dot whose index equals the page is highlighted; with three banners and
			// position 1, only the middle dot gets the current background.
			if (i == position) {
				view.setBackgroundResource(R.drawable.index_img_point_cur);
			}else {
				view.setBackgroundResource(R.drawable.index_img_point);
			}
		}
	}

	/**
	 * 刷新 ViewPager 中的数据
	 */
	public void notifyDataSetChanged() {
		//刷新 ViewPager 中的数据
		bannerAdapter.notifyDataSetChanged();
		//创建点
		createPoint();
	}
	public void stop(){
		//停止轮播图的自动切换功能
		if(mSwitchTask != null){
			mSwitchTask.stop();
		}
	}
	/**
	 * Starting is skipped when scrolling was not requested, because the switch task was never
	 * created in that case.
	 */
	public void start(){
		if(mNeedScroll){
			//启动轮播图的自动切换功能
			mSwitchTask.start();
		}
	}
}
