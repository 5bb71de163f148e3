/*
 * Lists the stores opened under the signed-in user across three tabs, each backed by its own
 * request name. A tab click clears every highlight, empties the list when switching, and sends a
 * request only for a tab that is not already active; three boolean flags record which tab that is.
 * Replies come through an xUtils callback and are parsed with Gson. mCurrentStore drops replies
 * for a tab the user has left, and the first successful reply also fills the member counts on all
 * three tabs. The inner adapter builds rows straight from mShopsDatas, the list it shares with the
 * activity.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.MemberItemView;
import com.solratia.buyer.vo.ShareUserStoreVo;
import com.solratia.buyer.vo.ShareUserStoreVoList;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表界面
 */
public class ShopsActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	
	@ViewInject(R.id.miv_shops_first)
	private MemberItemView mDirectInvestment;
	
	@ViewInject(R.id.miv_shops_second)
	private MemberItemView mInDirectInvestment;
	
	@ViewInject(R.id.miv_shops_third)
	private MemberItemView mThirdInvestment;
	
	@ViewInject(R.id.shops_details)
	private ListView mShopsDetails;
	
	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;//空数据页布局文件对应的根布局
	
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;//空数据页面的描述信息

	/**
	 * Cleared only by the first successful reply, so the three tab counts are set once, whichever
	 * tab that reply belongs to.
	 */
	private boolean isFirst = true;
	/**
	 * After any tab click exactly one of these three is true; the first starts true because
	 * initListView requests that tab's data at startup.
	 */
	private boolean isFirstClicked = true;
	private boolean isSecondClicked = false;
	private boolean isThirdClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops);

		ViewUtils.inject(this);

		initView();

	}

	/**
	 * 初始化用户界面
	 */
	private void initView() {
		mHeadTitle.setText(ResourceUtils.getResString(R.string.title_personal_shops));
		mHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopsActivity.this.finish();
			}
		});
		initMemberItemView();

		initListView();
	}

	/**
	 * This same list backs ShopsAdapter, which reads rows from it by position.
	 */
	private List<ShareUserStoreVoList> mShopsDatas;
	private ShopsAdapter adapter;

	/**
	 * 初始化LisView
	 */
	private void initListView() {

		mShopsDatas = new ArrayList<ShareUserStoreVoList>();
		adapter = new ShopsAdapter(mShopsDatas);
		mShopsDetails.setAdapter(adapter);
		// The initial load is for the first tab, matching isFirstClicked starting as true.
		requestShopsListData("share_store.do");
	}
	
	/**
	 * 初始化成员开店营业额自定义view的
	 */
	private void initMemberItemView() {
		
		// 设置图片资源文件
		mDirectInvestment.setImageRource(R.drawable.my_store_img_01);
		mInDirectInvestment.setImageRource(R.drawable.my_store_img_01);
		mThirdInvestment.setImageRource(R.drawable.my_store_img_01);

		// 显示成员数量的TextView
		mDirectInvestment.setShopsNumVisibility();
		mInDirectInvestment.setShopsNumVisibility();
		mThirdInvestment.setShopsNumVisibility();

		// 显示成员数量TextView的背景状态
		mDirectInvestment.setShopsNumBackground(R.drawable.tv_shops_num_bg_selector);
		mInDirectInvestment.setShopsNumBackground(R.drawable.tv_shops_num_bg_selector);
		mThirdInvestment.setShopsNumBackground(R.drawable.tv_shops_num_bg_selector);

		//设置底部线条颜色
		mDirectInvestment.setUnderLineColor(1,203,187);
		mInDirectInvestment.setUnderLineColor(1,203,187);
		mThirdInvestment.setUnderLineColor(1,203,187);
		
		//设置默认选中项
		mDirectInvestment.setRootViewIsSelected();
		
		//设置点击事件
		initMemberItemViewEvent();
	}

	/**
	 * 设置点击事件
	 */
	private void initMemberItemViewEvent() {
		mDirectInvestment.setRootViewOnClickListener(this);
		mInDirectInvestment.setRootViewOnClickListener(this);
		mThirdInvestment.setRootViewOnClickListener(this);
	}

	/**
	 * 设置所有的View都非点击
	 */
	private void setAllNotSelected() {
		mDirectInvestment.setRootViewNoSelected();
		mInDirectInvestment.setRootViewNoSelected();
		mThirdInvestment.setRootViewNoSelected();
	}

	@Override
	public void onClick(View v) {
		// All highlights are cleared first, and the switch below re-selects only the clicked tab.
		setAllNotSelected();
		// True when the clicked tab is already active. For example, with the first tab active,
		// clicking the second gives false, so the list is cleared, the flags move and
		// indirect_share_store.do is requested.
		boolean reselected = (v.getId() == R.id.miv_shops_first && isFirstClicked)
				|| (v.getId() == R.id.miv_shops_second && isSecondClicked)
				|| (v.getId() == R.id.miv_shops_third && isThirdClicked);
		// 数据置空
		if(mShopsDatas.size()!=0 && !reselected){
			mShopsDatas.clear();
			adapter.notifyDataSetChanged();
		}
		switch (v.getId()) {
		case R.id.miv_shops_first:
			mDirectInvestment.setRootViewIsSelected();
			isSecondClicked = false;
			isThirdClicked = false;
			// Clicking the tab that is already active requests nothing and keeps its list.
			if (!isFirstClicked) {
				isFirstClicked = true;
				requestShopsListData("share_store.do");
			}
			break;
		case R.id.miv_shops_second:
			isFirstClicked = false;
			isThirdClicked = false;
			mInDirectInvestment.setRootViewIsSelected();
			if (!isSecondClicked) {
				isSecondClicked = true;
				requestShopsListData("indirect_share_store.do");
			}
			break;
		case R.id.miv_shops_third:
			isFirstClicked = false;
			isSecondClicked = false;
			mThirdInvestment.setRootViewIsSelected();
			if (!isThirdClicked) {
				isThirdClicked = true;
				requestShopsListData("super_share_store.do");
			}
			break;

		default:
			break;
		}

	}

	private String mCurrentStore;

	/**
	 * 请求店铺列表数据
	 */
	private void requestShopsListData(final String shareStore) {

		// Records the latest request name before sending, so onSuccess can tell whether its reply
		// is still wanted.
		mCurrentStore = shareStore;
		
		// The loading indicator is closed in onFailure and in an onSuccess whose request name
		// still matches mCurrentStore.
		ShowToast.showLoading(UIUtils.getContext(), "");
		
		ShareUserStoreVo vo = new ShareUserStoreVo();
		vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
		HttpRequest.sendPost(shareStore, vo, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 关闭加载提示
				ShowToast.cancle();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				// For example, if the user taps the second tab and then the first, the late reply
				// for indirect_share_store.do no longer equals "share_store.do" and is ignored.
				if (!shareStore.equals(mCurrentStore)) {
					return;
				}

				System.out.println("result = " + arg0.result);

				Gson gson = new Gson();
				ShareUserStoreVo userStoreVo = gson.fromJson(arg0.result, ShareUserStoreVo.class);
				
				ShowToast.cancle();

				// reset datas
				if(mShopsDatas.size()!=0){
					mShopsDatas.clear();
					adapter.notifyDataSetChanged();
				}
				
				if (null != userStoreVo && userStoreVo.getReturnCode().equals("1")) {

					// 重新设置RootView的数据
					if (isFirst) {
						isFirst = false;
						setRootViewData(userStoreVo);
						
					}
					
					//判断空数据显示是否显示蒙层
					emptyViewShowOrNo(userStoreVo.getShareUserStoreVoList());
					
					if (userStoreVo.getShareUserStoreVoList() != null) {
						mShopsDatas.addAll(userStoreVo.getShareUserStoreVoList());
						adapter.notifyDataSetChanged();
					}
					
				} else if (null != userStoreVo) {
					ShowToast.show(UIUtils.getContext(), userStoreVo.getResultMsg());
				}
			}
		});

	}

	/**
	 * 空数据判断
	 * @param stores
	 */
	private void emptyViewShowOrNo(List<ShareUserStoreVoList> stores) {
		if(null==stores||stores.isEmpty()){
			
			mShopsDetails.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			mTvDes.setText("还没有店铺开张");
		}else{
			mShopsDetails.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置RootView的数据信息
	 * 
	 * @param userStoreVo
	 */
	protected void setRootViewData(ShareUserStoreVo userStoreVo) {
		// Each count is turned into text by concatenating it with an empty string.
		mDirectInvestment.setMemberNum(userStoreVo.getObjsCount()+"");
		mInDirectInvestment.setMemberNum(userStoreVo.getIndirectCount()+"");
		mThirdInvestment.setMemberNum(userStoreVo.getSuperCount()+"");
	}

	/**
	 * 店铺列表数据适配器
	 * 
	 */
	private class ShopsAdapter extends BaseBaseAdapter<ShareUserStoreVoList> {

		public ShopsAdapter(List<ShareUserStoreVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated for every position and convertView is ignored. No view is
			// reused, so the background set below never needs resetting.
			View view = View.inflate(UIUtils.getContext(), R.layout.item_member_list, null);

			RelativeLayout RL = SuperViewHolder.get(view, R.id.item_member_list_rl);
			TextView shopsName = (TextView) SuperViewHolder.get(view, R.id.item_member_name);
			TextView shopsAddress = (TextView) SuperViewHolder.get(view, R.id.item_member_phone);
			TextView shopsTime = (TextView) SuperViewHolder.get(view, R.id.item_member_time);
			ImageView iv = SuperViewHolder.get(view, R.id.item_member_iv);

			// 设置偶数行有背景颜色
			if (position % 2 != 0) {
				RL.setBackgroundColor(getResources().getColor(android.R.color.white));
			}

			iv.setImageResource(R.drawable.my_store_img_store01);

			// A null entry leaves the row showing only the icon.
			if (null != mShopsDatas.get(position)) {

				shopsName.setText(mShopsDatas.get(position).getStoreName() + "(" + mShopsDatas.get(position).getStoreClassname() + ")");
				
				// The three area names are joined with tab characters.
				shopsAddress.setText(mShopsDatas.get(position).getStoreAreaname1() + "\t" +
									mShopsDatas.get(position).getStoreAreaname2() + "\t" +
									mShopsDatas.get(position).getStoreAreaname3());
				
				// 设置开店时间
				if (null != mShopsDatas.get(position).getAddTime()) {
					shopsTime.setText(StringFomatUtils.formatHMS(mShopsDatas.get(position).getAddTime()));
				}
				
			}

			return view;
		}

	}
}
