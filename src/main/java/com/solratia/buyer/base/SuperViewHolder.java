package com.solratia.buyer.base;

import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder for list rows: child views found once are kept in a SparseArray set as the row
 * view's tag, so a reused row does not search its children again.
 */
public class SuperViewHolder {

	private SuperViewHolder() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
