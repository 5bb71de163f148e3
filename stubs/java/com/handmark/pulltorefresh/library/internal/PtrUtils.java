// The project's own stand-in for the PullToRefresh library (the app's modified fork), written from this app's calls.
package com.handmark.pulltorefresh.library.internal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ListView;

/** Common look for the lists and grids inside the pull-to-refresh views. */
public class PtrUtils {

	/** No press highlight and a transparent scrolling cache colour. */
	public static void setDefaultListView(ListView listView) {
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);
	}

	/** No press highlight and a transparent scrolling cache colour. */
	public static void setDefaultGridView(GridView gridView) {
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setCacheColorHint(Color.TRANSPARENT);
	}
}
