/*
 * Builds the specialty-goods home screen from one "specialty_index.do" post. onCreate hides the
 * pull-to-refresh container, wires the header buttons and sends the request. The base class later
 * routes the reply to setHttpRequestData, where a success code fills the floor list, the recommend
 * row and the banner, in that order, and the container is then shown. Header clicks close the
 * screen or open the region picker or the new-goods screen. The window-focus callback sizes the
 * scroll area to fit the space under the header.
 */
package com.solratia.buyer.specialty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.NewGoodsActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.controller.banner.BannerController;
import com.solratia.buyer.controller.recommend.RecommendController;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.IndexPhotoVoList;
import com.solratia.buyer.vo.ModuleFloorNextViewVo;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.ModuleGoodsViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 中国特产
 * 
 */
public class SpecialtyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        View.OnClickListener, ExpandableListView.OnGroupClickListener {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.head_select)
    private TextView mTvSelect;
    @ViewInject(R.id.special_head_new_goods)
    private TextView mTvNewGoods;
    @ViewInject(R.id.specialty_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;
    @ViewInject(R.id.fl_specialty_banner)
    private FrameLayout mLunBoContainer;
    @ViewInject(R.id.ll_specialty_recommend)
    private LinearLayout mRecommend;
    @ViewInject(R.id.elv_specialty_floor)
    private ExpandableListView mFloors;

    /**
     * Group keys in the form "floorname@id". They stay index-aligned with mChilds and with the
     * adapter's province lists, so one group position addresses all three.
     */
    private List<String> mGroups;
    /**
     * Goods of each shown floor, with one inner list per entry in mGroups.
     */
    private List<List<ModuleGoodsViewVo>> mChilds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty);
        // Fields marked @ViewInject are null until this call, so it must run before the init
        // methods below use them.
        ViewUtils.inject(this);

        initPtrView();
        initEvent();
        initData();
    }

    @SuppressWarnings("deprecation")
    private void initPtrView() {
        // Stays hidden until the index reply arrives, so the empty floors, recommend row and
        // banner are never shown.
        mPtrView.setVisibility(View.INVISIBLE);
        // Pulling is disabled, so no gesture ever triggers the empty refresh callbacks below.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setScrollingWhileRefreshingEnabled(true);
    }

    private void initEvent() {
        mTvTitle.setText("中国特产");
        mIvBack.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mTvNewGoods.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain and loss. The visible frame only has its real size once the
        // window is laid out, which is why the height is set here and not in onCreate.
        resetPtrViewHeight();
    }

    private void resetPtrViewHeight() {
        // The height is the visible window frame minus the header's measured height; a 1800px
        // frame and a 150px header give a 1650px scroll area. The casts require the header to sit
        // in a RelativeLayout and the scroll view in a LinearLayout.
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        RelativeLayout parent = (RelativeLayout) mTvTitle.getParent();
        parent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPtrView.getLayoutParams();
        layoutParams.height = outRect.height() - parent.getMeasuredHeight();
        mPtrView.setLayoutParams(layoutParams);
    }

    private void initData() {
        // An empty ModuleVo is posted, and the reply comes back later through setHttpRequestData.
        ModuleVo moduleVo = new ModuleVo();
        HttpRequest.sendHttpPost("specialty_index.do", moduleVo, this);
    }

    private void initExpandableListView(List<ModuleFloorViewVo> floorsVoList) {
        mFloors.setFocusable(false);
        mGroups = new ArrayList<String>();
        mChilds = new ArrayList<List<ModuleGoodsViewVo>>();
        List<List<ModuleFloorNextViewVo>> pros = new ArrayList<List<ModuleFloorNextViewVo>>();
        // Declared outside the loops because both the filtering loop and the expand loop reuse it.
        int i;
        // Floors with null or empty goods are skipped before any of the three lists grows, so the
        // lists stay aligned and no group is left without goods. For example, floors A (3 goods),
        // B (0) and C (2) give the groups [A, C].
        for (i = 0; i < floorsVoList.size(); i++) {
            List<ModuleGoodsViewVo> list = floorsVoList.get(i).getGoodsVos();
            if (list == null || list.size() == 0) {
                continue;
            }
            mGroups.add(floorsVoList.get(i).getFloorname() + "@" + floorsVoList.get(i).getId());
            mChilds.add(floorsVoList.get(i).getGoodsVos());
            pros.add(floorsVoList.get(i).getPros());
        }

        mFloors.setGroupIndicator(null);
        mFloors.setDivider(null);
        mFloors.setOnGroupClickListener(this);
        mFloors.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mFloors.setAdapter(new SpecialtyFloorAdapter(this, mGroups, mChilds, pros, 1));
        // Every group is opened up front, and since onGroupClick returns true, no group can be
        // collapsed.
        for (i = 0; i < mGroups.size(); i++) {
            mFloors.expandGroup(i);
        }
    }

    private void initRecommend(List<ModuleGoodsViewVo> list) {
        // Adds one RecommendController view per goods item, each full width with a 6dp right
        // margin, to the recommend container in list order.
        for (int i = 0; i < list.size(); i++) {
            RecommendController recommendController = new RecommendController(this, list.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UIUtils.dip2Px(6);
            mRecommend.addView(recommendController.getRootView(), params);
        }
    }

    private void initBanner(List<IndexPhotoVoList> list) {
        List<ImageView> datas = new ArrayList<ImageView>();
        // A null or empty photo list still yields one placeholder page, so the banner controller
        // is always given at least one view.
        if (list == null || list.isEmpty()) {
            datas.add(createBannerView());
        } else {
            String url;
            for (int i = 0; i < list.size(); i++) {
                // The image URL is the host, the photo path and the photo name joined by slashes.
                // Each view shows the loading placeholder until its image arrives.
                url = "http://img.shop.example/" + list.get(i).getPhotoPath() + "/" + list.get(i).getPhotoName();
                ImageView iv = createBannerView();
                ImageLoadHelper.displayImage(url, iv, ImageLoaderConfig.getBannerOption2(this));
                datas.add(iv);
            }
        }
        BannerController bannerController = new BannerController(this, datas);
        mLunBoContainer.addView(bannerController.getRootView());
    }

    private ImageView createBannerView() {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(R.drawable.default_banner_loading02);
        return iv;
    }

    /**
     * Left empty because the pull mode is DISABLED.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left:
            finish();
            break;
        case R.id.head_select:
            UIUtils.openActivity(this, SpecialtyRegionActivity.class);
            break;
        case R.id.special_head_new_goods:
            UIUtils.openActivity(this, NewGoodsActivity.class);
            break;
        }
    }

    /**
     * Returning true consumes the click, so the list never collapses the group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by the intent flags, which hold the hash code of the request
        // name. The same name is the extra key of the parsed ModuleVo.
        if (data.getFlags() == "specialty_index.do".hashCode()) {
            ModuleVo moduleVo = (ModuleVo) data.getSerializableExtra("specialty_index.do");
            if (moduleVo != null) {
                // Only return code "1" counts as success, and any other code shows the server's
                // message as a toast. On success, the banner is built even when the photo list is
                // null, because initBanner falls back to a placeholder.
                if (moduleVo.getReturnCode().equals("1")) {
                    List<ModuleFloorViewVo> floorsVoList = moduleVo.getFloorsVoList();
                    // 1、初始化 ExpandableListView 。
                    if (floorsVoList != null) {
                        initExpandableListView(floorsVoList);
                    }
                    // 2、初始化推荐
                    if (moduleVo.getGoodsVoList() != null) {
                        initRecommend(moduleVo.getGoodsVoList());
                    }
                    // 3、初始化轮播
                    initBanner(moduleVo.getIndexPhotoVoList());
                } else {
                    ShowToast.show(this, moduleVo.getResultMsg());
                }
            }
            // Shown after any reply to this request, including a failure code or a null body, so
            // the screen is not left invisible.
            mPtrView.setVisibility(View.VISIBLE);
        }
    }
}
