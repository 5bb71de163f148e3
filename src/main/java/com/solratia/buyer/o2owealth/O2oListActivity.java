/*
 * Shows a paged, sortable list of offline stores, either for one chosen module or for stores near
 * the user. onCreate injects the views, reads the title and module id from the extras, sets up the
 * pull-to-refresh list and asks for a location fix. A sort change, a pull-down or a category pick
 * in the popup clears the list, resets to page 1 and calls requestSortData, while a pull-up asks
 * for the next page. Replies arrive in setHttpRequestData, which appends stores or, depending on
 * isMore, shows either a "no more data" toast or the empty view. In nearby mode the first load is
 * started by the location callback.
 */
package com.solratia.buyer.o2owealth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.O2OStoreListVo;
import com.solratia.buyer.vo.O2OStoreVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * O2O线下详细列表页
 */
public class O2oListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TencentLocationListener, PullToRefreshBase.OnRefreshListener2{

	@ViewInject(R.id.head_title)
	private TextView mTvTitle;

	@ViewInject(R.id.head_left)
	private ImageView mIvBack;

	@ViewInject(R.id.head_right)
	private ImageView mIvClassify;



	@ViewInject(R.id.o2o_list_rg)
	private RadioGroup mSortRoot;

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;

	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;

	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvEmptyDes;

	/**
	 * 默认选中的排序项
	 */
	@ViewInject(R.id.o2o_list_rb1)
	private  RadioButton mSortView1;

	/**
	 * The adapter and mGoodsVoLists share one list, so each change to the list is followed by
	 * notifyDataSetChanged.
	 */
	private FloorAdapter mFloorAdapter;
	private List<O2OStoreVo> mGoodsVoLists;

	private TencentLocationManager mLocationManager;
	private View popupView;
	private PopupWindow mPw;

	//用户点击数据ID
	private int mModuleId;//当选中附近店铺时index为－1
	/**
	 * One-based page sent as a string; every reload path sets it back to 1 and a pull-up raises it
	 * by one.
	 */
	private int currentPage = 1;
	/**
	 * Values 0 to 3 match radio buttons rb1 to rb4; in nearby mode the first value comes from the
	 * "store_nearby" extra instead.
	 */
	private int sortType = 0;//默认排序方式

	/**
	 * Both stay null until the first successful fix, so any request made before that carries no
	 * coordinates.
	 */
	private Double mLatitude;
	private Double mLongitude;

