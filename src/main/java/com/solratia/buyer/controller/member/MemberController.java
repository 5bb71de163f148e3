/*
 * Shows a fixed list of shared users handed in at construction, one row per user with name, phone
 * and join date. Pull-to-refresh is switched off, so the list only reflects the data it was given,
 * and rows are filled by an inner adapter that alternates two background colours.
 */
package com.solratia.buyer.controller.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.ShareUserVoList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MemberController extends TabController<ShareUserVoList> {

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;


	public MemberController(Context context, List<ShareUserVoList> datas){
		super(context,datas);
	}
	
	@Override
	protected View initView(Context context) {
		mRootView = View.inflate(mContext,R.layout.global_ptr_listview, null);
		ViewUtils.inject(this, mRootView);
		
		// DISABLED turns off both pull directions, leaving a plain scrolling list with no refresh
		// or load-more.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listView = mPtrView.getRefreshableView();
		PtrUtils.setDefaultListView(listView);
		listView.setDivider(null);
		listView.setScrollBarSize(0);
		listView.setAdapter(new MemberListAdapter(mContext,mDatas));
		return mRootView;
	}
	
	private class MemberListAdapter extends BaseBaseAdapter<ShareUserVoList>{

		public MemberListAdapter(Context context, List<ShareUserVoList> datas) {
			super(context, datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; a recycled view is reused,
			// and every field below is overwritten, including the background and the time text.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_member_list, parent, false);
			}
			
			RelativeLayout RL = SuperViewHolder.get(convertView, R.id.item_member_list_rl);
			TextView memberName = SuperViewHolder.get(convertView, R.id.item_member_name);
			TextView memberPhone = SuperViewHolder.get(convertView, R.id.item_member_phone);
			TextView memberTime = SuperViewHolder.get(convertView, R.id.item_member_time);
			
			// Rows alternate by position: rows 0, 2 and 4 get app_color while rows 1, 3 and 5 get
			// white, and since both branches set a colour a reused view never keeps the wrong one.
			if(position%2!= 0){
				RL.setBackgroundColor(ResourceUtils.getResColor(android.R.color.white));
			}else{
				RL.setBackgroundColor(ResourceUtils.getResColor(R.color.app_color));
			}
			
			ShareUserVoList shareUserVo = getItem(position);
			// Name and phone are shown exactly as the item getters return them, with no
			// formatting.
			memberName.setText(shareUserVo.getTruename());
			String mobile=shareUserVo.getTelephone();
			memberPhone.setText(mobile);
			// When addtime is zero, the time view is cleared and no date is formatted.
			if(shareUserVo.getAddtime()!=0){
				memberTime.setText(StringFomatUtils.formatYMD(shareUserVo.getAddtime()));
			}else{
				memberTime.setText("");
			}
			return convertView;
		}
		
	}

}
