/*
 * Shows the goods of one home-page floor in a grid that loads further pages when the last item
 * becomes visible. The floor name and number come from intent extras. The floor number is sent as
 * the status of each "goods_preference_list.do" request. Replies are appended to mGoodsData, which
 * backs HomeFloorAdapter. The loading and no-more flags stop overlapping or useless page requests,
 * and tapping an item opens its detail page by goods id.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.exchange.HomeFloorAdapter;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsVo;
import com.solratia.buyer.vo.GoodsVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class HomeFloorListActivity extends BaseActivity implements
		View.OnClickListener,PullToRefreshBase.OnLastItemVisibleListener,AdapterView.OnItemClickListener {

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;

	private int mFloorNumber;

	/**
	 * Incremented before each request, so the first request asks for page 1.
	 */
	private int mCurrentPage = 0;
	//是否已经加载到过数据
	private boolean hasMore = false;
	private boolean mLoading = false;
	/**
	 * Set when a successful reply has a null or empty list. After that, onLastItemVisible stops
	 * requesting pages.
	 */
	private boolean mNoMore = false;
	private List<GoodsVoList> mGoodsData;
	private HomeFloorAdapter mHomeFloorAdapter;

	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_ptr_gridview_layout);
		ViewUtils.inject(this);
		initView();
		requestData();
	}
	/**
	 * 当底部到达时，或者初始化的时候，从网络上请求下一页数据
	 * 
	 */
	private void requestData() {
		mLoading = true;
		mCurrentPage++;
		GoodsVo goodsVo = new GoodsVo();
		goodsVo.setStatus(mFloorNumber);
		goodsVo.setCurrentPage(String.valueOf(mCurrentPage));
		HttpRequest.sendHttpPost("goods_preference_list.do", goodsVo, this);
	}

	/**
	 * 处理楼层商品列表的返回结果
	 * 
	 */
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		if (data.getFlags() == "goods_preference_list.do".hashCode()) {
			GoodsVo goodsVo = (GoodsVo) data
					.getSerializableExtra("goods_preference_list.do");
			if (goodsVo != null) {
				if (goodsVo.getReturnCode().equals("1")) { //满足返回一条正确地数据结果
					List<GoodsVoList> goodsVoList = goodsVo.getGoodsVoList();
					// For example, page 1 returns 10 items, so they are appended and hasMore is
					// true. Page 2 returns none, so mNoMore is true, the toast shows and the
					// footer is hidden.
					mNoMore = goodsVoList == null || goodsVoList.isEmpty();
					if (goodsVoList != null && goodsVoList.size() > 0) { //判断集合里是否有数据
						hasMore = true;  //当有数据的时候
						mPtrView.setVisibility(View.VISIBLE);
						mEmptyView.setVisibility(View.GONE);
						mGoodsData.addAll(goodsVoList);
						mHomeFloorAdapter.notifyDataSetChanged();
					}else if(hasMore){ //没有数据
						ShowToast.show(this, "没有更多数据");
						mPtrView.hideFooterAutoLayout();
					}else { //暂时没有商品数据
						mPtrView.setVisibility(View.GONE);
						mEmptyView.setVisibility(View.VISIBLE);
						mTvDes.setText("没有相关数据");
					}
				} else {
					//显示错误提示的信息
					ShowToast.show(UIUtils.getContext(), goodsVo.getResultMsg());
				}
			}
		}
		// Reset for every reply, whatever its flag or return code, so the next bottom reach can
		// request again.
		mLoading = false;
		mPtrView.onRefreshComplete();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		String titleStr = bundle.getString("home_floor_name");
		mFloorNumber = bundle.getInt("home_floor_number");
		mHeadTitle.setText(titleStr);
		mHeadBack.setOnClickListener(this);
		initPreView();
	}
	/**
	 * 初始化页面
	 * 设置监听，设置默认的gridview
	 * 
	 */
	private void initPreView() {
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setOnLastItemVisibleListener(this);
		GridViewWithHeaderAndFooter refreshableView = mPtrView
				.getRefreshableView(); //获取内部的gridview
		PtrUtils.setDefaultGridView(refreshableView);
		mGoodsData = new ArrayList<GoodsVoList>(); //数据源
		mHomeFloorAdapter = new HomeFloorAdapter(this, mGoodsData); //适配器
		refreshableView.setAdapter(mHomeFloorAdapter);
		refreshableView.setOnItemClickListener(this);

	}

	/**
	 * Only the back arrow registers this listener.
	 */
	@Override
	public void onClick(View v) {
		//返回，关闭页面
		finish();
	}

	/*
	 * 如果到达最后一个时候，加载数据
	 */
	@Override
	public void onLastItemVisible() {
		if (mLoading || mNoMore) {
			return;
		}
		requestData();
	}

	/*
	 * 点击商品进入商品详情，传递商品id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UIUtils.openActivity(this, GoodDetailActivity.class, "id", mGoodsData.get(position)
				.getGoodsId());
	}

}
