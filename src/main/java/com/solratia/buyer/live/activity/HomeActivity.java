/*
 * Hosts two live-room tabs in a pager. initView binds a radio group whose recommend and attention
 * buttons select pages 0 and 1. It fills the pager with RoomliveMainFragment and
 * RoomliveSecondFragment in that order and calls setScrollble(false) before attaching the adapter.
 * chooseback closes the screen.
 */
package com.solratia.buyer.live.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solratia.buyer.R;
import com.solratia.buyer.live.adapter.RoomliveViewpageAdapter;
import com.solratia.buyer.live.fragment.RoomliveMainFragment;
import com.solratia.buyer.live.fragment.RoomliveSecondFragment;
import com.solratia.buyer.live.view.LiveNoScollViewPage;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {

    private RadioButton tab_title1;
    private RadioButton tab_title2;
    private RadioGroup tab_title3;
    private List mFragmentList;
    private List mStringList;
    private RoomliveMainFragment roomliveMainFragment;
    private RoomliveSecondFragment roomliveSecondFragment;
    private LiveNoScollViewPage roomlive_vg_main;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveroom_main);
        initView();
    }

    private void initView() {

        roomlive_vg_main = ((LiveNoScollViewPage) findViewById(R.id.roomlive_vg_main));
        tab_title3 = ((RadioGroup) findViewById(R.id.tab_title));
        tab_title1 = ((RadioButton) findViewById(R.id.live_title_tuijian));
        tab_title2 = ((RadioButton) findViewById(R.id.live_title_attention));
        // The button ids map to pager indexes, so they must stay in step with the order of
        // mFragmentList below; any other id causes no page change.
        tab_title3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.live_title_tuijian:
                        roomlive_vg_main.setCurrentItem(0);
                        break;

                    case R.id.live_title_attention:
                        roomlive_vg_main.setCurrentItem(1);
                        break;
                }
            }
        });


        mFragmentList = new ArrayList<>();
        roomliveMainFragment = new RoomliveMainFragment();
        roomliveSecondFragment = new RoomliveSecondFragment();
        mFragmentList.add(roomliveMainFragment);
        mFragmentList.add(roomliveSecondFragment);

        FragmentManager manager = this.getSupportFragmentManager();
        // With setScrollble(false) set, the radio tabs are the only way this code changes pages.
        roomlive_vg_main.setScrollble(false);
        roomlive_vg_main.setAdapter(new RoomliveViewpageAdapter(manager, mFragmentList));
    }

    /**
     * Takes a View so it matches a click-handler signature; it only finishes the activity.
     */
    public void chooseback(View view) {
        finish();
    }
}
