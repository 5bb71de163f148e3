package com.solratia.buyer.viewpager.indicator;

/**
 * Adapter contract for indicators that draw an icon per page. getCount is declared here too so an
 * indicator can bound the index it passes to getIconResId without casting to PagerAdapter.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
