/*
 * Shows the floors passed in through the intent as a tabbed pager. Each page is an
 * OverseasListController that is created the first time its position is instantiated and cached in
 * overseaMaps. Network replies arrive in setHttpRequestData, which first forwards them to the
 * current page's listener. For "oversea_list.do" it then builds the class grid and requests brands
 * for the first class. For "goodsBrand_list.do" it builds the brand grid and asks the page
 * controller to request the first brand's goods. A checkbox toggles a popup grid of all floors,
 * which jumps the pager to the chosen floor.
 */
package com.solratia.buyer.specilsale;

import android.content.Context;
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
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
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
import com.solratia.buyer.overseas.OverseasListController;
import com.solratia.buyer.specilsale.model.GoodsBrandVo;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.viewpager.indicator.TabPageIndicator;
import com.solratia.buyer.vo.GoodsClassVoList;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SpecilSaleListActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
	@ViewInject(R.id.vp_specilsalelist)
	private ViewPager mViewPager;
	@ViewInject(R.id.tpi_specilsalelist)
	private TabPageIndicator mIndicator;
	@ViewInject(R.id.cb_specilsalelist)
	private CheckBox mCbAll;
	@ViewInject(R.id.brand_union_class_grid)
	private GridView mBrandUnionClassGrid;
	@ViewInject(R.id.brand_union_brand_grid)
	private GridView mBrandUnionBrandGrid;
	@ViewInject(R.id.tv_specilsale_num)
	private TextView mTvNum;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	/**
	 * Page controllers keyed by pager position. They are created once in instantiateItem and
	 * reused, and positionSet records which positions already have one.
	 */
	private SparseArray<OverseasListController> overseaMaps;
	private List<ModuleFloorViewVo> mOverseaGridData;
	private PopupWindow mPw;
	private View popupView;
	/**
	 * Listener of the page that should receive the next goods reply, because setHttpRequestData
	 * forwards every response to it. It is reassigned in onPageSelected, when the first page is
	 * instantiated, and when a brand list arrives.
	 */
	private HttpRequestResultListener httpRequestResultListener;

	private int mClassCurrentPosition = 0; // 大类的当前位置
	private int mBrandCurrentPosition = 0; // 品牌的当前位置
	private int mPageSelectedPosition = 0; // viewPager的页数
	/**
	 * Only the first page the pager instantiates calls its own initData from instantiateItem; the
	 * pages after it load from onPageSelected.
	 */
	private boolean firstIn = true; // 是否第一次进入
	private HashSet<Integer> positionSet;
	private int firstShowPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specilsalelist);
		ViewUtils.inject(this);
		// Both collections are created before initData because attaching the adapter lets the
		// pager call instantiateItem, which writes to them.
		positionSet = new HashSet<Integer>();
		overseaMaps = new SparseArray<OverseasListController>();
		initData();
		initEvent();
		// initPopupWindow runs after initData because its grid adapter needs mOverseaGridData.
		initPopupWindow();
	}

	private void initData() {
		mTvTitle.setText("品牌联盟");
		// Only the presence of a "money" extra switches the title; its value is never read.
		if(getIntent().hasExtra("money")){
			mTvTitle.setText("大健康");
		}
		Bundle ex = getIntent().getExtras();
		// Precondition: the extras carry a serializable HashMap whose "arraylist" entry is the
		// floor list. The pager, the popup grid and the count text all share this one list.
		mOverseaGridData = (List<ModuleFloorViewVo>) ((HashMap) ex.getSerializable("arraylist")).get("arraylist");
		mTvNum.setText("全部场馆" + mOverseaGridData.size() + "个");
		 // -1 means no starting page was requested, so the first page is shown.
		 firstShowPosition = ex.getInt("position",-1);
		mViewPager.setAdapter(new OverseasListPagerAdatper(mOverseaGridData));
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(this);
		if(firstShowPosition!=-1){
			mIndicator.setCurrentItem(firstShowPosition);
		}else{
			mIndicator.setCurrentItem(0);
				}
		}

	private void initPopupWindow() {
		popupView = View.inflate(this, R.layout.gridview_layout, null);
		GridView floorGrid = (GridView) popupView.findViewById(R.id.gv_overseaslist_all);
		floorGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		floorGrid.setAdapter(new FloorAdapter(mOverseaGridData));
		mPw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	// 设置弹出PopupWindow全部商品窗口
	private void showPopupWindow() {
		// Works as a toggle: calling it while the popup is showing dismisses it.
		if (mPw != null) {
			if (mPw.isShowing()) {
				mPw.dismiss();
			} else {
				// 设置动画效果
				ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0);
				// Scales only vertically, from 0 to full height, pivoting on the top edge at the
				// horizontal centre. The grid therefore unrolls downward from under the tab
				// indicator over 200 ms.
				animation.setDuration(200);
				animation.setFillAfter(true);
				popupView.startAnimation(animation);
				mPw.showAsDropDown(mIndicator);
			}
		}
	}

	private void initEvent() {
		mIvBack.setOnClickListener(this);
		mCbAll.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			// The popup is dismissed before finish so it is not left showing over the closing
			// activity.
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
		// Both highlights go back to the first item because the new page's replies rebuild both
		// grids.
		mClassCurrentPosition = 0;
		mBrandCurrentPosition = 0;
		mPageSelectedPosition = position;
		// 得到当前页面的指针
		OverseasListController overseasListController = overseaMaps.get(position);
		// A page with no controller yet requests nothing here, and the listener stays on the
		// previous page.
		if (overseasListController != null) {
			httpRequestResultListener = overseasListController.getHttpRequestListener();
			overseasListController.initData();
		}

	}

	@Override
	public void setHttpRequestData(final Intent data) {
		// Every response goes first to the current page's listener so that page can take its own
		// goods data. The branches below then read the same Intent for the class and brand grids.
		// The flags hold the hash code of the action name, which tells which request answered.
		super.setHttpRequestData(data);
		// 设置请求数据
		httpRequestResultListener.setHttpRequestResultListener(data);

		if ("oversea_list.do".hashCode() == data.getFlags()) {
			ModuleVo responseVo = (ModuleVo) data.getSerializableExtra("oversea_list.do");
			if (responseVo != null) {
				// Any return code other than "1" leaves both grids as they were and shows no
				// message.
				if ("1".equals(responseVo.getReturnCode())) {
					final List<GoodsClassVoList> goodsClassVoList = responseVo.getGoodsClassVoList();
					// The brand grid is hidden too, because brands are only requested per class.
					if (goodsClassVoList != null && goodsClassVoList.size() > 0) {
						// 设置大分类
						mBrandUnionClassGrid.setVisibility(View.VISIBLE);
						// The class grid is rebuilt on each list reply, and brands for class 0 are
						// requested at once, matching mClassCurrentPosition being 0.
						final ClassAdapter classAdapter = new ClassAdapter(this, goodsClassVoList);
						mBrandUnionClassGrid.setAdapter(classAdapter);
						mBrandUnionClassGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
						mBrandUnionClassGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								// Records the tapped class so ClassAdapter colours it red on
								// refresh, then requests that class's brands.
								mClassCurrentPosition = position;
								classAdapter.notifyDataSetChanged();
								// 根据大类设置不同Id进行请求品牌
								requestBrandData(goodsClassVoList.get(position).getId());
							}
						});

						// 请求品牌
						requestBrandData(goodsClassVoList.get(0).getId());
					} else {
						mBrandUnionClassGrid.setVisibility(View.GONE);
						mBrandUnionBrandGrid.setVisibility(View.GONE);
					}
				}
			} else {
				ShowToast.show(UIUtils.getContext(), UIUtils.getResources().getString(R.string.net_request_fail));
			}
		} else if (data.getFlags() == "goodsBrand_list.do".hashCode()) {
			// 大分类点击后查询品牌信息
			final ModuleVo moduleVo = (ModuleVo) data.getSerializableExtra("goodsBrand_list.do");

			// A null or unsuccessful brand reply changes nothing and shows no message.
			if (moduleVo != null && "1".equals(moduleVo.getReturnCode())) {
				final List<GoodsBrandVo> goodsBrandVoList = moduleVo.getGoodsBrandVoList();
				if (goodsBrandVoList != null && goodsBrandVoList.size() > 0) {
					// 设置品牌显示
					mBrandUnionBrandGrid.setVisibility(View.VISIBLE);
					final BrandAdapter brandAdapter = new BrandAdapter(this, goodsBrandVoList);
					mBrandUnionBrandGrid.setAdapter(brandAdapter);
					mBrandUnionBrandGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
					// The brand grid drives the page that was selected when the reply arrived.
					// That page's listener takes over so its goods reply is forwarded to it.
					final OverseasListController overseasListController = overseaMaps.get(mPageSelectedPosition);
					httpRequestResultListener = overseasListController.getHttpRequestListener();
					mBrandUnionBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							mBrandCurrentPosition = position;
							brandAdapter.notifyDataSetChanged();
							// The tapped brand's id goes to the page controller's requestData.
							overseasListController.requestData(goodsBrandVoList.get(position).getId());
						}
					});

					// The first brand is requested right away, matching mBrandCurrentPosition
					// being 0.
					overseasListController.requestData(goodsBrandVoList.get(0).getId());
				} else {
					mBrandUnionBrandGrid.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking shows the venue count and the popup, and unchecking hides both. A tap in the
		// popup grid unchecks the box, which comes back here.
		if (isChecked) {
			// 悬浮窗口
			mTvNum.setVisibility(View.VISIBLE);
			showPopupWindow();
		} else {
			if (mPw != null) {
				mPw.dismiss();
			}
			mTvNum.setVisibility(View.GONE);
		}

	}

	/**
	 * Class grid adapter; the selected class is drawn in red text.
	 */
	public class ClassAdapter extends BaseBaseAdapter<GoodsClassVoList> {

		public ClassAdapter(Context context, List<GoodsClassVoList> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_checkbox, null);
			}
			TextView content = SuperViewHolder.get(convertView, R.id.item_check_box_text);
			content.setText(datas.get(position).getClassName());
			// Both branches set a colour so a recycled view does not keep the previous item's
			// highlight.
			if (mClassCurrentPosition == position) {
				content.setTextColor(UIUtils.getColor(R.color.text_red_color));
			} else {
				content.setTextColor(ResourceUtils.getResColor(R.color.text_normal_color));
			}
			return convertView;
		}
	}

	/**
	 * 品牌的适配器
	 */
	public class BrandAdapter extends BaseBaseAdapter<GoodsBrandVo> {

		public BrandAdapter(Context context, List<GoodsBrandVo> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_checkbox, null);
			}
			TextView content = SuperViewHolder.get(convertView, R.id.item_check_box_text);
			content.setText(datas.get(position).getGoodsBrandName());
			// The background is cleared on unselected items so a recycled view loses the red
			// frame.
			if (mBrandCurrentPosition == position) {
				content.setBackgroundResource(R.drawable.bg_red_rectange);
			} else {
				content.setBackground(null);
			}
			return convertView;
		}

	}

	// 标签的适配器
	private class OverseasListPagerAdatper extends PagerAdapter {
		/**
		 * This is the same list object as mOverseaGridData, so the page count and tab titles
		 * follow the floors passed in.
		 */
		private List<ModuleFloorViewVo> datas;

		public OverseasListPagerAdatper(List<ModuleFloorViewVo> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {

			return datas != null ? datas.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// instantiateItem returns the page view itself as the key object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is removed. The controller stays in overseaMaps and its root view is
			// added again when the page comes back.
			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			OverseasListController controller;
			// HashSet.add returns true only the first time a position is seen, so each position
			// gets one controller. For example, swiping 0→2→0 re-adds page 0's existing root view
			// instead of building a new one.
			if (positionSet.add(position)) {
				controller = new OverseasListController(SpecilSaleListActivity.this,
						datas.get(position), "品牌联盟");
				overseaMaps.put(position, controller);
				if (firstIn) {
					httpRequestResultListener = controller.getHttpRequestListener();
					controller.initData();
					firstIn = false;

				}
			} else {
				controller = overseaMaps.get(position);
			}
			View rootView = controller.getRootView();
			container.addView(rootView);
			return rootView;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return datas.get(position).getFloorname();
		}

	}

	// 全部商品的适配器
	private class FloorAdapter extends BaseBaseAdapter<ModuleFloorViewVo> {

		public FloorAdapter(List<ModuleFloorViewVo> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = View.inflate(SpecilSaleListActivity.this, R.layout.textview_item, null);
			}
			TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_overseaslist_gv);
			tvName.setText(datas.get(position).getFloorname());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is open at this point, so this call dismisses it, and unchecking
					// then hides the count. The highlights are reset before setCurrentItem moves
					// the pager to the tapped floor.
					showPopupWindow();
					mCbAll.setChecked(false);
					mClassCurrentPosition = 0;
					mBrandCurrentPosition = 0;
					mIndicator.setCurrentItem(position);
				}
			});
			return convertView;
		}
	}

	/**
	 * 请求品牌的数据
	 */
	private void requestBrandData(Long id) {
		// Requests page 1 of the brands for class id. The reply is handled by the
		// goodsBrand_list.do branch of setHttpRequestData.
		ModuleVo requestVo = new ModuleVo();
		requestVo.setGcId(id);
		requestVo.setCurrentPage(String.valueOf(1));
		HttpRequest.sendHttpPost("goodsBrand_list.do", requestVo, SpecilSaleListActivity.this);

	}
}
