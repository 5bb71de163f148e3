/*
 * Base adapter for an expandable list built from a list of groups and a parallel list of child
 * lists, one per group and indexed by group position. Subclasses draw the group and child views,
 * while this class supplies the counts, the items and position-based ids. Each group reports
 * addChildCount extra children beyond its data, so children at those positions exist only as views
 * and have no item behind them.
 */
package com.solratia.buyer.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class BaseForExpandableListAdapter<G,C> extends BaseExpandableListAdapter {
	
	protected List<G> mGroupsData;
	protected List<List<C>> mChildsData;
	protected Context mContext;
	private int addChildCount;//每组额外增加的child数量
	
	public BaseForExpandableListAdapter(List<G> groupsData,List<List<C>> childsData,int addChildCount) {
		// Passes a null context, so subclasses built this way must not rely on mContext.
		this(null,groupsData,childsData,addChildCount);
	}
	
	public BaseForExpandableListAdapter(Context context,List<G> groupsData,List<List<C>> childsData,int addChildCount) {
		mGroupsData = groupsData;
		mChildsData = childsData;
		this.addChildCount = addChildCount;
		this.mContext = context;
	}

	@Override
	public int getGroupCount() {
		return mGroupsData != null ? mGroupsData.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: a group with 3 children and addChildCount 1 reports 4, and getChild at position
		// 3 would be out of range. A null or empty outer list gives 0; otherwise it must hold one
		// non-null list for each group.
		return mChildsData != null && mChildsData.size() != 0 ? mChildsData.get(groupPosition).size()+addChildCount : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupsData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildsData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,ViewGroup parent);

	@Override
	public abstract  View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
