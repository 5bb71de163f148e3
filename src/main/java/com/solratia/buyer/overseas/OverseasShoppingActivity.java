/*
 * Builds the overseas boutique home screen from one POST to "oversea_index.do": a banner carousel,
 * a grid of category tiles and one "热门推荐" goods floor. onCreate injects the views, wires the
 * adapters and sends the request. The reply comes back through setHttpRequestData, which fills the
 * shared category list and builds the banner and the floor. Tapping a category opens
 * OverseasListActivity with the whole category list and the tapped index. Tapping a floor item
 * opens GoodDetailActivity with that item's id.
 */
package com.solratia.buyer.overseas;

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
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.IndexPhotoVoList;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.ModuleGoodsViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 海外精品界面
 */
public class OverseasShoppingActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @ViewInject(R.id.gv_overseasshopping_navigation)
    private GridInScrollView mNavigation;

    /**
     * This list instance is shared. OverseasAdapter renders it, setHttpRequestData appends to it,
     * and onItemClick forwards it, so it must be the same object the adapter was built with.
     */
    private List<ModuleFloorViewVo> mOverseaGridData;
    private OverseasAdapter overseasAdapter;

    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    //轮播图
    private BannerController mBannerController;
    /**
     * Empty container; settingBanner adds the banner controller's root view into it.
     */
    @ViewInject(R.id.fl_overseasshopping_banner)
    private FrameLayout mLunBoContainer;
    //楼层
    @ViewInject(R.id.ll_overseasshopping_floor)
    private LinearLayout mFloors;
    /**
     * Pulling is disabled in initView, so the refresh callbacks are registered but pull gestures
     * do not start a refresh.
     */
    @ViewInject(R.id.overseas_home_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_home);
        // Injection must run before initView, because every @ViewInject field is still null until
        // this call fills it.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setOnRefreshListener(this);
        mOverseaGridData = new ArrayList<ModuleFloorViewVo>();
        overseasAdapter = new OverseasAdapter(mOverseaGridData);
        // The adapter holds mOverseaGridData rather than a copy, so a later addAll followed by
        // notifyDataSetChanged is enough to refresh the grid.
        mNavigation.setAdapter(overseasAdapter);
        mNavigation.setOnItemClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void initData() {
        mTvTitle.setText("海外精品");
        requestNetData();//请求网络数据
    }

    private void requestNetData() {
        HttpRequest.sendHttpPost("oversea_index.do", new ModuleVo(), this);
    }

    @Override
    public void setHttpRequestData(Intent responseIntent) {
        super.setHttpRequestData(responseIntent);

        // Responses are told apart by the intent flags, which must equal the hashCode of the
        // action name; the payload is stored under that same name.
        if (responseIntent.getFlags() == "oversea_index.do".hashCode()) {
            ModuleVo responseVo = (ModuleVo) responseIntent.getSerializableExtra("oversea_index.do");
            // A null payload is ignored silently, so no toast is shown.
            if (responseVo != null) {
                if ("1".equals(responseVo.getReturnCode())) {
                    //加载轮播图和棋盘格
                    settingBanner(responseVo.getIndexPhotoVoList());
                    // Items are appended, not replaced, and each successful reply also adds one
                    // more floor below any existing ones. Repeated replies therefore stack
                    // content.
                    mOverseaGridData.addAll(responseVo.getFloorsVoList());
                    overseasAdapter.notifyDataSetChanged();
                    //加载底部楼层
                    String floorName = "热门推荐";
                    loadFloor(floorName, responseVo.getGoodsVoList());

                } else {
                    ShowToast.show(OverseasShoppingActivity.this, responseVo.getResultMsg());
                }
            }
        }
    }

    /***加载底下楼层*/
    private void loadFloor(String floorName, final List<ModuleGoodsViewVo> goodsVoLists) {
        // The floor is wrapped in a FrameLayout with 6dp bottom padding in the app colour, which
        // shows as a coloured strip under the floor.
        FrameLayout fl = new FrameLayout(OverseasShoppingActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fl.setPadding(0, 0, 0, UIUtils.dip2Px(6));
        fl.setBackgroundColor(ResourceUtils.getResColor(R.color.app_color));
        View view = View.inflate(this, R.layout.item_home_fl, null);
        fl.addView(view);
        mFloors.addView(fl, params);

        TextView tv = (TextView) view.findViewById(R.id.tv_floor_title_name);
        tv.setText(floorName);

        GridInScrollView gsv = (GridInScrollView) view.findViewById(R.id.gv_home_floor);
        gsv.setFocusable(false);

        FloorAdapter floorAdapter = new FloorAdapter(this, goodsVoLists);
        gsv.setAdapter(floorAdapter);

        gsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击各商品跳转到具体的商品详情
                UIUtils.openActivity(OverseasShoppingActivity.this, GoodDetailActivity.class, "id", goodsVoLists.get(position).getId());
            }
        });
    }

    private void settingBanner(List<IndexPhotoVoList> indexPhotoVoLists) {
        List<ImageView> bannerDatas = new ArrayList<ImageView>();
        // With a null or empty photo list, a single placeholder view is still added, so the
        // carousel never receives an empty list.
        if (indexPhotoVoLists != null && !indexPhotoVoLists.isEmpty()) {

            for (IndexPhotoVoList indexPhotoVoList : indexPhotoVoLists) {
                // The image URL is the fixed host prefix, then the photo path, then the photo
                // name, joined by slashes.
                String url = "http://images.example/" + indexPhotoVoList.getPhotoPath() + "/" + indexPhotoVoList.getPhotoName();
                ImageView iv = createBannerView();
                ImageLoadHelper.displayImage(url, iv, ImageLoaderConfig.getBannerOption2(this));

                bannerDatas.add(iv);
            }
        } else {
            ImageView iv = createBannerView();
            bannerDatas.add(iv);
        }
        // The controller is created and attached only once. On a later call the freshly built
        // views are not handed to it.
        if (mBannerController == null) {
            mBannerController = new BannerController(this, bannerDatas);
            mLunBoContainer.addView(mBannerController.getRootView());

        }
    }

    /**
     * @Description 创建轮播图
     */
    private ImageView createBannerView() {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each view starts with the loading placeholder until ImageLoadHelper replaces it with the
        // downloaded image.
        iv.setImageResource(R.drawable.default_banner_loading02);
        return iv;
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener, so any click here closes
        // the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        HashMap<String, List<ModuleFloorViewVo>> map = new HashMap<String, List<ModuleFloorViewVo>>();
        // The list travels inside a HashMap under "arraylist" so it can go as one Serializable
        // extra. "position" tells the receiver which category was tapped.
        map.put("arraylist", mOverseaGridData);
        bundle.putSerializable("arraylist", map);
        bundle.putInt("position", position);

        UIUtils.openActivity(this, OverseasListActivity.class, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * @Description 分类列表适配器
     */
    private class OverseasAdapter extends BaseBaseAdapter<ModuleFloorViewVo> {

        public OverseasAdapter(List<ModuleFloorViewVo> datas) {
            super(datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {

            // The layout is inflated only for new cells. Recycled cells are reused, so every
            // property below is set again on each bind.
            if (convertView == null) {
                convertView = View.inflate(OverseasShoppingActivity.this, R.layout.centre_grid_item, null);
            }
            LinearLayout rootLayout = SuperViewHolder.get(convertView, R.id.grid_root_layout);
            ImageView image = SuperViewHolder.get(convertView, R.id.grid_img);
            TextView textView = SuperViewHolder.get(convertView, R.id.grid_text);
            View lineView = SuperViewHolder.get(convertView, R.id.grid_item_line);
            rootLayout.setPadding(UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12), UIUtils.dip2Px(12));
            textView.setTextColor(OverseasShoppingActivity.this.getResources().getColor(android.R.color.white));
            lineView.setVisibility(View.GONE);
            // The background is picked by offsetting a base drawable id by the position. Item 2,
            // for example, gets the resource id two past text_overseasshopping_red_item_selector.
            // This relies on those drawables having consecutive ids in tile order.
            convertView.setBackgroundResource(R.drawable.text_overseasshopping_red_item_selector + position);

            // The icon uses the same offset scheme, starting from text_float_tab0_selector.
            image.setImageResource(R.drawable.text_float_tab0_selector + position);
            textView.setText(datas.get(position).getFloorname());
            return convertView;
        }
    }

    private class FloorAdapter extends BaseBaseAdapter<ModuleGoodsViewVo> {

        public FloorAdapter(Context context, List<ModuleGoodsViewVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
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

            ModuleGoodsViewVo moduleGoodsViewVo = datas.get(position);
//             显示Dou图标和打折信息
            if (moduleGoodsViewVo.getIsdou() == 1) {
//                 设置显示
                ivGoldBean.setVisibility(View.VISIBLE);
            } else {
//                 设置隐藏
                ivGoldBean.setVisibility(View.GONE);
            }

            double goodPrice;
            // With a current price above zero, that price is shown and the regular price appears
            // struck through. For example, a current price of 59 and a price of 79 show 59 with 79
            // struck. Otherwise the regular price is shown alone, and goodPrice follows whichever
            // price is displayed.
            if (moduleGoodsViewVo.getGoodsCurrentPrice().doubleValue() > 0) {

                tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsCurrentPrice()));
                goodPrice = moduleGoodsViewVo.getGoodsCurrentPrice().doubleValue();
                tvNormalPrice.setVisibility(View.VISIBLE);
                tvNormalPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
                UIUtils.setStrikeText(tvNormalPrice);
            } else {
                // 如果现价不大于零，则隐藏原价
                tvNormalPrice.setVisibility(View.GONE);
                tvPrice.setText(UIUtils.formatNumber(moduleGoodsViewVo.getGoodsPrice()));
                goodPrice = moduleGoodsViewVo.getGoodsPrice().doubleValue();
            }

            int doudiyong = 0;
            // 根据折扣率设置ONSALE图标并计算Dou抵用金额
            if (moduleGoodsViewVo.getGoodRate().doubleValue() == 0.2) {
                mOnSale.setImageResource(R.drawable.onsale_10);
                // The int cast truncates. For goodPrice 99.9 at rate 0.3, the branch on 0.3 gives
                // (int)(0.2 × 99.9) = (int)19.98 = 19.
                doudiyong = (int) (0.1 * goodPrice);
            } else if (moduleGoodsViewVo.getGoodRate().doubleValue() == 0.3) {
                mOnSale.setImageResource(R.drawable.onsale_20);
                doudiyong = (int) (0.2 * goodPrice);
            } else if (moduleGoodsViewVo.getGoodRate().doubleValue() == 0.4) {
                mOnSale.setImageResource(R.drawable.onsale_30);
                doudiyong = (int) (0.3 * goodPrice);
            } else if (moduleGoodsViewVo.getGoodRate().doubleValue() == 0.5) {
                mOnSale.setImageResource(R.drawable.onsale_40);
                doudiyong = (int) (0.4 * goodPrice);
            } else {
                mOnSale.setImageResource(R.drawable.onsale_10);
                doudiyong = (int) (0.1 * goodPrice);
            }

//            初始化商品数量
            saleVolume.setText(UIUtils.getString(R.string.sales_volume_value, moduleGoodsViewVo.getGoodsInventory()));

            // The URL is built like the banner's: the fixed host prefix, then the photo path, then
            // the photo name.
            String url = "http://images.example/" + moduleGoodsViewVo.getPhotoPath() + "/" + moduleGoodsViewVo.getPhotoName();
            ImageLoadHelper.displayImage(url, mGoodsIv);
            tvGoodsName.setText(moduleGoodsViewVo.getGoodsName());
            return convertView;
        }
    }

}
