/*
 * Search screen that sends a keyword either to a goods result list or to a store result list,
 * chosen by the text of the type label that the drop-down popup sets. Hot keyword chips, the
 * search button, the keyboard action key and filled-in history entries all reach searchAction,
 * which opens the result screen and records the keyword in that type's history cache. Two history
 * lists, one per type, are read from CacheUtils under "good_history" and "store_history", reversed
 * so the newest comes first, and shared by the adapter, the click handlers and the delete buttons.
 * Each handler compares the label text with the two string resources, and when neither matches, no
 * branch runs.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.CacheUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.FlowLayout;
import com.solratia.buyer.view.ScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Search page for goods and stores, with hot keywords and search history.
 */
public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {
	/**
	 * Filled in initData with a grey, unclickable title view first, then one clickable chip per
	 * hotGoods entry.
	 */
	@ViewInject(R.id.fl_search_hot)
	private FlowLayout mHotGoods;// hot keywords
	@ViewInject(R.id.tv_search_clear)
	private TextView mTvClear;// clears the search history
	/**
	 * Set to GONE when a loaded history is null or a list is cleared or emptied, and back to
	 * VISIBLE when a load finds data or a save makes the list non-empty.
	 */
	@ViewInject(R.id.ll_search_history)
	private LinearLayout mLlSearchHistory;// hidden while there is no history
	@ViewInject(R.id.tv_search_type)
	private TextView mTvSearchType;
	@ViewInject(R.id.et_search_search)
	private EditText mEtSearch;
	@ViewInject(R.id.tv_search_search)
	private TextView mTvSearch;
	@ViewInject(R.id.iv_search_back)
	private ImageView mIvBack;
	@ViewInject(R.id.slv_search_history)
	private ScrollListView mHistoryList;
	/**
	 * Built once in initPopupWindow; its content view holds the two popup items injected below.
	 */
	private PopupWindow mPw;
	/**
	 * Filled by ViewUtils.inject(this, view) in initPopupWindow, with the popup layout as the
	 * root.
	 */
	@ViewInject(R.id.search_popup_good)
	private TextView mSearchPopupGood;
	@ViewInject(R.id.search_popup_store)
	private TextView mSearchPopupStore;
	/**
	 * Chip labels, shown in this order after the title view.
	 */
	private String[] hotGoods = new String[] { "\u624b\u673a", "\u7535\u8111", "\u8d85\u6781\u672c",
			"\u8fde\u8863\u88d9", "\u6c34\u676f", "\u4fdd\u6e29\u676f", "Q\u5e01", "\u88ab\u5b50", "\u5145\u7535\u5b9d",
			"\u7231\u75af6s", "\u7ea2\u7c73note3" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must run before initData, because every @ViewInject field used there is filled here.
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		// Runs first so that the popup item fields are injected before their listeners are set.
		initPopupWindow();// search type drop-down
		mEtSearch.setOnEditorActionListener(this);
		TextView tvTitle = new TextView(this);
		tvTitle.setText("\u70ed\u641c");
		tvTitle.setPadding(24, 9, 24, 9);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(Color.rgb(153, 153, 153));
		mHotGoods.addView(tvTitle);
		for (int i = 0; i < hotGoods.length; i++) {
			final TextView tv = new TextView(this);
			tv.setText(hotGoods[i]);
			tv.setPadding(24, 9, 24, 9);
			tv.setBackgroundResource(R.drawable.tv_hotsearch_bg);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.rgb(102, 102, 102));
			mHotGoods.addView(tv);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the chip's own text, so the searched keyword equals the shown label and
					// goes through the same history saving as a typed search.
					searchAction(tv.getText().toString());
				}
			});
		}
		// Only the goods history is loaded at start; storeHistorys stays null until the store item
		// is picked in the popup.
		getGoodHistory();// goods history is shown first
		mTvClear.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mTvSearchType.setOnClickListener(this);
	}

	/**
	 * The same list object is given to HistoryAdapter, so adding to or removing from it and then
	 * calling notifyDataSetChanged updates the list view.
	 */
	private List<String> goodsHistorys;

	/**
	 * Loads the goods search history, newest first.
	 */
	private void getGoodHistory() {
		// A null result means nothing is cached yet; the cache name is passed as both arguments.
		goodsHistorys = CacheUtils.getStringDataFromLocal("good_history", "good_history");
		if (goodsHistorys == null) {
			goodsHistorys = new ArrayList<String>();
			mLlSearchHistory.setVisibility(View.GONE);
		} else {
			// Reversal puts the newest entry first, e.g. cached [a, b, c] shows as c, b, a;
			// saveSearchHistoryData inserts at index 0 to keep this order.
			Collections.reverse(goodsHistorys);
			mLlSearchHistory.setVisibility(View.VISIBLE);
		}
		mHistoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A new adapter on each load, so switching type replaces the whole shown list.
		mHistoryList.setAdapter(new HistoryAdapter(goodsHistorys));
		mHistoryList.setOnItemClickListener(this);
	}

	private List<String> storeHistorys;

	/**
	 * Loads the store search history, newest first.
	 */
	private void getStoreHistory() {
		storeHistorys = CacheUtils.getStringDataFromLocal("store_history", "store_history");
		if (storeHistorys == null) {
			storeHistorys = new ArrayList<String>();
			mLlSearchHistory.setVisibility(View.GONE);
		} else {
			Collections.reverse(storeHistorys);
			mLlSearchHistory.setVisibility(View.VISIBLE);
		}
		mHistoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mHistoryList.setAdapter(new HistoryAdapter(storeHistorys));
		mHistoryList.setOnItemClickListener(this);
	}

	/**
	 * Sets up the popup for choosing between goods and store search.
	 */
	private void initPopupWindow() {
		View view = View.inflate(this, R.layout.search_popup, null);
		ViewUtils.inject(this, view);
		mSearchPopupGood.setOnClickListener(this);
		mSearchPopupStore.setOnClickListener(this);
		mPw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// needed for outside touches to dismiss
		mPw.setOutsideTouchable(true);
	}

	/**
	 * Toggles the search type popup.
	 */
	private void showPopupWindow() {
		// Called both by the type label and by each popup item, so picking an item also closes the
		// popup.
		if (mPw.isShowing()) {
			mPw.dismiss();
		} else {
			mPw.showAsDropDown(mTvSearchType);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_back:
			onBackPressed();
			break;
		case R.id.tv_search_type:
			showPopupWindow();
			break;
		case R.id.tv_search_search:
			searchAction(mEtSearch.getText().toString().trim());
			break;
		case R.id.tv_search_clear:
			// Which history is cleared follows the label text, not the list currently shown.
			String searchType = mTvSearchType.getText().toString();
			if (searchType.equals(getString(R.string.search_type_good))) {
				clearHistory(goodsHistorys, "good_history");
			} else if (searchType.equals(getString(R.string.search_type_store))) {
				clearHistory(storeHistorys, "store_history");
			}
			break;
		case R.id.search_popup_good:
			// Closes the popup, shows the goods history, then switches the label; the typed text
			// is cleared so an old keyword is not searched under the new type.
			showPopupWindow();
			getGoodHistory();
			mTvSearchType.setText(getString(R.string.search_type_good));
			mEtSearch.setHint("\u641c\u7d22\u5929\u4f7fSolratia\u5546\u54c1");
			mEtSearch.setText("");
			break;
		case R.id.search_popup_store:
			showPopupWindow();
			getStoreHistory();
			mTvSearchType.setText(getString(R.string.search_type_store));
			mEtSearch.setHint("\u641c\u7d22\u5929\u4f7fSolratia\u5e97\u94fa");
			mEtSearch.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the history, deletes its cache file and empties the list.
	 */
	private void clearHistory(List<String> data, String filePath) {
		// The shared list is emptied without notifyDataSetChanged, but the block holding it is
		// hidden first.
		mLlSearchHistory.setVisibility(View.GONE);
		File cacheFile = CacheUtils.getCacheFile(filePath, filePath);
		// After deletion the next load returns null, so the history starts empty.
		cacheFile.delete();
		data.clear();
	}

	/**
	 * Opens the result list for the current search type and records the keyword.
	 * 
	 * @param searchStr
	 *            the keyword
	 */
	private void searchAction(String searchStr) {
		// Callers trim typed text, so input of only spaces also shows the toast; nothing is opened
		// or saved in that case.
		if (TextUtils.isEmpty(searchStr)) {
			ShowToast.show(this, "\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5185\u5bb9");
		} else {
			String searchType = mTvSearchType.getText().toString();
			if (searchType.equals(getString(R.string.search_type_good))) {// goods search
				// The keyword goes to the result screen as the "search" extra.
				UIUtils.openActivity(this, GoodListActivity.class, "search", searchStr);
				saveSearchHistoryData(searchStr, true, "good_history");
			} else if (searchType.equals(getString(R.string.search_type_store))) {// store search
				UIUtils.openActivity(this, StoreListActivity.class, "search", searchStr);
				saveSearchHistoryData(searchStr, true, "store_history");
			}
			// Cleared in both branches after the result screen is started.
			mEtSearch.setText("");
		}
	}

	/**
	 * Stores a keyword in the history cache if it is not there yet.
	 * 
	 * @param keyword
	 *            the keyword
	 * @param updateList
	 *            whether a newly stored keyword is also added to the shown list
	 * @param filePath
	 *            cache name of the goods or store history
	 */
	private void saveSearchHistoryData(String keyword, boolean updateList, String filePath) {
		// The whole cached list is read to check for duplicates; null means no cache file exists
		// yet.
		List<String> stringDataFromLocal = CacheUtils.getStringDataFromLocal(filePath, filePath);
		boolean saveSuccess = false;
		if (stringDataFromLocal == null) {
			// saveSuccess stays false for a keyword already cached, so e.g. searching x again with
			// history [x, y] neither stores it again nor moves it to the top.
			saveSuccess = CacheUtils.saveStringDataToLocal(filePath, filePath, keyword);
		} else {
			if (!stringDataFromLocal.contains(keyword)) {
				saveSuccess = CacheUtils.saveStringDataToLocal(filePath, filePath, keyword);
			}
		}
		// The in-memory list that gets updated is chosen by the label, not by filePath.
		String searchType = mTvSearchType.getText().toString();
		if (searchType.equals(getString(R.string.search_type_good))) {// goods search
			if ((saveSuccess) && updateList) {
				// Index 0 matches the newest-first order produced by the reversed load.
				goodsHistorys.add(0, keyword);
				((HistoryAdapter) mHistoryList.getAdapter()).notifyDataSetChanged();
			}
			// Shows the history block again when the first entry arrives after it was hidden.
			if ((mLlSearchHistory.getVisibility() == View.GONE) && (goodsHistorys.size() > 0)) {
				mLlSearchHistory.setVisibility(View.VISIBLE);
			}
		} else if (searchType.equals(getString(R.string.search_type_store))) {
			if ((saveSuccess) && updateList) {
				storeHistorys.add(0, keyword);
				((HistoryAdapter) mHistoryList.getAdapter()).notifyDataSetChanged();
			}
			if ((mLlSearchHistory.getVisibility() == View.GONE) && (storeHistorys.size() > 0)) {
				mLlSearchHistory.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Puts the clicked history keyword into the search field.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String searchType = mTvSearchType.getText().toString();
		if (searchType.equals(getString(R.string.search_type_good))) {// goods search
			// Only fills the field; no search runs until the button or the action key is used.
			mEtSearch.setText(goodsHistorys.get(position));
		} else if (searchType.equals(getString(R.string.search_type_store))) {
			mEtSearch.setText(storeHistorys.get(position));
		}
	}

	/**
	 * Searches when the keyboard action key is pressed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// actionId and event are ignored, so any editor action starts a search; returning true
		// consumes it.
		searchAction(mEtSearch.getText().toString().trim());
		return true;
	}

	/**
	 * Adapter for the search history list.
	 */
	private class HistoryAdapter extends BaseBaseAdapter<String> {

		/**
		 * datas is the same list object as the history field, so removals through the field show
		 * up here.
		 */
		public HistoryAdapter(List<String> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call; convertView is not reused.
			View view = View.inflate(SearchActivity.this, R.layout.item_history, null);
			TextView tvName = (TextView) SuperViewHolder.get(view, R.id.tv_item_history_name);
			ImageView ivDelete = (ImageView) SuperViewHolder.get(view, R.id.iv_item_history_delete);
			tvName.setText(datas.get(position));
			// position is captured at bind time and used when the delete icon is tapped.
			ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String searchType = mTvSearchType.getText().toString();
					if (searchType.equals(getString(R.string.search_type_good))) {// goods search
						// Removal is by value; entries are unique because saving skips keywords
						// already cached.
						goodsHistorys.remove(datas.get(position));
						HistoryAdapter.this.notifyDataSetChanged();
						if (goodsHistorys.size() == 0) {
							mLlSearchHistory.setVisibility(View.GONE);
						}
						// rewrite the cache from the remaining entries
						File cacheFile = CacheUtils.getCacheFile("good_history", "good_history");
						// The cache is rebuilt from the oldest entry to the newest: shown [c, b]
						// saves b then c, so a later reversed load gives c, b again. updateList is
						// false so entries are not added to the shown list twice.
						cacheFile.delete();
						for (int i = goodsHistorys.size() - 1; i >= 0; i--) {
							saveSearchHistoryData(goodsHistorys.get(i), false, "good_history");
						}
					} else if (searchType.equals(getString(R.string.search_type_store))) {
						storeHistorys.remove(datas.get(position));
						HistoryAdapter.this.notifyDataSetChanged();
						if (storeHistorys.size() == 0) {
							mLlSearchHistory.setVisibility(View.GONE);
						}
						// Same rebuild as for goods, under the store cache name.
						File cacheFile = CacheUtils.getCacheFile("store_history", "store_history");
						cacheFile.delete();
						for (int i = storeHistorys.size() - 1; i >= 0; i--) {
							saveSearchHistoryData(storeHistorys.get(i), false, "store_history");
						}
					}
				}
			});
			return view;
		}

	}

}
