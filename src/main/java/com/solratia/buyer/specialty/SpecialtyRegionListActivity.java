/*
 * Shows a tabbed pager of regions, one SpecialtyRegionController per page, built from the string
 * list and start index in the launching Intent. Pages load lazily: the adapter creates and caches
 * a controller the first time a position is built, only the first one created loads at once, and
 * each later page selection makes the selected controller reload. Every HTTP response arrives at
 * setHttpRequestData and is forwarded to httpRequestResultListener, which is set to a controller
 * just before that controller sends its request.
 */
package com.solratia.buyer.specialty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.viewpager.indicator.TabPageIndicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SpecialtyRegionListActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @ViewInject(R.id.tpi_specialtyregionlist)
    TabPageIndicator mIndicator;
    @ViewInject(R.id.vp_specialtyregionlist)
    ViewPager mViewPager;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_select)
    private TextView mTvSelect;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;

    private HttpRequestResultListener httpRequestResultListener;
    /**
     * Stays true until the first controller is created; that controller becomes the response
     * listener and loads data without waiting for a page selection.
     */
    private boolean firstIn = true;
    //保存数据
    private SparseArray<SpecialtyRegionController> regionControllers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_specialtyregionlist);
        ViewUtils.inject(this);
        initViewPager();
        initData();

    }

    private void initData() {
        // instantiateItem writes into this map, so it has to exist before the pager builds its
        // first page, even though initViewPager runs earlier in onCreate.
        regionControllers = new SparseArray<>();
        mIvBack.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
    }

    private void initViewPager() {
        Bundle bundle = getIntent().getExtras();
        // Each entry is "title@id": the text before "@" becomes the tab title, and the whole
        // string is handed to that page's controller.
        ArrayList<String> datas = bundle.getStringArrayList("specialty_region_pro");
        int currentPosition = bundle.getInt("specialty_cur_provionce");

        mViewPager.setAdapter(new SpecialtyViewPagerAdapter(this,datas));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setCurrentItem(currentPosition);
        mIndicator.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left://返回
                finish();
                break;
            case R.id.head_select://筛选
                // The filter screen is opened and this list is finished, so backing out of the
                // filter does not return here.
                UIUtils.openActivity(this, SpecialtyRegionActivity.class);
                finish();
                break;
        }
    }

    private class SpecialtyViewPagerAdapter extends PagerAdapter{

        private List<String> datas;
        private Context context;
        /**
         * Positions whose controller already exists. A controller stays cached in regionControllers
         * after destroyItem removes its view, and it is reused when the page comes back.
         */
        private HashSet<Integer> positionSet;

        public SpecialtyViewPagerAdapter(Context context, List<String> datas){
            this.datas = datas;
            this.context = context;
            positionSet = new HashSet<>();
        }
        @Override
        public int getCount() {
            return datas!=null?datas.size():0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached, so its loaded goods are still there when instantiateItem
            // adds the same root view back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String data = datas.get(position);
            SpecialtyRegionController specialtyRegionController;
            // HashSet.add returns false for a position already seen, which selects the cached
            // controller; returning to page 2, for example, re-adds its existing root view without
            // a new request.
            if(positionSet.add(position)){
                specialtyRegionController = new SpecialtyRegionController(context,data);
                regionControllers.put(position,specialtyRegionController);
                // Only the first page built here requests data; neighbouring pages the pager
                // builds stay empty until they are selected.
                if (firstIn) {
                    httpRequestResultListener = specialtyRegionController.getHttpRequestListener();
                    specialtyRegionController.initData();
                    firstIn = false;
                }
            }else{
                specialtyRegionController = regionControllers.get(position);
            }
            View rootView = specialtyRegionController.getRootView();
            container.addView(rootView);
            return rootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // "Name@42" gives the tab title "Name".
            return datas.get(position).split("@")[0];
        }
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        httpRequestResultListener.setHttpRequestResultListener(data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection reloads that page even when it already has items. A position the pager
        // has not built yet gives null, and then nothing is requested and the listener stays as it
        // was.
        SpecialtyRegionController specialtyRegionController = regionControllers.get(position);
        if (specialtyRegionController != null) {
            httpRequestResultListener = specialtyRegionController.getHttpRequestListener();
            specialtyRegionController.initData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