	/**
	 * True once a page with stores has arrived since the last reset; an empty or failed reply then
	 * shows a toast instead of the empty view.
	 */
	private boolean isMore = false;
	/**
	 * While true, the module id is left out of the request and each location fix starts a load;
	 * picking a category sets it to false.
	 */
	private boolean isNearBy = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_o2olist);
		ViewUtils.inject(this);
		initView();
		mIvBack.setOnClickListener(this);
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// When the list is opened without a "cooperation" or "position" extra, the title defaults
		// to the nearby-stores label and mModuleId defaults to -1.
		String string = bundle.getString("cooperation", "附近店铺");
		mModuleId = bundle.getInt("position", -1);
		mTvTitle.setText(string);
		initPtrView();
		initLocation();
	}

	/**
	 * 初始化pulltorefresh_listview
	 */
	private void initPtrView() {
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);
		mGoodsVoLists = new ArrayList<O2OStoreVo>();
		mFloorAdapter = new FloorAdapter(this,mGoodsVoLists);
		refreshableView.setAdapter(mFloorAdapter);

		if (getIntent().hasExtra("store_nearby")) {//如果含有附近店铺标题信息，用于判断数据来源
			sortType = getIntent().getIntExtra("store_nearby", 0);
			List<ModuleFloorViewVo> storeclassifyData = (List<ModuleFloorViewVo>)getIntent().getSerializableExtra("store_classify");
			initPopupWindow(storeclassifyData);
			// The group is checked before the listener is attached, so this selection starts no
			// request and keeps the sortType read from the extra.
			mSortRoot.check(R.id.o2o_list_rb4);
			mSortRoot.setOnCheckedChangeListener(this);
			isNearBy = true;
			mIvClassify.setVisibility(View.VISIBLE);
			mIvClassify.setImageResource(R.drawable.o2o_store_classify);
			mIvClassify.setOnClickListener(this);
		}else {
			// The listener is attached first, so checking rb1 calls onCheckedChanged when rb1 was
			// not already checked; that sets sortType 0 and sends the first request, possibly
			// before any location fix.
			mSortRoot.setOnCheckedChangeListener(this);
			mSortView1.setChecked(true);
		}

	}


	/**
	 * 初始化定位并请求位置更新
	 */
	private void initLocation(){
		mLocationManager = TencentLocationManager.getInstance(this);
		// Asks for updates every 500 ms with direction allowed, but onLocationChanged removes the
		// listener after its first callback.
		TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(0).setInterval(500).setAllowDirection(true);
		mLocationManager.requestLocationUpdates(request,this);
	}

	/**
	 * 请求服务器数据
	 */
	private void requestSortData() {
		O2OStoreListVo moduleVo = new O2OStoreListVo();
		// Only latitude is tested because onLocationChanged always sets both values together; new
		// BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long decimal.
		if (mLatitude != null) {
			moduleVo.setLatitude(new BigDecimal(mLatitude));
			moduleVo.setLongitude(new BigDecimal(mLongitude));
		}
		if (!isNearBy) {
			moduleVo.setModuleId(mModuleId);
		}
		moduleVo.setSearchType(String.valueOf(sortType));//展示方式
		moduleVo.setCurrentPage(String.valueOf(currentPage));
		// The reply comes back through setHttpRequestData.
		HttpRequest.sendHttpPost("sort_Store.do", moduleVo, this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// A reply is matched when its intent flags equal the hash of the action name, and the same
		// name is the key of the serialized response.
		if (data.getFlags() == "sort_Store.do".hashCode()) {
			O2OStoreListVo responseVo = (O2OStoreListVo) data.getSerializableExtra("sort_Store.do");
			if (responseVo != null) {
				if ("1".equals(responseVo.getReturnCode())) {
					List<O2OStoreVo> storeVoList = responseVo.getStoreVoList();
					// A page with stores is appended. Setting isMore here means a later empty page
					// only shows a toast and leaves the loaded rows in place.
					if (storeVoList!= null && storeVoList.size()>0) {
						mPtrView.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						isMore = true;
						mGoodsVoLists.addAll(storeVoList);
						mFloorAdapter.notifyDataSetChanged();
					}else {
						// For example, page 1 returns ten stores and then page 2 returns none: a
						// toast is shown. If page 1 itself is empty, isMore is still false and the
						// empty view replaces the list.
						if (isMore) {
							ShowToast.show(this, "没有更多数据");
						}else {
							mPtrView.setVisibility(View.GONE);
							mEmptyView.setVisibility(View.VISIBLE);
							mTvEmptyDes.setText("没有相关店铺");
						}
					}
				}else {
					if (isMore) {
						ShowToast.show(O2oListActivity.this, "没有更多数据");
					}else {
						mPtrView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						mTvEmptyDes.setText("没有相关店铺");
						ShowToast.show(O2oListActivity.this, responseVo.getResultMsg());
					}
				}
			}
			// Runs for every matching reply, null response included, so the pull indicator always
			// stops.
			mPtrView.onRefreshComplete();
		}
	}

	private class FloorAdapter extends BaseBaseAdapter<O2OStoreVo>{

		public FloorAdapter(Context context, List<O2OStoreVo> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_o2o_floor, null);
			}
			ImageView ivStoreLogo = SuperViewHolder.get(convertView, R.id.item_o2o_iv);
			TextView tvO2oStoreName = SuperViewHolder.get(convertView, R.id.item_o2o_des);
			RatingBar ratingBar =  SuperViewHolder.get(convertView, R.id.o2o_ratingBar);
			TextView tvAddress = SuperViewHolder.get(convertView, R.id.item_o2o_address);
			TextView tvDistance = SuperViewHolder.get(convertView, R.id.item_o2o_floor_distance);

			O2OStoreVo o2OStoreVo = datas.get(position);
			// The logo URL is the fixed image host followed by the store's logo path and file
			// name.
			String url="http://img.example/"+o2OStoreVo.getStoreLogoPath()+"/"+o2OStoreVo.getStoreLogoName();

			ImageLoadHelper.displayImage(url,ivStoreLogo);

			tvO2oStoreName.setText(o2OStoreVo.getStoreName());
			// The credit is cut to a whole number, so 4.7 shows four stars.
			ratingBar.setRating(o2OStoreVo.getStoreCredit().intValue());
			tvAddress.setText("地址："+o2OStoreVo.getStoreAddress());
			tvDistance.setText(o2OStoreVo.getDistance());

			// The listener is set again on every bind, so a recycled row opens the store now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					String storeName = o2OStoreVo.getStoreName();
					BigDecimal descriptionEvaluate = o2OStoreVo.getStoreDescriptionEvaluate();
					Long storeId = o2OStoreVo.getStoreId();
					// The keys are reused: "position" carries the description rating as a float,
					// "cooperation" the store name and "money" the store id.
					bundle.putFloat("position", descriptionEvaluate.floatValue());
					bundle.putString("cooperation", storeName);
					bundle.putLong("money", storeId);
					UIUtils.openActivity(O2oListActivity.this, MyStoreActivity.class,bundle);
				}
			});

			return convertView;
		}

	}



	/**
	 * 初始化附近店铺PopupWindow
	 */
	private void initPopupWindow(final List<ModuleFloorViewVo> storeclassifyData) {
		// Only the nearby path builds the popup; otherwise mPw stays null and showPopupWindow does
		// nothing.
		popupView = View.inflate(this, R.layout.gridview_layout, null);
		GridView classifyGrid = (GridView) popupView.findViewById(R.id.gv_overseaslist_all);
		classifyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classifyGrid.setAdapter(new StoreClassifyAdapter(storeclassifyData));
		// Full width and content height; the transparent background drawable is set along with it.
		mPw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private class StoreClassifyAdapter extends BaseBaseAdapter<ModuleFloorViewVo>{

		public StoreClassifyAdapter( List<ModuleFloorViewVo> storeclassifyData) {
			super(storeclassifyData);
		}

		@Override
		public View initConvertView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(UIUtils.getContext(), R.layout.textview_item, null);
			}
			TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_overseaslist_gv);
			tvName.setText(datas.get(position).getFloorname());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// showPopupWindow toggles, and the popup is showing when a cell is tapped, so
					// this call closes it.
					showPopupWindow();
					mTvTitle.setText(datas.get(position).getFloorname());
					// With nearby mode off, requestSortData sends this category's id; the current
					// sortType is kept.
					isNearBy = false;
					currentPage = 1;
					mGoodsVoLists.clear();
					isMore = false;
					mFloorAdapter.notifyDataSetChanged();
					mModuleId = datas.get(position).getId();
					requestSortData();
				}
			});
			return convertView;
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		// Only nearby mode gives this button a listener, so this case is reached only there.
		case R.id.head_right:
			showPopupWindow();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示popupWindow
	 */
	private void showPopupWindow() {
		if (mPw != null) {
			if (mPw.isShowing()) {
				mPw.dismiss();
			}else{
				// The pivot is the view's horizontal centre and top edge, so the popup grows downward
				// from height 0 to full height over 200 ms.
				ScaleAnimation ant = new ScaleAnimation(1.0f, 1.0f, 0.0f,  
						1.0f,  
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);  
				ant.setDuration(200);  
				// fillAfter keeps the full-height final frame after the animation ends.
				ant.setFillAfter(true);
				popupView.startAnimation(ant);
				// The popup opens anchored under the title text.
				mPw.showAsDropDown(mTvTitle);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// The state is reset before the new sort is chosen, so its results replace the old rows
		// instead of being appended to them.
		currentPage = 1;
		isMore = false;
		mGoodsVoLists.clear();
		mFloorAdapter.notifyDataSetChanged();
		// An id not listed here keeps the current sortType.
		switch (checkedId) {
		case R.id.o2o_list_rb1:
			sortType = 0;
			break;

		case R.id.o2o_list_rb2:
			sortType = 1;
			break;
		case R.id.o2o_list_rb3:
			sortType = 2;
			break;
		case R.id.o2o_list_rb4:
			sortType = 3;
			break;
		}
		requestSortData();
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int error,
			String reason) {
		// A zero error code is treated as success; any other code leaves the coordinates as they
		// were and shows a toast.
		if (error == 0) {
			System.out.println(tencentLocation.toString());
			mLatitude = tencentLocation.getLatitude();
			mLongitude = tencentLocation.getLongitude();
			if (isNearBy) {//判断是否为附近店铺
				requestSortData();
			}
		}else {
			ShowToast.show(this, "定位失败,请确认是否打开定位功能");
		}
		// Runs on success and on failure, so only the first callback is ever used.
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onStatusUpdate(String provider, int status, String statusDesc) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Same reset as a sort change: page 1, cleared rows and isMore false before reloading.
		currentPage = 1;
		isMore = false;
		mGoodsVoLists.clear();
		mFloorAdapter.notifyDataSetChanged();
		requestSortData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Requests the next page with the current sort and module; its rows are appended in
		// setHttpRequestData.
		currentPage++;
		requestSortData();
	}
}
