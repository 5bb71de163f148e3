/*
 * Shows the signed-in user's cloud-buy records in a list, in one of two modes chosen by the title
 * string passed in the "cooperation" extra. onCreate injects the views, sets the title and calls
 * initPtrView, which sets up the list and posts a request to one of two endpoints with the user id
 * from shared preferences. The response returns through setHttpRequestData, which either shows the
 * empty view or installs AnnounceAdapter. The adapter reads the same title field to choose between
 * a running-item row with a progress bar and an announced-item row with a win state. The header
 * back icon and the back key both go through keyBackAction, which may reopen another screen before
 * finishing.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudBuyCodesViewVo;
import com.solratia.buyer.vo.CloudBuyerDetailViewVo;
import com.solratia.buyer.vo.CloudBuyerDetailVo;
import com.solratia.buyer.vo.CloudGoodsViewVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

/**
 * 取得的云购买记录,用于显示正在进行和已揭晓的
 * 
 *
 */
public class AnnouncedActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,PullToRefreshBase.OnLastItemVisibleListener{

	
	/**
	 * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate, so nothing
	 * may touch them before that call.
	 */
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	
	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;
	
	/**
	 * Inner list of mPtrView, set in initPtrView; setHttpRequestData later gives it its adapter,
	 * so it relies on initPtrView having run first.
	 */
	private ListView refreshableView;
	
	/**
	 * Replaced in onCreate by the "cooperation" extra; it labels the header, picks the endpoint in
	 * requestDataFromNet and picks the row layout in the adapter.
	 */
	private String title = "";
	
