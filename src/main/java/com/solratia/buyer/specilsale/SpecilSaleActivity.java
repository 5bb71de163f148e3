/*
 * Builds a promotions home screen from one index request. initView turns off pulling and wires the
 * navigation grid and back button, initData sets the title and posts the request, and
 * setHttpRequestData fills the navigation grid from the response's floor list and adds one goods
 * section under a fixed title through loadFloor. Tapping a navigation cell opens
 * SpecilSaleListActivity with the whole floor list and the tapped index; tapping a goods cell
 * opens GoodDetailActivity for that item's id.
 */
package com.solratia.buyer.specilsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.controller.banner.BannerController;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 特惠品联盟
 *
 */
public class SpecilSaleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView>{
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.gv_specilsale_navigation)
    private GridInScrollView mNavigation;
    @ViewInject(R.id.ll_specilsale_floor)
    private LinearLayout mFloors;

    @ViewInject(R.id.specilsale_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;

    /**
     * Backs NavigationAdapter and is also sent whole to the list screen on a tap, so its order
     * decides which floor each index refers to.
     */
    private List<ModuleFloorViewVo> mNavigationData;

    private BannerController mBannerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specilsale);
        ViewUtils.inject(this);
        initView();
        initData();

    }

    private void initData() {
        mTvTitle.setText("品牌联盟");
        requestNetData();

    }

    private void requestNetData() {
        ModuleVo moduleVo = new ModuleVo();
        // Sent with an empty ModuleVo; the reply is matched in setHttpRequestData by this endpoint
        // name.
        HttpRequest.sendHttpPost("specil_sale_index.do", moduleVo ,this);
    }
    private NavigationAdapter navigationAdapter;
    private void initView() {
        // Pulling is turned off, so the refresh listener registered next is not called by a pull
        // gesture.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setOnRefreshListener(this);

        mNavigationData = new ArrayList<>();
        navigationAdapter = new NavigationAdapter(mNavigationData);
        mNavigation.setAdapter(navigationAdapter);
        mNavigation.setOnItemClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // The Intent flags hold the hash of the endpoint name, and the payload is stored as an
        // extra under that same name.
        if (data.getFlags() == "specil_sale_index.do".hashCode()) {
            ModuleVo responseVo = (ModuleVo) data.getSerializableExtra("specil_sale_index.do");
            if (responseVo != null) {
                // Putting the literal first means a null return code counts as failure and shows
                // the message instead of throwing.
                if ("1".equals(responseVo.getReturnCode())) {
                    // Items are appended, not replaced, and each successful response also adds one
                    // more section through loadFloor.
                    mNavigationData.addAll(responseVo.getFloorsVoList());
                    navigationAdapter.notifyDataSetChanged();

                    loadFloor("热门推荐",responseVo.getGoodsVoList());

                } else {
                    ShowToast.show(this,responseVo.getResultMsg());
                }
            }
        }
    }

    /**
     * 加载楼层
     */
    private void loadFloor(String floorName, final List<ModuleGoodsViewVo> goodsVoLists) {
        // Each section is wrapped in a frame with the app colour as background; the 6dp bottom
        // padding leaves a strip of that colour under the section, setting it apart from the next
        // one.
        FrameLayout fl = new FrameLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fl.setPadding(0,0,0, UIUtils.dip2Px(6));
        fl.setBackgroundColor(ResourceUtils.getResColor(R.color.app_color));
        View view = View.inflate(this, R.layout.item_home_fl, null);
        fl.addView(view);
        // MATCH_PARENT width and WRAP_CONTENT height let each section span the container and take
        // only the height it needs.
        mFloors.addView(fl, params);

        TextView tv = (TextView) view.findViewById(R.id.tv_floor_title_name);
        tv.setText(floorName);
        final GridInScrollView gsv = (GridInScrollView) view.findViewById(R.id.gv_home_floor);
        gsv.setFocusable(false);

        final FloorAdapter floorAdapter = new FloorAdapter(this, goodsVoLists);
        gsv.setAdapter(floorAdapter);

        // The click reads the same list the adapter shows, so the tapped position maps straight to
        // its item, whose id goes to the detail screen under the key "id".
        gsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIUtils.openActivity(SpecilSaleActivity.this, GoodDetailActivity.class, "id", goodsVoLists.get(position).getId());
            }
        });
    }

    /**
     * 显示楼层的适配器
     *
     */
    private class FloorAdapter extends BaseBaseAdapter<ModuleGoodsViewVo> {

        public FloorAdapter(Context context, List<ModuleGoodsViewVo> data) {
            super(context, data);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below sets visibility explicitly; leaving one out
            // would show a stale icon or price left over from another item.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_overseasshopping_floor, null);
            }

            ImageView mGoodsIv = SuperViewHolder.get(convertView, R.id.item_overseasshopping_iv);
            ImageView mOnSale = SuperViewHolder.get(convertView, R.id.item_on_sale);
            ImageView ivGoldBean = SuperViewHolder.get(convertView, R.id.item_good_gold_bean);
            TextView tvGoodsName = SuperViewHolder.get(convertView, R.id.item_overseasshopping_des);
            TextView tvPrice = SuperViewHolder.get(convertView, R.id.item_overseasshopping_price);
            TextView tvNormalPrice = SuperViewHolder.get(convertView, R.id.item_overseasshopping_normalprice);
            TextView saleVolume = SuperViewHolder.get(convertView, R.id.item_overseasshopping_sales_volume);
            final ModuleGoodsViewVo moduleGoodsViewVo = datas.get(position);

            // An isdou value of exactly 1 shows the gold-bean icon; any other value hides it.
            if(moduleGoodsViewVo.getIsdou() == 1){
                //支持金豆
                ivGoldBean.setVisibility(View.VISIBLE);
            }else{
                ivGoldBean.setVisibility(View.GONE);
            }

            BigDecimal goodsCurrentPrice = moduleGoodsViewVo.getGoodsCurrentPrice();
            double shownPrice = 0;
            // A current price above zero is treated as a discounted price: current 80 with list
            // price 100 shows 80 with 100 struck through, while a current price of 0 shows 100
            // alone and hides the second text.
            if (goodsCurrentPrice.doubleValue() > 0) {
                tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsCurrentPrice()));
                shownPrice = moduleGoodsViewVo.getGoodsCurrentPrice().doubleValue();
                tvNormalPrice.setVisibility(View.VISIBLE);
                tvNormalPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
                UIUtils.setStrikeText(tvNormalPrice);
            } else {
                tvNormalPrice.setVisibility(View.GONE);
                tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
                shownPrice = moduleGoodsViewVo.getGoodsPrice().doubleValue();
            }

            int minusValue = 0;
            // Rates are compared as exact doubles; BigDecimal 0.20 and 0.2 both give doubleValue
            // 0.2, so scale does not matter. The badge shown is one step below the rate, from 0.2
            // showing onsale_10 up to 0.5 showing onsale_40, and any other rate falls back to
            // onsale_10.
            if(moduleGoodsViewVo.getGoodRate().doubleValue() == 0.2){
                //显示10%标记
                mOnSale.setImageResource(R.drawable.onsale_10);
                minusValue = (int) (0.1 * shownPrice);
            }else if(moduleGoodsViewVo.getGoodRate().doubleValue() == 0.3){
                //显示20%标记
                mOnSale.setImageResource(R.drawable.onsale_20);
                minusValue = (int) (0.2 * shownPrice);
            }else if(moduleGoodsViewVo.getGoodRate().doubleValue() == 0.4){
                //显示30%标记
                mOnSale.setImageResource(R.drawable.onsale_30);
                minusValue = (int) (0.3 * shownPrice);
            }else if(moduleGoodsViewVo.getGoodRate().doubleValue() == 0.5){
                //显示40%标记
                mOnSale.setImageResource(R.drawable.onsale_40);
                minusValue = (int) (0.4 * shownPrice);
            }else{
                mOnSale.setImageResource(R.drawable.onsale_10);
                minusValue = (int) (0.1 * shownPrice);
            }
            // The sales text is filled from the inventory field through the sales_volume_value
            // format string.
            saleVolume.setText(UIUtils.getString(R.string.sales_volume_value,  moduleGoodsViewVo.getGoodsInventory()));
            // The image address is a fixed host followed by photoPath, a slash and photoName; with
            // photoPath "a/b" and photoName "c.jpg" the part after the host is "a/b/c.jpg".
            String url = "http://img.shop.example/" + moduleGoodsViewVo.getPhotoPath() + "/" + moduleGoodsViewVo.getPhotoName();
            ImageLoadHelper.displayImage(url, mGoodsIv);
            tvGoodsName.setText(moduleGoodsViewVo.getGoodsName());
            return convertView;
        }
    }

    /**
     * 导航菜单适配器
     *
     */
    private class NavigationAdapter extends BaseBaseAdapter<ModuleFloorViewVo> {

        /**
         * No context is passed to the base class here; rows are inflated with the activity
         * instead.
         */
        public NavigationAdapter(List<ModuleFloorViewVo> data) {
            super(data);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SpecilSaleActivity.this, R.layout.centre_grid_item_4, null);
            }

            LinearLayout rootLayout = SuperViewHolder.get(convertView, R.id.grid_root_layout_4);
            ImageView image = SuperViewHolder.get(convertView, R.id.grid_img_4);
            TextView textView = SuperViewHolder.get(convertView, R.id.grid_text_4);
            View lineView = SuperViewHolder.get(convertView, R.id.grid_item_line_4);

            // Padding, the hidden divider and the white text are applied on every bind, so
            // recycled rows always carry them.
            rootLayout.setPadding(UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12));
            lineView.setVisibility(View.GONE);

            textView.setTextColor(getResources().getColor(android.R.color.white));
            // Background and icon are picked by adding the position to the first resource id,
            // which needs the following drawables to have consecutive generated ids in floor
            // order; position 2 uses the id two above home_middle_p1.
            convertView.setBackgroundResource(R.drawable.home_middle_p1 + position);
            image.setImageResource(R.drawable.home_middle_p1_1 + position);
            textView.setText(datas.get(position).getFloorname());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                SpecilSaleActivity.this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Bundle.putSerializable takes a Serializable value and the List type is not declared as
        // one, so the list goes inside a HashMap under "arraylist"; the tapped index travels
        // beside it as "position".
        HashMap<String, List<ModuleFloorViewVo>> map = new HashMap<>();
        map.put("arraylist", mNavigationData);
        bundle.putSerializable("arraylist", map);
        bundle.putInt("position", position);

        UIUtils.openActivity(this, SpecilSaleListActivity.class, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
