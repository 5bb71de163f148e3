/*
 * Shows the signed-in user's favourited goods in a list, opens a goods detail page when a row is
 * tapped, and deletes a favourite after the user confirms a dialog. Requests go out through
 * HttpRequest under an endpoint name. Replies come back into setHttpRequestData, which tells the
 * two endpoints apart by the intent flags. The row chosen for cancelling is held in cancleObj from
 * the tap, through the dialog confirm and the delete request, until its reply; tapping a second
 * row before that reply replaces it.
 */
package com.solratia.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.FavoriteVo;
import com.solratia.buyer.vo.FavoriteVoDel;
import com.solratia.buyer.vo.FavoriteVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, DialogUtils.OnConfirmListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;

	@ViewInject(R.id.empty_goods_view)
	private RelativeLayout mEmptyView;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvDes;
	/**
	 * Backing list shared with the adapter. It is assigned once in initView and afterwards only
	 * cleared and refilled, so the adapter keeps seeing the same instance.
	 */
	private List<FavoriteVoList> favoriteVoList;
	private CollectionAdapter adapter;

	/**
	 * Together with noMore this guards requestData. Every favourites reply resets it to false.
	 */
	private boolean isLoading = false;
	/**
	 * Set once a favourites reply carries an empty list. After that, reaching the last item sends
	 * no further request.
	 */
	private boolean noMore = false;
	private int currentPage = 0;
	private DialogUtils dialogUtils;
	/**
	 * Row whose favourite is being cancelled. It is set by the row's cancel button, read by
	 * cancelCollection, and cleared when the delete reply arrives.
	 */
	private FavoriteVoList cancleObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.global_ptr_listview_layout);
		// Fills the @ViewInject fields, so it must run before initView touches them.
		ViewUtils.inject(this);
		
		initView();
		requestData();
	}

	private void requestData() {
		if (isLoading || noMore) {
			return;
		}

		FavoriteVo vo = new FavoriteVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// currentPage starts at 0. The activity is passed as the listener only when currentPage is
		// 1; otherwise null is passed.
		if (currentPage == 1) {
			HttpRequest.sendHttpPost("my_favorite_goods.do", vo, this);
		} else {
			HttpRequest.sendHttpPost("my_favorite_goods.do", vo, null);
		}
	}

	private void initView() {
		mHeadTitle.setText(getIntent().getStringExtra("title"));
		mHeadBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pull gestures are switched off and both refresh callbacks are empty, so further loading
		// only comes from the last-item-visible callback.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setOnLastItemVisibleListener(this);

		ListView refreshableView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(refreshableView);

		favoriteVoList = new ArrayList<FavoriteVoList>();
		adapter = new CollectionAdapter(favoriteVoList);

		refreshableView.setAdapter(adapter);
		refreshableView.setOnItemClickListener(this);
	}

	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are matched by comparing the intent flags with the endpoint name's
		// String.hashCode(); a favourites reply carries flags equal to
		// "my_favorite_goods.do".hashCode().
		if (data.getFlags() == "my_favorite_goods.do".hashCode()) {
			FavoriteVo responseVo = (FavoriteVo) data.getSerializableExtra("my_favorite_goods.do");
			// A return code of "1" is treated as success. Anything else, or a null reply, takes
			// the failure branch.
			if (responseVo != null && responseVo.getReturnCode().equals("1")) {
				if (responseVo.getFavoriteVoList() != null && !responseVo.getFavoriteVoList().isEmpty()) {
					mEmptyView.setVisibility(View.GONE);
					mPtrView.setVisibility(View.VISIBLE);
					// The request is not paged: each reply is the whole list, so it replaces the rows.
					favoriteVoList.clear();
					favoriteVoList.addAll(responseVo.getFavoriteVoList());
					adapter.notifyDataSetChanged();
				} else {
					// An empty list steps the page back and sets noMore. The list view is then
					// swapped for the empty view with its message.
					--currentPage;
					noMore = true;
					mPtrView.showNoMoreView();
					mEmptyView.setVisibility(View.VISIBLE);
					mPtrView.setVisibility(View.GONE);
					mTvDes.setText("没有收藏商品");
				}
			} else {
				// On failure the page is stepped back and a toast is shown, while the rows on
				// screen stay as they were.
				--currentPage;
				ShowToast.show(UIUtils.getContext(), "获取收藏失败");
			}
			// Runs after every favourites reply, whatever the outcome, so requestData is not left
			// blocked and the refresh indicator stops.
			isLoading = false;
			mPtrView.onRefreshComplete();
		} else if (data.getFlags() == "my_favorite_del.do".hashCode()) {
			FavoriteVoDel responseVo = (FavoriteVoDel) data.getSerializableExtra("my_favorite_del.do");
			if (responseVo != null && responseVo.getReturnCode().equals("1")) {
				// List.remove(Object) matches by equals, so the row disappears without fetching
				// the list again.
				favoriteVoList.remove(cancleObj);
				adapter.notifyDataSetChanged();
			} else {
				ShowToast.show(UIUtils.getContext(), "取消收藏失败");
			}
			// Cleared on both success and failure, then the confirm dialog is closed.
			cancleObj = null;
			dialogUtils.dialogDismiss();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	private void showCollectDialog() {
		// The dialog helper is created on first use and reused for later cancellations.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(this);
		}
		// A new dialog is built on each tap. Its confirm button leads to onConfirmClick and then
		// cancelCollection.
		dialogUtils.createDialog("取消收藏", "是否取消收藏?");
		dialogUtils.setOnConfirmClickListener(this);
	}

	private void cancelCollection() {
		// Guards against a confirm arriving with no row chosen.
		if (cancleObj == null) {
			ShowToast.show(this, "获取取消的收藏商品失败");
			return;
		}
		FavoriteVoDel vo = new FavoriteVoDel();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		// The favourite's id is sent as text in the ids field.
		vo.setIds(String.valueOf(cancleObj.getId()));
		HttpRequest.sendHttpPost("my_favorite_del.do", vo, this);
	}

	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		cancelCollection();
	}

	private class CollectionAdapter extends BaseBaseAdapter<FavoriteVoList> {

		public CollectionAdapter(List<FavoriteVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(UIUtils.getContext()).inflate(
						R.layout.collection_list_item, parent, false);
			}

			ImageView collectionImg = SuperViewHolder.get(convertView, R.id.collection_img);
			TextView goodsName = SuperViewHolder.get(convertView, R.id.collection_name);
			TextView goodsPrice = SuperViewHolder.get(convertView, R.id.collection_price);
			TextView cancelCollection = SuperViewHolder.get(convertView, R.id.collection_cancel);

			// Reads the row from the activity's own list by position; it is the same list the
			// adapter was built with.
			final FavoriteVoList data = favoriteVoList.get(position);
			// The image address joins a fixed host, the photo path and the photo name, separated
			// by slashes.
			String uri = "http://img.shop.example/" + data.getPhotoPath() + "/" + data.getPhotoName();
			ImageLoadHelper.displayImage(uri, collectionImg);
			goodsName.setText(data.getGoodsName());
			goodsPrice.setText(data.getGoodsPrice().toString());
			cancelCollection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each bind captures this row's item in the final local, so a recycled view's
					// button always refers to the item it currently shows.
					cancleObj = data;
					showCollectDialog();
				}
			});

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is looked up through the adapter the ListView itself holds, so the position is
		// read the same way the list reads it.
		FavoriteVoList favoriteVoList = (FavoriteVoList) parent.getAdapter().getItem(position);
		Long goodsId = favoriteVoList.getGoodsId();
		// The goods id is passed to the detail screen under the key "id".
		UIUtils.openActivity(CollectionActivity.this, GoodDetailActivity.class, "id", goodsId);
	}

	@Override
	public void onLastItemVisible() {
		// A no-op once noMore or isLoading is set, because requestData returns early.
		requestData();
	}

}
