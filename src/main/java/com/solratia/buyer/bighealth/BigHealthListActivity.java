/*
 * Shows sale venues as tabbed pages. The intent extras hold a map whose "arraylist" entry is the
 * venue list, plus an optional "position" for the tab to open on. Each page's
 * OverseasListController is created once per position and cached. The controller of the selected
 * page becomes the listener that setHttpRequestData forwards replies to. A checkbox toggles a
 * drop-down grid of all venue names; picking one unchecks the box and moves the tab indicator
 * there.
 */
package com.solratia.buyer.bighealth;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.interfaces.HttpRequestResultListener;
import com.solratia.buyer.overseas.OverseasListController;
import com.solratia.buyer.viewpager.indicator.TabPageIndicator;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 大健康-特卖场列表
 */
public class BigHealthListActivity extends BaseActivity implements OnClickListener,
        OnPageChangeListener, OnCheckedChangeListener {
    /** 返回 */
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    /** 标题 */
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;

    /**
     * Venue count text, made visible only while the checkbox is checked.
     */
    @ViewInject(R.id.tv_bighealth_num)
    private TextView mTvNum;

    @ViewInject(R.id.tpi_bighealthlist)
    private TabPageIndicator mIndicator;

    @ViewInject(R.id.vp_bighealthlist)
    private ViewPager mViewPager;

    @ViewInject(R.id.cb_bighealthlist)
    private CheckBox mCbAll;

    private List<ModuleFloorViewVo> mOverseaGridData;
    private PopupWindow mPw;
    private View popupView;

    /**
     * Tab to open on, or -1 when the extra is absent.
     */
    private int firstShowPosition;

    /**
     * Only the first controller the adapter creates loads data on creation; later controllers load
     * through onPageSelected.
     */
    private boolean firstIn = true;


    /**
     * Positions that already have a controller; add returning false is what tells instantiateItem
     * to reuse instead of create.
     */
    private HashSet<Integer> positionSet;

    /**
     * Controllers by page position, kept after their pages are destroyed so the same root view is
     * added back.
     */
    private SparseArray<OverseasListController> overseaMaps;

    /**
     * Receiver of HTTP replies, replaced whenever a selected page already has a controller.
     */
    private HttpRequestResultListener httpRequestResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bighealthlist);
        ViewUtils.inject(this);
        // Both collections are created before initData, because the pager adapter set there reads
        // them when pages are instantiated.
        positionSet = new HashSet<Integer>();
        overseaMaps = new SparseArray<OverseasListController>();
        initData();
        initEvent();
        // The popup is built after initData because its adapter needs mOverseaGridData.
        initPopupWindow();
    }

    private void initData() {
        mTvTitle.setText("特卖场");
        Bundle bundle = getIntent().getExtras();
        // Expects a serialized HashMap in the extras whose "arraylist" key maps to the venue list.
        mOverseaGridData = ((HashMap<String, List<ModuleFloorViewVo>>) bundle
                .getSerializable("arraylist")).get("arraylist");
        mTvNum.setText("全部场馆" + mOverseaGridData.size() + "个");
        firstShowPosition = bundle.getInt("position", -1);
        mViewPager.setAdapter(new OverseasListPagerAdatper(mOverseaGridData));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(this);

        // For example, a position of 2 opens the third tab, and a missing extra opens tab 0.
        if (firstShowPosition != -1) {
            mIndicator.setCurrentItem(firstShowPosition);
        } else {
            mIndicator.setCurrentItem(0);
        }
    }

    private void initPopupWindow() {
        popupView = View.inflate(this, R.layout.gridview_layout, null);
        GridView allCountries = (GridView) popupView.findViewById(R.id.gv_overseaslist_all);
        allCountries.setSelector(new ColorDrawable(Color.TRANSPARENT));
        allCountries.setAdapter(new CountryAdapter(mOverseaGridData));
        mPw = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Toggles the drop-down: dismisses it if it is showing, otherwise animates the content and
     * shows it just below the tab indicator.
     */
    private void showPopupWindow() {
        if (mPw != null) {
            if (mPw.isShowing()) {
                mPw.dismiss();
            } else {
                // 弹出展开动画
                ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                // The scale grows the height from 0 to full with the pivot at the top edge, so the
                // list unrolls downward. fillAfter keeps the final state.
                animation.setDuration(200);
                animation.setFillAfter(true);
                popupView.startAnimation(animation);

                mPw.showAsDropDown(mIndicator);

            }
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mCbAll.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        //切换到已创建的页面时，由该页面接收请求结果并加载数据
        OverseasListController overseasListController = overseaMaps.get(position);
        // A page that has never been instantiated has no controller yet, so selecting it leaves
        // the current listener and data unchanged.
        if(overseasListController!=null){
            httpRequestResultListener = overseasListController.getHttpRequestListener();
            overseasListController.initData();
        }
    }


    @Override
    public void setHttpRequestData(Intent data) {
        // Every reply goes to whichever controller's listener was installed most recently.
        super.setHttpRequestData(data);
        //回调
        httpRequestResultListener.setHttpRequestResultListener(data);
    }

    private class OverseasListPagerAdatper extends PagerAdapter {
        private List<ModuleFloorViewVo> datas;

        public OverseasListPagerAdatper(List<ModuleFloorViewVo> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; its controller stays cached, so instantiateItem later
            // re-adds the same root view.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OverseasListController overseasListController;
            // The first visit to a position creates its controller from that venue with an empty
            // string argument; later visits reuse the cached one.
            if(positionSet.add(position)){
                overseasListController = new OverseasListController(BigHealthListActivity.this, datas.get(position), "");
                overseaMaps.put(position, overseasListController);
                if(firstIn){
                    httpRequestResultListener = overseasListController.getHttpRequestListener();
                    overseasListController.initData();
                    firstIn = false;
                }
            }else{
                overseasListController = overseaMaps.get(position);
            }

            View rootView = overseasListController.getRootView();
            container.addView(rootView);
            return rootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return datas.get(position).getFloorname();
        }
    }

    /**
     * Adapter for the drop-down grid of venue names; it shares the same venue list as the pager.
     */
    private class CountryAdapter extends BaseBaseAdapter<ModuleFloorViewVo> {

        public CountryAdapter(List<ModuleFloorViewVo> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(int position, View convertView,
                                    ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(BigHealthListActivity.this, R.layout.textview_item, null);
            }
            TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_overseaslist_gv);
            tvName.setText(datas.get(position).getFloorname());
            // Copied into a final local so the anonymous click listener can use it.
            final int mPosition = position;

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup is showing when a cell is clicked, so this toggle dismisses it.
                    // Unchecking the box then runs onCheckedChanged, which dismisses it again and
                    // hides the count.
                    showPopupWindow();
                    mCbAll.setChecked(false);

                    mIndicator.setCurrentItem(mPosition);
                }
            });

            return convertView;
        }


    }


    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity is torn down so it does not outlive its window.
        if (mPw != null && mPw.isShowing()) {
            mPw.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the count and opens the drop-down; unchecked dismisses it and hides the
        // count.
        if (isChecked) {
            mTvNum.setVisibility(View.VISIBLE);
            showPopupWindow();
        } else {
            if (mPw != null) {
                mPw.dismiss();
            }
            mTvNum.setVisibility(View.GONE);
        }

    }

}
