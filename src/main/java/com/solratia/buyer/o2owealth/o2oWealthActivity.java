/*
 * Builds the physical-store list screen: a grid of store categories and a "热门推荐" floor of stores,
 * both filled from one POST to O2O_CreationRich_index.do. initView creates the shared
 * mNavigationData list and its adapter, and then requestNetData sends the request. The reply is
 * handled in setHttpRequestData, which appends the categories to that list and inflates a store
 * floor through loadFloor. Taps on a category, a store, the search box or the nearby icon open
 * O2oListActivity, MyStoreActivity, O2oStoreSearchActivity or O2oListActivity, each with its own
 * bundle.
 */
package com.solratia.buyer.o2owealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.my_store.MyStoreActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.O2OStoreListVo;
import com.solratia.buyer.vo.O2OStoreVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *  实体店铺列表
 */

public class o2oWealthActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_right)
    private ImageView mIvLocation;
    @ViewInject(R.id.gv_o2o_navigation)
    private GridInScrollView mNavigation;
    @ViewInject(R.id.et_o2o_search)
    private EditText et_o2o_search;
    @ViewInject(R.id.o2o_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;
    @ViewInject(R.id.ll_O2O_floor)
    private LinearLayout mFloors;

    private BannerController mBannerController;
    /**
     * Icons for the navigation grid, chosen by cell position. Only the first twelve categories get
     * an icon.
     */
    private int[] imgs = {
            R.drawable.o2owealth_icon01, R.drawable.o2owealth_icon02, R.drawable.o2owealth_icon03,
            R.drawable.o2owealth_icon04, R.drawable.o2owealth_icon05, R.drawable.o2owealth_icon06,
            R.drawable.o2owealth_icon07, R.drawable.o2owealth_icon08, R.drawable.o2owealth_icon09,
            R.drawable.o2owealth_icon10, R.drawable.o2owealth_icon11, R.drawable.o2owealth_icon12};

    private NavigationAdapter navigationAdapter;
    /**
     * Created once in initView and never replaced. The navigation adapter reads it, the reply
     * handler appends to it, and the nearby button passes it on.
     */
    private List<ModuleFloorViewVo> mNavigationData;
    private static final String TAG = "o2oWealthActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2o);
        ViewUtils.inject(this);

        // initView must come first, because it creates mNavigationData and the adapter that
        // setHttpRequestData appends to.
        initView();
        initData();
    }

    private void initData() {
        mTvTitle.setText("实体店铺");

        requestNetData();
    }

    private void requestNetData() {
        O2OStoreListVo vo = new O2OStoreListVo();

        // The request vo carries no fields set here. The reply is picked up in setHttpRequestData
        // by the same action name.
        HttpRequest.sendHttpPost("O2O_CreationRich_index.do", vo, this);
    }

    private void initView() {
        // Pull-to-refresh is off, so the data is loaded only once, from onCreate.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);

        mNavigationData = new ArrayList<>();
        navigationAdapter = new NavigationAdapter(mNavigationData);
        mNavigation.setAdapter(navigationAdapter);
        mNavigation.setOnItemClickListener(this);
        et_o2o_search.setOnClickListener(this);

        mIvBack.setOnClickListener(this);

        mIvLocation.setVisibility(View.VISIBLE);
        mIvLocation.setImageResource(R.drawable.store_nearby);
        mIvLocation.setOnClickListener(this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by the Intent flags, which are compared with the hash code of the
        // action name. That same name is the extra key that holds the response object.
        if (data.getFlags() == "O2O_CreationRich_index.do".hashCode()) {
            O2OStoreListVo responseVo = (O2OStoreListVo) data.getSerializableExtra("O2O_CreationRich_index.do");
            // A null response is ignored. A returnCode other than "1" shows the server's message
            // as a toast and leaves the grid and floors empty.
            if (responseVo != null) {
                if ("1".equals(responseVo.getReturnCode())) {
                    // Categories are appended to the list in place, so the adapter must be
                    // notified to redraw the grid.
                    mNavigationData.addAll(responseVo.getFloorsVoList());
                    navigationAdapter.notifyDataSetChanged();

                    // Each call to loadFloor adds one more floor view under mFloors.
                    loadFloor("热门推荐", responseVo.getStoreVoList());
                } else {
                    ShowToast.show(this, responseVo.getResultMsg());
                }
            }
        }
    }

    /**
     * Inflates one floor card into mFloors. The FrameLayout has the app colour and 6dp of bottom
     * padding, which shows as a coloured strip under the card. The card holds a title and a
     * one-column grid of stores bound through FloorAdapter.
     */
    private void loadFloor(String floorName, final List<O2OStoreVo> goodsVoLists) {
        FrameLayout fl = new FrameLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fl.setPadding(0, 0, 0, UIUtils.dip2Px(6));
        fl.setBackgroundColor(ResourceUtils.getResColor(R.color.app_color));
        View view = View.inflate(this, R.layout.item_o2o_fl, null);
        fl.addView(view);
        mFloors.addView(fl, params);

        TextView tv = (TextView) view.findViewById(R.id.tv_floor_title_name);
        tv.setText(floorName);

        GridInScrollView gsv = (GridInScrollView) view.findViewById(R.id.gv_o2o_floor);
        gsv.setNumColumns(1);
        // Keeps the inner grid from taking focus inside the scroll view.
        gsv.setFocusable(false);
        Boolean flag = false;
        if (!flag) {
            FloorAdapter  floorAdapter = new FloorAdapter(this, goodsVoLists);
            gsv.setAdapter( floorAdapter);
        }

        // The listener closes over goodsVoLists, so position indexes the same list that the
        // adapter shows.
        gsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                String storeName = goodsVoLists.get(position).getStoreName();
                BigDecimal descriptionEvaluate = goodsVoLists.get(position).getStoreDescriptionEvaluate();
                Long storeId = goodsVoLists.get(position).getStoreId();
                // The keys pair as follows: "position" holds the description evaluation as a
                // float, "cooperation" the store name, and "money" the store id. For example, an
                // evaluation of 4.5 is stored as 4.5f. The evaluation is unboxed here, so each
                // store needs it set.
                bundle.putFloat("position", descriptionEvaluate.floatValue());
                bundle.putString("cooperation", storeName);
                bundle.putLong("money", storeId);
                UIUtils.openActivity(o2oWealthActivity.this, MyStoreActivity.class, bundle);
                // longValue drops the fraction, so an evaluation of 4.5 is logged as 4.
                Log.d(TAG, "onItemClick: "+descriptionEvaluate.longValue());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.head_right:
                Bundle bundle = new Bundle();
                // The cast to Serializable works because mNavigationData is the ArrayList created
                // in initView. store_nearby is passed as 3 alongside the whole category list.
                bundle.putSerializable("store_classify",(Serializable)mNavigationData);
                bundle.putInt("store_nearby",3);
                UIUtils.openActivity(this,O2oListActivity.class,bundle);
                break;
            case R.id.et_o2o_search:
                UIUtils.openActivity(this,O2oStoreSearchActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The grid position indexes mNavigationData directly because that list backs the
        // navigation adapter.
        String floorname = mNavigationData.get(position).getFloorname();
        // Here "position" carries the category id, not the grid index, and "cooperation" carries
        // the category name.
        bundle.putInt("position", mNavigationData.get(position).getId());
        bundle.putString("cooperation", floorname);
        UIUtils.openActivity(this, O2oListActivity.class, bundle);
    }

    /**
     * Renders each category as an icon with its name. It recycles convertView and reaches the
     * child views through SuperViewHolder.
     */
    private class NavigationAdapter extends BaseBaseAdapter<ModuleFloorViewVo> {

        public NavigationAdapter(List<ModuleFloorViewVo> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(o2oWealthActivity.this, R.layout.o2o_class_grid_item, null);
            }

            LinearLayout rootLayout = SuperViewHolder.get(convertView, R.id.o2o_grid_root_layout);
            ImageView image = SuperViewHolder.get(convertView, R.id.o2o_grid_img);
            TextView textView = SuperViewHolder.get(convertView, R.id.o2o_grid_text);

            rootLayout.setPadding(UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12));
            textView.setTextColor(getResources().getColor(android.R.color.black));
            // Position 0 gets icon01 and position 11 gets icon12. From position 12 on, the image
            // is cleared so that a recycled row shows no leftover icon.
            if (position < imgs.length) {
                image.setImageResource(imgs[position]);
            } else {
                image.setImageDrawable(null);
            }
            textView.setText(datas.get(position).getFloorname());
            return convertView;
        }
    }

    /**
     * Renders one store per row with logo, name, credit rating and address. The distance text is
     * hidden on this screen.
     */
    private class FloorAdapter extends BaseBaseAdapter<O2OStoreVo> {
        public FloorAdapter(Context context, List<O2OStoreVo> datas) {
            super(context, datas);
        }
        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_o2o_floor, null);
            }
            ImageView ivStoreLogo = SuperViewHolder.get(convertView, R.id.item_o2o_iv);
            TextView tvO2oStoreName = SuperViewHolder.get(convertView, R.id.item_o2o_des);
            RatingBar ratingBar = SuperViewHolder.get(convertView, R.id.o2o_ratingBar);
            TextView tvAddress = SuperViewHolder.get(convertView, R.id.item_o2o_address);
            TextView tvFloorDistance = SuperViewHolder.get(convertView, R.id.item_o2o_floor_distance);
            tvFloorDistance.setVisibility(View.GONE);

            O2OStoreVo o2OStoreVo = datas.get(position);

            // A null entry skips binding, and the row is returned as inflated or recycled.
            if (o2OStoreVo != null ) {

                // The logo URL is the fixed image host, then the store's logo path, a slash, and
                // the logo name.
                String url = "http://img.shop.example/" + o2OStoreVo.getStoreLogoPath() + "/" +o2OStoreVo.getStoreLogoName();
                ImageLoadHelper.displayImage(url,ivStoreLogo);
                tvO2oStoreName.setText(o2OStoreVo.getStoreName());
                // intValue drops the fraction, so a store credit of 4.7 is set as rating 4.
                ratingBar.setRating(o2OStoreVo.getStoreCredit().intValue());
                tvAddress.setText("地址：" + o2OStoreVo.getStoreAddress());
            }

            return convertView;
        }
    }
}
