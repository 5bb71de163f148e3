/*
 * Shows one pager page per floor passed in through the starting intent, with a tab indicator above
 * the pages and a check box that opens a popup grid of all floor names. instantiateItem creates an
 * OverseasListController for each position once and caches it. A page loads its goods when it is
 * selected. Network results reach the activity through setHttpRequestData and are passed to the
 * listener of the most recently activated controller, so only that page handles them.
 */
package com.solratia.buyer.overseas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.viewpager.indicator.TabPageIndicator;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class OverseasListActivity extends BaseActivity implements View.OnClickListener, 
	ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener{
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.tpi_overseaslist)
	private TabPageIndicator mIndicator;
	@ViewInject(R.id.vp_overseaslist)
	private ViewPager mViewPager;
	@ViewInject(R.id.cb_overseaslist)
	private CheckBox mCbAll;
	//显示场馆总数
	@ViewInject(R.id.tv_overseaslist_num)
	private TextView mTvNum;
	//PopupWindow部分
	private PopupWindow mPw;
	private View popupView;
	
	private List<ModuleFloorViewVo> mOverseaGridData;
	/**
	 * Holds the page to show first, read from the intent; it is -1 when the extra is absent, and
	 * initData turns that into page 0.
	 */
	private int firstShowPosition;
	/**
	 * Holds the positions whose controller already exists; add returns false for a repeat, which
	 * tells instantiateItem to reuse the cached controller.
	 */
	private HashSet<Integer> positionSet;
	/**
	 * Stays true until the first controller is created, so only that controller loads at creation
	 * time.
	 */
	private boolean firstIn = true;
	/**
	 * Maps page positions to controllers; entries are never removed, so a page the pager destroyed
	 * comes back with its earlier controller and view.
	 */
	private SparseArray<OverseasListController> overseaMaps;
	/**
	 * Holds the listener of the most recently activated page; it stays null until the first page
	 * is instantiated.
	 */
	private HttpRequestResultListener httpRequestResultListener ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏系统标题栏
		setContentView(R.layout.activity_overseaslist);
		ViewUtils.inject(this);
		positionSet = new HashSet<Integer>();
		overseaMaps = new SparseArray<OverseasListController>();
		// initData must run before initPopupWindow, because the grid adapter is built from the
		// floor list that initData reads.
		initData();
		initEvent();
		initPopupWindow();
	}
	
	private void initData(){
		mTvTitle.setText("海外精品");
		//场馆信息
		Bundle bundle = getIntent().getExtras();
		// The intent extras must hold a HashMap under the key arraylist whose arraylist entry is
		// the floor list; if either is missing, these lines throw NullPointerException.
		HashMap<String, List<ModuleFloorViewVo>> map = (HashMap<String, List<ModuleFloorViewVo>>)bundle.getSerializable("arraylist");
		mOverseaGridData =  map.get("arraylist");
		
		mTvNum.setText("全部场馆" + mOverseaGridData.size() + "个");
		//初始选中的位置
		firstShowPosition = bundle.getInt("position",-1 );
		mViewPager.setAdapter(new OverseasListPagerAdatper(mOverseaGridData));
		
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(this);
		
		if(firstShowPosition!=-1){
			mIndicator.setCurrentItem(firstShowPosition);
		}else{
			mIndicator.setCurrentItem(0);
		}
		
	}
	
	private void initPopupWindow(){
		popupView = View.inflate(this, R.layout.gridview_layout, null);
		GridView allCountries = (GridView) popupView.findViewById(R.id.gv_overseaslist_all);
		allCountries.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除selector
		allCountries.setAdapter(new CountryAdapter(mOverseaGridData));
		
		mPw = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Toggles the popup: an open popup is closed; otherwise its content grows downward from its
	 * top edge over 200 ms and the window opens just below the indicator, with fillAfter keeping
	 * the full size after the animation.
	 */
	private void showPopupWindow(){
		if(mPw!=null){
			if(mPw.isShowing()){
				mPw.dismiss();
			}else{
				//设置动画，让PopupWindow不会跳一下
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.0f);
		        animation.setDuration(200);
		        animation.setFillAfter(true);
		        popupView.startAnimation(animation);
		        
				mPw.showAsDropDown(mIndicator);
			}
		}
	}
	
	private void initEvent(){
		mIvBack.setOnClickListener(this);
		mCbAll.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			if (mPw != null) {
				mPw.dismiss();
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// A position not yet instantiated has no controller and is ignored. Otherwise that page
		// becomes the result receiver and runs initData again, which rebuilds its list and
		// requests the first rows, so revisiting a page reloads it.
		OverseasListController overseasListController = overseaMaps.get(position);
		if(overseasListController!=null){
			httpRequestResultListener =overseasListController.getHttpRequestListener();
			overseasListController.initData();
		}
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Every result goes to the current page's listener, so at least one page must have been
		// instantiated; with none the listener is null and this call throws.
		httpRequestResultListener.setHttpRequestResultListener(data);

	}

	private class OverseasListPagerAdatper extends PagerAdapter{

		private List<ModuleFloorViewVo> datas;
		public OverseasListPagerAdatper(List<ModuleFloorViewVo> datas) {
			super();
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas!=null?datas.size():0;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object){
			// Only the view is removed; its controller stays in overseaMaps for reuse.
			container.removeView((View) object);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return datas.get(position).getFloorname();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			OverseasListController controller = null;
			// The first visit to a position builds and caches a controller; later visits reuse it
			// and add its same root view to the container again.
			if(positionSet.add(position)){
				controller = new OverseasListController(OverseasListActivity.this, datas.get(position),"海外精品");
				overseaMaps.put(position, controller);
				// Only the first controller ever created loads here and becomes the result
				// receiver; every other page loads when onPageSelected reaches it.
				if(firstIn){
					httpRequestResultListener =controller.getHttpRequestListener();
					controller.initData();
					firstIn = false;
				}
			}else{
				controller = overseaMaps.get(position);
			}
			
			View rootView = controller.getRootView();
			container.addView(rootView);
			
			return rootView;
		}
	}
	
	private class CountryAdapter extends BaseBaseAdapter<ModuleFloorViewVo>{
		public CountryAdapter(List<ModuleFloorViewVo> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView,ViewGroup parent) {
			if(convertView==null){
				convertView = View.inflate(OverseasListActivity.this, R.layout.textview_item, null);
			}
			TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_overseaslist_gv);
			tvName.setText(datas.get(position).getFloorname());
			//Item点击事件,使ViewPager根据item的位置切换到对应的场馆
			final int mPosition = position;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// showPopupWindow closes the open popup, unchecking the box hides the count
					// through onCheckedChanged, and the pager then moves to the tapped floor.
					showPopupWindow();
					mCbAll.setChecked(false);
					mIndicator.setCurrentItem(mPosition);
				} 
			});
			return convertView;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking shows the floor count and toggles the popup open; unchecking closes the popup
		// and hides the count.
		if(isChecked){
			mTvNum.setVisibility(View.VISIBLE);
			showPopupWindow();
		}else{
			if(mPw!=null){
				mPw.dismiss();
			}
			mTvNum.setVisibility(View.GONE);
		}
	} 

	

}
