/*
 * A FragmentPagerAdapter backed directly by the caller's list, which is kept as given. Page i is
 * fragmentList.get(i) and the count is its size; a null list throws as soon as the pager asks for
 * a page.
 */
package com.solratia.buyer.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments, in list order.
 */
public class RoomliveViewpageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public RoomliveViewpageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
