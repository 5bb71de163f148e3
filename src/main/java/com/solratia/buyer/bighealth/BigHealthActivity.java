/*
 * Shows the health landing screen, a navigation grid plus goods floors. On creation it injects
 * views, wires the grid and back button, then posts a "health_index.do" request whose reply comes
 * back through setHttpRequestData. A successful reply fills the navigation grid's list in place
 * and appends one goods floor under a fixed heading. Tapping a navigation cell passes the whole
 * navigation list and the tapped index to the sale list screen. Tapping a goods cell opens the
 * goods detail by id. The navigation list is one instance shared by the grid adapter and the click
 * handler, so it is changed in place, never reassigned.
 */
package com.solratia.buyer.bighealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.specilsale.SpecilSaleListActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.ModuleGoodsViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大健康页面
 */
public class BigHealthActivity extends BaseActivity implements OnClickListener,OnItemClickListener, OnRefreshListener2<ScrollView> {
    /** 返回键 */
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    /** 标题 */
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    /**
     * Scroll container for the whole page; initView sets its mode to DISABLED, so pull gestures do
     * not reach the refresh callbacks below.
     */
    @ViewInject(R.id.bighealth_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;
    private BannerController mBannerController;
    @ViewInject(R.id.gv_bighealth_navigation)
    private GridInScrollView mNavigation;

    @ViewInject(R.id.ll_bighealth_floor)
    private LinearLayout mFloors;

    /**
     * Backing list of the navigation grid; OverseasAdapter holds this same instance, which is why
     * responses addAll into it and then notify the adapter.
     */
    private List<ModuleFloorViewVo> mOverseaGridData;
    private OverseasAdapter overseasAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bighealth);
        // Injection must come after setContentView so the annotated fields resolve against the
        // inflated layout, and before initView, which dereferences them.
        ViewUtils.inject(this);
        initView();
        initData();
    }
    private void initData() {
        mTvTitle.setText("大健康");
        // The request body is an empty ModuleVo and this activity is the callback target; the
        // reply arrives in setHttpRequestData.
        requestNetData();
    }


    private void requestNetData() {
        HttpRequest.sendHttpPost("health_index.do", new ModuleVo(), this);
    }

    private void initView() {
        mPtrView.setMode(Mode.DISABLED);
        mPtrView.setOnRefreshListener(this);
        mOverseaGridData = new ArrayList<ModuleFloorViewVo>();
        overseasAdapter = new OverseasAdapter(mOverseaGridData);
        mNavigation.setAdapter(overseasAdapter);
        mNavigation.setOnItemClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by intent flags equal to the hashCode of the endpoint name; the
        // same string is the extra key that holds the serialized ModuleVo.
        if (data.getFlags() == "health_index.do".hashCode()) {
            ModuleVo responseVo = (ModuleVo) data.getSerializableExtra("health_index.do");
            if (responseVo != null) {
                // Return code "1" means success; any other code shows the server message as a
                // toast, and a null response is ignored.
                if ("1".equals(responseVo.getReturnCode())) {
                    mOverseaGridData.addAll(responseVo.getFloorsVoList());
                    overseasAdapter.notifyDataSetChanged();
                    // Each call appends a new floor view to mFloors; earlier floors are not
                    // removed.
                    loadFloor("热门推荐",responseVo.getGoodsVoList());
                } else {
                    ShowToast.show(this, responseVo.getResultMsg());
                }
            }
        }
    }

    /**
     * Builds one floor: a FrameLayout with 6dp bottom padding and the app colour wraps the
     * inflated floor layout and is appended to mFloors at full width, then titled and given a
     * goods grid. The click listener captures goodsVoLists, so a tapped position indexes that same
     * list.
     */
    private void loadFloor(String floorName,final List<ModuleGoodsViewVo> goodsVoLists) {
        FrameLayout fl = new FrameLayout(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl.setPadding(0, 0, 0, UIUtils.dip2Px(6));
        fl.setBackgroundColor(ResourceUtils.getResColor(R.color.app_color));
        View view = View.inflate(this, R.layout.item_home_fl, null);
        fl.addView(view);
        mFloors.addView(fl, params);
        TextView tv = (TextView) view.findViewById(R.id.tv_floor_title_name);
        tv.setText(floorName);
        GridInScrollView gsv = (GridInScrollView) view.findViewById(R.id.gv_home_floor);
        // Keeps the inner grid from taking focus inside the scroll view.
        gsv.setFocusable(false);
        FloorAdapter floorAdapter=new FloorAdapter(this, goodsVoLists);
        gsv.setAdapter(floorAdapter);
        gsv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the goods detail screen with the tapped item's id under the key "id".
                UIUtils.openActivity(BigHealthActivity.this, GoodDetailActivity.class, "id",goodsVoLists.get(position).getId());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here finishes the screen.
        finish();
    }

    /**
     * Fires only for the navigation grid; each goods grid has its own anonymous listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole grid list is wrapped in a map under "arraylist" and the tapped index goes
        // under "money" (which titles the list) and "position" (the page it opens on).
        Bundle bundle = new Bundle();
        HashMap<String, List<ModuleFloorViewVo>> map = new HashMap<String, List<ModuleFloorViewVo>>();
        map.put("arraylist", mOverseaGridData);
        bundle.putSerializable("arraylist", map);
        bundle.putInt("money", position);
        bundle.putInt("position", position);
        UIUtils.openActivity(BigHealthActivity.this, SpecilSaleListActivity.class, bundle);
    }

    /**
     * Both refresh callbacks stay empty because the pull mode is disabled.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * Adapter for the navigation grid; its datas is the shared mOverseaGridData list.
     */
    private class OverseasAdapter extends BaseBaseAdapter<ModuleFloorViewVo>{

        public OverseasAdapter(List<ModuleFloorViewVo> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(int position, View convertView,
                                    ViewGroup parent) {
            // Inflates a cell only when no recycled view is given; otherwise it rebinds the
            // recycled one.
            if (convertView == null) {
                convertView = View.inflate(BigHealthActivity.this, R.layout.centre_grid_item, null);
            }
            LinearLayout rootLayout = SuperViewHolder.get(convertView, R.id.grid_root_layout);
            ImageView image = SuperViewHolder.get(convertView, R.id.grid_img);
            TextView textView = SuperViewHolder.get(convertView, R.id.grid_text);
            // Every cell gets 12dp padding on all sides and white text.
            rootLayout.setPadding(UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12));
            textView.setTextColor(getResources().getColor(android.R.color.white));
            convertView.setBackgroundResource(R.drawable.red_bg_selector+position);
            image.setImageResource(R.drawable.ic_launcher+position);
            textView.setText(datas.get(position).getFloorname());
            return convertView;
        }
    }

    private class FloorAdapter extends BaseBaseAdapter<ModuleGoodsViewVo>{

        /**
         * Unlike OverseasAdapter, this one passes a context to the base class; initConvertView
         * inflates with that inherited context field.
         */
        public FloorAdapter(Context context,List<ModuleGoodsViewVo> datas) {
            super(context,datas);
        }

        @Override
        public View initConvertView(int position, View convertView,
                                    ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_overseasshopping_floor, null);
            }
            ImageView mGoodsIv=SuperViewHolder.get(convertView, R.id.item_overseasshopping_iv);
            TextView tvGoodsName = SuperViewHolder.get(convertView, R.id.item_overseasshopping_des);
            TextView tvPrice = SuperViewHolder.get(convertView, R.id.item_overseasshopping_price);
            TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.item_overseasshopping_normalprice);
            TextView saleVolume=SuperViewHolder.get(convertView,R.id.item_overseasshopping_sales_volume);

            //获取item的数据
            ModuleGoodsViewVo moduleGoodsViewVo = datas.get(position);
            // The sales label is filled from a string resource formatted with the goods inventory
            // value.
            saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, moduleGoodsViewVo.getGoodsInventory()));
            // Image URL is a fixed host, then the photo path, a slash, and the photo name.
            String url="http://img.shop.example/"+moduleGoodsViewVo.getPhotoPath()+"/"+moduleGoodsViewVo.getPhotoName();
            ImageLoadHelper.displayImage(url, mGoodsIv);
            tvGoodsName.setText(moduleGoodsViewVo.getGoodsName());
            // Current price is compared as text. For example, a current price of 0.00 with a price
            // of 59.90 shows 59.90 and hides the original, while a current price of 39.90 shows
            // 39.90 over a struck-through 59.90. Both branches set visibility because rows are
            // recycled.
            if (moduleGoodsViewVo.getGoodsCurrentPrice().toString().equals("0.00")) {
                tvNormalPrice.setVisibility(View.GONE);
                tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
            } else {
                tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsCurrentPrice()));
                tvNormalPrice.setVisibility(View.VISIBLE);
                tvNormalPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
                UIUtils.setStrikeText(tvNormalPrice);
            }
            return convertView;
        }
    }
}