	private AnnounceAdapter mRunningOrAnnouncedAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_ptr_listview_layout);
		// Must come after setContentView so the annotated ids can be found in the inflated layout.
		ViewUtils.inject(this);
		
		title = getIntent().getStringExtra("cooperation");
		
		mTvTitle.setText(title);;
		
		// initPtrView also sends the network request, so loading starts here.
		initPtrView();
		
		mIvBack.setOnClickListener(this);
	}
	
	private void initPtrView() {
		// Pulls from either end are reported to onPullDownToRefresh and onPullUpToRefresh of this
		// activity.
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setOnLastItemVisibleListener(this);
		
		refreshableView = mPtrView.getRefreshableView();
		refreshableView.setDivider(getResources().getDrawable(R.drawable.img_space));
		refreshableView.setPadding(0, 0, 0, 0);
		// Within this file the request is sent only from here, once per creation.
		requestDataFromNet();
	}
	
	
	
	/**请求网络 / 我的云购  / 正在进行/已经结束*/
	private void requestDataFromNet() {
		// The request body carries only the user id, read under the "userId" key.
		CloudBuyerDetailVo vo = new CloudBuyerDetailVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// The endpoint is chosen by comparing the title with two fixed strings. A title that
		// matches neither sends no request, so the list stays empty.
		if(title.equals("\u6b63\u5728\u8fdb\u884c")) {
			HttpRequest.sendHttpPost("my_angel_exchang_list_ing.do", vo, this);//我的云购/正在进行
			
		}else if(title.equals("\u63ed\u6653\u7ed3\u679c")) {
			HttpRequest.sendHttpPost("my_angel_exchang_list_ed.do", vo, this);//我的云购/已经结束
			
		}
	}
	
	
	
	
	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		// A response arrives as an intent whose flags hold the hashCode of the request name, with
		// its payload in the serializable extra keyed by that same name. Other flags are left to
		// the base class alone.
		if (intent.getFlags() == "my_angel_exchang_list_ing.do".hashCode() ||
		    intent.getFlags() == "my_angel_exchang_list_ed.do".hashCode()) {

			CloudBuyerDetailVo cloudBuyerDetailVo = null;
			if (intent.getFlags() == "my_angel_exchang_list_ing.do".hashCode()) {
				cloudBuyerDetailVo = (CloudBuyerDetailVo) intent
						.getSerializableExtra("my_angel_exchang_list_ing.do");
			} else if(intent.getFlags() == "my_angel_exchang_list_ed.do".hashCode()) {
				cloudBuyerDetailVo = (CloudBuyerDetailVo) intent
						.getSerializableExtra("my_angel_exchang_list_ed.do");
			}
			
			// Return code "1" counts as success. Any other code, or no payload, leaves the list as
			// it was.
			if (cloudBuyerDetailVo != null
					&& cloudBuyerDetailVo.getReturnCode().equals("1")) {

				List<CloudBuyerDetailViewVo> buyerDetails = cloudBuyerDetailVo.getBuyerDetails();
				// An empty result swaps the list for the empty view. Otherwise each response
				// builds a new adapter instead of updating the old one.
				if(buyerDetails.size() == 0) {
					emptyViewShowOrNo(buyerDetails);//展示空空如也的界面
				}else {
					mRunningOrAnnouncedAdapter = new AnnounceAdapter(buyerDetails);
					refreshableView.setAdapter(mRunningOrAnnouncedAdapter);
				} 
			}
			return;
		}
		 
	}
	
	
	/**
	 * 空空如也的界面
	 * @param buyerDetails 取得的信息
	 */
	private void emptyViewShowOrNo(List<CloudBuyerDetailViewVo> buyerDetails) {
		// Null and empty both count as empty. A non-empty list leaves the visibility of both views
		// as it was.
		if(buyerDetails == null || buyerDetails.isEmpty()) {
			mPtrView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			keyBackAction();
			break;

		default:
			break;
		}
	}
	
	/**
	 * With a "cloudLevelKey" extra it reopens CooperationBuyActivity with all the same extras.
	 * Otherwise, a "flag" extra equal to "home" opens MainUI and passes that flag on. In every
	 * case the activity then finishes.
	 */
	private void keyBackAction(){
		if (getIntent().hasExtra("cloudLevelKey")) {
			UIUtils.openActivity(AnnouncedActivity.this, CooperationBuyActivity.class, getIntent().getExtras());
		}else if(getIntent().hasExtra("flag")){
			String flag = getIntent().getStringExtra("flag");
			if ("home".equals(flag)) {
				UIUtils.openActivity(AnnouncedActivity.this, MainUI.class, "flag", getIntent().getStringExtra("flag"));
			}
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled; repeats from holding the key go to default
		// handling. Returning true consumes the event, so the default back handling does not run
		// as well.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			keyBackAction();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 适配器 / 正在进行或者已经揭晓的
	 *
	 */
	private class AnnounceAdapter extends BaseBaseAdapter<CloudBuyerDetailViewVo>{

		public AnnounceAdapter(List<CloudBuyerDetailViewVo> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(final int mPosition, View convertView, ViewGroup parent) {
			// Every row reads the same title, so recycled views always come from the layout this
			// branch inflates.
			if(title.equals("\u6b63\u5728\u8fdb\u884c")){//正在进行
				if (convertView == null) {
					convertView = View.inflate(AnnouncedActivity.this, R.layout.item_cooperationrunning, null);
				}
				
				ImageView ivPic = SuperViewHolder.get(convertView, R.id.iv_cooperationrunning_goodpic);//图片
				TextView tvDes = SuperViewHolder.get(convertView, R.id.tv_cooperationrunning_gooddes);//描述
				TextView tvBuyCount = SuperViewHolder.get(convertView, R.id.tv_cooperationrunning_buynum);//购买数量
				ProgressBar pb = SuperViewHolder.get(convertView, R.id.pb_cooperationrunning);//进度条
				TextView tvInvolved = SuperViewHolder.get(convertView, R.id.tv_item_cooperationrunning_involved);//已参与
				TextView tvAllNum = SuperViewHolder.get(convertView, R.id.tv_item_cooperationrunning_allnum);//总需
				TextView tvSurplus = SuperViewHolder.get(convertView, R.id.tv_item_cooperationrunning_surplus);//剩余
				
				
				CloudGoodsViewVo cloudGoodsVo = datas.get(mPosition).getCloudGoodsVo();
				
				// The description is the period number formatted from the goods id, followed by
				// the goods name.
				SpannableString cloudNum = StringFomatUtils.xmlStrFormat(String.valueOf(cloudGoodsVo.getId()), R.string.cloud_number);// 期号
				tvDes.setText(cloudNum.toString() + cloudGoodsVo.getGoodsName());//设置描述
				
				// The image address joins a fixed host, the photo path and the photo name with
				// slashes.
				String url = "http://images.shop.example/" + cloudGoodsVo.getPhotoPath() + "/" + cloudGoodsVo.getPhotoName();
				
				ImageLoadHelper.displayImage(url, ivPic);
				tvBuyCount.setText(StringFomatUtils.xmlStrFormat(String.valueOf(datas.get(mPosition).getBuyCounts()), R.string.cloud_buy_count, R.color.orange_color));//购买数量
				
				// The bar's maximum is the total count and its progress is the taken count. For
				// example, 100 total and 37 taken shows 37 joined, 100 total, 63 left and a bar at
				// 37/100.
				int goodsCount = cloudGoodsVo.getGoodsCount();//商品数量
				int buyerCodeCount = cloudGoodsVo.getBuyerCodeCount();//所有用户认购的数量，即为已参与
				
				tvAllNum.setText(goodsCount + "");
				tvInvolved.setText(buyerCodeCount + "");
				pb.setMax(goodsCount);
				pb.setProgress(buyerCodeCount);
				
				tvSurplus.setText(goodsCount - buyerCodeCount + "");
				
				
				
				// A new listener is set on each bind, so a recycled row opens the record at its
				// current position.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UIUtils.openActivity(AnnouncedActivity.this, RunningDetailActivity.class, "CloudBuyerDetailViewVo", datas.get(mPosition));
						
					}
				});
				
				
			}else{
				if (convertView == null) {
					convertView = View.inflate(AnnouncedActivity.this, R.layout.item_announced, null);
				}
				
				// 商品图片
				ImageView ivPic = SuperViewHolder
						.get(convertView, R.id.iv_announced_goodpic);
				// 商品描述
				TextView tvDes = SuperViewHolder.get(convertView, R.id.tv_announced_gooddes);
				// 幸运号码
				TextView tvWinCode = SuperViewHolder.get(convertView, R.id.tv_announced_luck_number);
				// 中奖状态
				TextView tvState = SuperViewHolder.get(convertView, R.id.tv_announced_open_time_or_state);
				// 查看详情
				TextView btDetail = SuperViewHolder.get(convertView, R.id.bt_announced_share);// 按钮
				
				
				CloudGoodsViewVo cloudGoodsVo = datas.get(mPosition).getCloudGoodsVo();
				
				btDetail.setText(ResourceUtils.getResString(R.string.check_detail));//详情
				
				// Without goods data, only the detail button label is set for this row.
				if (cloudGoodsVo != null) {
					
					SpannableString cloudNum = StringFomatUtils.xmlStrFormat(String.valueOf(cloudGoodsVo.getId()), R.string.cloud_number);// 期号
					tvDes.setText(cloudNum.toString() + cloudGoodsVo.getGoodsName());//设置描述
					
					String url = "http://images.shop.example/" + cloudGoodsVo.getPhotoPath() + "/" + cloudGoodsVo.getPhotoName();
					
					ImageLoadHelper.displayImage(url, ivPic);
					
					tvWinCode.setText(StringFomatUtils.xmlStrFormat(String.valueOf(cloudGoodsVo.getOpenWinnerCode()), R.string.cloud_luckey_number, R.color.orange_color));//中奖号码
					
					List<CloudBuyCodesViewVo> buyCodesViewVos = datas.get(mPosition).getBuyCodesViewVos();
					
					boolean isAwardhasMe = false;
					
					// Each entry's codes are a comma-separated list, and the loop stops at the
					// first entry that holds the winner code as a whole token. For example,
					// "10000003,10000007" with winner 10000007 matches, but "100000071" would not.
					for (int i = 0; i < buyCodesViewVos.size(); i++) {
						String codesStr = buyCodesViewVos.get(i).getCodes();
						String[] codesArr = codesStr.split(",");
						isAwardhasMe = Arrays.asList(codesArr).contains(
				           String.valueOf(cloudGoodsVo.getOpenWinnerCode()));
						if(isAwardhasMe) {
							break;
						}
					}
					
					
					
					// The default is the no-win text in orange; a match switches it to the win
					// text in red.
					String stateDes = ResourceUtils.getResString(R.string.cloud_winning_nowin);//未中奖
					int color = R.color.orange_color;
					
					if(isAwardhasMe) {
						color = R.color.text_red_color;
						stateDes = ResourceUtils.getResString(R.string.cloud_winning_win);//中奖
					}
					
					tvState.setText(StringFomatUtils.xmlStrFormat(stateDes, R.string.cloud_winning_state, color));
					
					
					// One listener is shared by the row and its detail button, so either one opens
					// RunningDetailActivity with this record.
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
					   		UIUtils.openActivity(AnnouncedActivity.this, RunningDetailActivity.class, "CloudBuyerDetailViewVo", datas.get(mPosition));
						}
					};
					
					
					convertView.setOnClickListener(listener);
					btDetail.setOnClickListener(listener);
					
				}
			}

			return convertView;

		}
		
	}


	/**
	 * Needed by OnLastItemVisibleListener; it does nothing.
	 */
	@Override
	public void onLastItemVisible() {
		//最后一个可见的item
	}


	/**
	 * Pull callbacks from PULL_FROM_START_END_AUTO arrive here and below, and take no action.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//上拉加载更多
		
	}

}
