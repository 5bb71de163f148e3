/*
 * Contract for a widget that follows a ViewPager: it receives page-change events, binds to a pager
 * at an optional start position, relays events to one more listener and refreshes when the data
 * changes.
 */
package com.solratia.buyer.viewpager.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    /**
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * ViewPager
     */
    void notifyDataSetChanged();
}
