/*
 * Keeps a horizontally scrolling row of text tabs in step with a ViewPager. Binding a pager
 * registers this view as its page-change listener and builds one tab per page, with child i
 * standing for page i. setCurrentItem moves the pager and recolours the tabs, and a tapped tab
 * moves the pager. The pager's onPageSelected then comes back into setCurrentItem, and every pager
 * event goes on to an optional outside listener. A pager must be bound before setCurrentItem or
 * notifyDataSetChanged is called.
 */
package com.solratia.buyer.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontally scrolling row of tabs, one per page of the bound ViewPager, titled by the adapter's
 * getPageTitle (with the adapter's icon when it is an IconPagerAdapter). The current page's tab is
 * selected and drawn in red and scrolled into view; tapping a tab moves the pager to its page.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private static final int COLOR_SELECTED = Color.rgb(217, 54, 62);
    private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);

    /**
     * Holds only the TextViews made by addTab, in page order, which is what the cast in
     * setCurrentItem relies on.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Width wraps the tabs so the row can grow wider than this view and be scrolled; height
        // fills it.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so the tabs are not rebuilt and the listener is
        // not added twice.
        if (mViewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The old pager is unregistered first so its page changes no longer reach this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean isSelected = (i == item);
            tab.setSelected(isSelected);
            tab.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
            if (isSelected) {
                animateToTab(tab);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so changes in page count, titles or icons are picked
        // up.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            // A null title gives an empty tab, and icon id 0 means no icon.
            addTab(i, title != null ? title : "", iconResId);
        }
        mSelectedTabIndex = mViewPager.getCurrentItem();
        // Clamps to the last tab: a pager at page 5 with 3 pages selects tab 2, and with 0 pages
        // this gives -1, so nothing is selected.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        if (mSelectedTabIndex >= 0) {
            setCurrentItem(mSelectedTabIndex);
        }
        requestLayout();
    }

    private void addTab(final int index, CharSequence text, int iconResId) {
        TextView tab = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        // 16dp side and 10dp top and bottom padding in pixels; at density 2.0 that is 32px and
        // 20px.
        tab.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setTextColor(COLOR_NORMAL);
        if (iconResId != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pager moves here; the tab colours follow when the pager calls
                // onPageSelected.
                mViewPager.setCurrentItem(index);
            }
        });
        mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Scrolls so the tab sits in the middle, once it has been laid out.
     */
    private void animateToTab(final View tab) {
        // Posted so it runs after the pending layout, when getLeft and getWidth hold the tab's
        // real position.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab: a tab at left 400, 100 wide, in a 300-wide view scrolls to 400
                // - (300 - 100) / 2 = 300.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }
}
