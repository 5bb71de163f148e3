/*
 * Builds a ListView on the app-wide context, with fast scrolling on and a transparent selector so
 * pressed rows show no highlight.
 */
package com.solratia.buyer.factory;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.solratia.buyer.utils.UIUtils;


public class ListViewFactory {
	public static ListView createListView(){
		ListView listView = new ListView(UIUtils.getContext());
		listView.setFastScrollEnabled(true);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		return listView;	
	}
	
}
