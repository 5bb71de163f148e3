/*
 * Shows the seller home screen: a header with avatar, account name, store name, rating and credit,
 * six order-count tiles, and a grid of shortcuts to store management screens. In onActivityCreated
 * it creates an IHomePresenterCompl bound to itself and asks it to load the summary. The presenter
 * calls back setData, which fills the views and saves the store id and the logo path and name to
 * SPUtils preferences. setAvatar later rebuilds the avatar from those saved values after the store
 * editor has been opened. Tile and grid clicks open other activities, and an avatar click starts
 * an image pick whose result arrives in onActivityResult and is saved as a JPEG file.
 */
package com.solratia.seller.homepage.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.seller.base.BaseFragment;
import com.solratia.seller.brand_management.view.BrandManageActivity;
import com.solratia.seller.conf.Strings;
import com.solratia.seller.evaluate_management.view.EvaluateManagementActivity;
import com.solratia.seller.fund_management.view.FundManageActivity;
import com.solratia.seller.goods_management.main.view.GoodsManageActivity;
import com.solratia.seller.goods_release.main.view.GoodsReleaseActivity;
import com.solratia.seller.homepage.model.SellerIndexVo;
import com.solratia.seller.homepage.presenter.IHomePresenterCompl;
import com.solratia.seller.logistics_management.view.LogisticsActivity;
import com.solratia.seller.pending_refund.view.PendingRefundActivity;
import com.solratia.seller.store_management.view.EditStoreInfoActivity;
import com.solratia.seller.trade_management.OrderManageActivity;
import com.solratia.buyer.utils.FileUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.seller.utils.UIUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener,IHomeView,View.OnClickListener {

    /**
     * These argument keys are shared by newInstance and onCreate, so a value stored under one key
     * must be read back under the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @ViewInject(R.id.home_head_avatar)
    ImageView mHomeHeadAvatar;
    @ViewInject(R.id.home_head_nickname)
    TextView mHomeHeadNickname;
    @ViewInject(R.id.home_head_store_name)
    TextView mHomeHeadStoreName;
    @ViewInject(R.id.home_head_level)
    RatingBar mHomeHeadLevel;
    @ViewInject(R.id.home_head_reputation)
    TextView mHomeHeadReputation;
    @ViewInject(R.id.main_home_order_num)
    TextView mMainHomeOrderNum;
    @ViewInject(R.id.main_home_order_num_root)
    LinearLayout mMainHomeOrderNumRoot;
    @ViewInject(R.id.main_home_order_refund)
    TextView mMainHomeOrderRefund;
    @ViewInject(R.id.main_home_order_refund_root)
    LinearLayout mMainHomeOrderRefundRoot;
    @ViewInject(R.id.main_home_obligations_num)
    TextView mMainHomeObligationsNum;
    @ViewInject(R.id.main_home_obligations_num_root)
    LinearLayout mMainHomeObligationsNumRoot;
    @ViewInject(R.id.main_home_shipped)
    TextView mMainHomeShipped;
    @ViewInject(R.id.main_home_shipped_root)
    LinearLayout mMainHomeShippedRoot;
    @ViewInject(R.id.main_home_order_access_amount)
    TextView mMainHomeOrderAccessAmount;
    @ViewInject(R.id.main_home_order_access_amount_root)
    LinearLayout mMainHomeOrderAccessAmountRoot;
    @ViewInject(R.id.main_home_trading_amount)
    TextView mMainHomeTradingAmount;
    @ViewInject(R.id.main_home_trading_amount_root)
    LinearLayout mMainHomeTradingAmountRoot;
    @ViewInject(R.id.main_home_grid_view)
    GridView mMainHomeGridView;
    private HomeGridViewAdapter mHomeGridViewAdapter;
    @ViewInject(R.id.home_head_exit)
    TextView mHomeHeadExit;

    /**
     * Holds the file the camera photo is read from when request 104 returns; only onActivityResult
     * sets it.
     */
    private File tempFile;
    /**
     * Holds the JPEG that onActivityResult writes from the picked or captured bitmap.
     */
    private File mAvatarFile;
    private IHomePresenterCompl mIHomePresenterCompl;
    /**
     * Set when the store editor is opened from grid position 3 and never cleared in this class, so
     * from then on every onResume reloads the avatar from preferences.
     */
    private boolean isReturn = false;//是否返回

    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive fragment recreation, which is why onCreate reads them back
        // rather than taking them through a constructor.
        fragment.setArguments(args);
        return fragment;
    }

    private String[] names = {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills every @ViewInject field from this view; all later uses of those fields, starting
        // in onActivityCreated, depend on this having run.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Shows a credit of 0 until setData replaces it with the value from the server reply.
        mHomeHeadReputation.setText(getString(R.string.reputation_value,0));
        // The presenter keeps this fragment as its view and calls back setData or showToast when
        // the reply arrives.
        mIHomePresenterCompl = new IHomePresenterCompl(this);

        // Sends the summary request only when a store id is already saved; otherwise the header
        // keeps these placeholder values.
        mIHomePresenterCompl.initView();
        // Wires the click listeners and the grid adapter; setData touches only text, rating and
        // image views, which already exist from onCreateView.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // isReturn is true only after grid item 3 has been tapped at least once.
        if(isReturn){
            setAvatar();
        }
        super.onResume();
    }

    @Override
    public void initView(){

    }

    @Override
    public void setAvatar() {
        // Both values default to empty, so before any setData call the URL is the fixed host
        // prefix followed by a single slash.
        String path = SPUtils.getString(UIUtils.getContext(),"store_avatar_path","");
        String name = SPUtils.getString(UIUtils.getContext(),"store_avatar_name","");
        // Path and name are joined with a slash; for example, path store/12 and name logo.png give
        // the prefix followed by store/12/logo.png.
        String avatar = "http://images.example/"+path+"/"+name;
        ImageLoadHelper.displayImage(avatar, mHomeHeadAvatar, ImageLoaderConfig.getCircleViewOption(getActivity()));
    }

    /**
     * Must run after ViewUtils.inject because it dereferences the injected views; every click it
     * registers goes to this fragment's onClick, which switches on the view id.
     */
    private void initData() {
        //处理 各个同步按钮的点击事件
        mMainHomeOrderNumRoot.setOnClickListener(this);
        mMainHomeOrderRefundRoot.setOnClickListener(this);
        mMainHomeObligationsNumRoot.setOnClickListener(this);
        mMainHomeShippedRoot.setOnClickListener(this);
        mMainHomeOrderAccessAmountRoot.setOnClickListener(this);
        mMainHomeTradingAmountRoot.setOnClickListener(this);

        mHomeHeadAvatar.setOnClickListener(this);//头像
        mHomeHeadExit.setOnClickListener(this);//退出
        mHomeHeadExit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mHomeHeadExit.getPaint().setAntiAlias(true); //抗锯齿

        // The adapter is built from these two arrays, and onItemClick maps positions 0 to 7 in
        // order, so reordering item_main_home_text changes which screen each cell opens.
        String[] stringArrayText = getResources().getStringArray(R.array.item_main_home_text);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.item_main_home_img);
        mHomeGridViewAdapter = new HomeGridViewAdapter(getActivity(),stringArrayText,typedArray);
        mMainHomeGridView.setAdapter(mHomeGridViewAdapter);
        mMainHomeGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches the clicked view's id, so a view given this listener without a case
        // here does nothing.
        switch (v.getId()) {
            case R.id.home_head_avatar://头像
                // 104: camera request, 103: gallery request
                UIUtils.openDialogForImage(104, 103, getActivity());
                break;

            case R.id.home_head_exit://退出
                // Confirming finishes the host activity, not only this fragment; cancelling only
                // dismisses the dialog.
                new AlertDialog.Builder(getActivity()) .setTitle("提示")
                        .setMessage("确定退出卖家中心吗？")
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //确定退出应用
                                getActivity().finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.main_home_order_num_root://今日订单
                // Opens the order list with order_status_value 20; the obligations tile below
                // opens the same screen with 10.
                UIUtils.openActivity(getActivity(),OrderManageActivity.class,"order_status_value", 20);
                break;
            case R.id.main_home_order_refund_root://待处理退单
                // Unlike the three tiles below, which open the same PendingRefundActivity, this
                // tile passes only a title, so that activity receives no order_type_value from it.
                Bundle bundle = new Bundle();
                bundle.putString("title_name",getString(R.string.title_pending_refund));
                UIUtils.openActivity(getActivity(),PendingRefundActivity.class,bundle);
                break;
            case R.id.main_home_obligations_num_root://欠款
                UIUtils.openActivity(getActivity(),OrderManageActivity.class,"order_status_value", 10);
                break;
            case R.id.main_home_shipped_root://待发货
                Bundle todayBundle = new Bundle();
                todayBundle.putString("title_name",getString(R.string.title_order_today));
                // This tile and the two week tiles below open the same PendingRefundActivity and
                // differ only in the title string and the Strings constant passed under
                // order_type_value.
                todayBundle.putInt("order_type_value",Strings.ORDER_TYPE_TODAY);
                UIUtils.openActivity(getActivity(),PendingRefundActivity.class,todayBundle);
                break;
            case R.id.main_home_order_access_amount_root://一周订单量
                Bundle thisWeekBundle = new Bundle();
                thisWeekBundle.putString("title_name",getString(R.string.title_order_this_week));
                thisWeekBundle.putInt("order_type_value",Strings.ORDER_TYPE_THIS_WEEK);
                UIUtils.openActivity(getActivity(),PendingRefundActivity.class,thisWeekBundle);
                break;
            case R.id.main_home_trading_amount_root://一周成交量
                Bundle lastWeekBundle = new Bundle();
                lastWeekBundle.putString("title_name",getString(R.string.title_order_last_week));
                lastWeekBundle.putInt("order_type_value",Strings.ORDER_TYPE_LAST_WEEK);
                UIUtils.openActivity(getActivity(),PendingRefundActivity.class,lastWeekBundle);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the grid adapter's order; any position past 7 shows the not-yet-open
        // toast, so a new grid entry needs its own case here.
        switch (position){
            case 0:
                UIUtils.openActivity(getActivity(), GoodsReleaseActivity.class);
                break;
            case 1:
                UIUtils.openActivity(getActivity(), GoodsManageActivity.class);
                break;
            case 2:
                UIUtils.openActivity(getActivity(), OrderManageActivity.class);
                break;
            case 3:
                // Set before opening the store editor so that onResume, on return, reloads the
                // avatar from the logo path and name saved in preferences.
                isReturn = true;
                UIUtils.openActivity(getActivity(), EditStoreInfoActivity.class);
                break;
            case 4:
                UIUtils.openActivity(getActivity(), FundManageActivity.class);
                break;
            case 5:
                UIUtils.openActivity(getActivity(), EvaluateManagementActivity.class);
                break;
            case 6:
                UIUtils.openActivity(getActivity(), LogisticsActivity.class);
                break;
            case 7:
                UIUtils.openActivity(getActivity(), BrandManageActivity.class);
                break;
            default:
                showToast(getString(R.string.function_is_not_yet_open));
                break;
        }
    }

    @Override
    public void setData(final SellerIndexVo sellerIndexVo) {
        // runOnUiThread runs the block at once on the UI thread and queues it from any other
        // thread, so the presenter callback may come from either. A reply that comes after the
        // fragment has left its activity is dropped, and the block uses the activity it was
        // queued on.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The saved nickname is shown when present; when it is empty, the saved username
                // is shown through formatMobileStr instead.
                String spAccountName= SPUtils.getString(UIUtils.getContext(),"nickname");
                String accountName = TextUtils.isEmpty(spAccountName)?StringFomatUtils.formatMobileStr(SPUtils.getString(UIUtils.getContext(),"username")):spAccountName;
                mHomeHeadNickname.setText(accountName);
                mHomeHeadStoreName.setText(sellerIndexVo.getStoreName());
                // descriptionEvaluate is a boxed number, converted to float for the RatingBar.
                mHomeHeadLevel.setRating(sellerIndexVo.getDescriptionEvaluate().floatValue());
                // Fills the same reputation format that onActivityCreated first set with 0, now
                // using the credit from the reply.
                mHomeHeadReputation.setText(activity.getString(R.string.reputation_value,sellerIndexVo.getStoreCredit()));
                // Each count is a boxed value shown through toString, so the tiles show the server
                // numbers without formatting.
                mMainHomeOrderNum.setText(sellerIndexVo.getTodayOrder().toString());
                mMainHomeOrderRefund.setText(sellerIndexVo.getReturnOrder().toString());
                mMainHomeObligationsNum.setText(sellerIndexVo.getArrearageOrder().toString());
                mMainHomeShipped.setText(sellerIndexVo.getDropShippingOrder().toString());
                mMainHomeOrderAccessAmount.setText(sellerIndexVo.getStoreOrderAWeek().toString());
                mMainHomeTradingAmount.setText(sellerIndexVo.getStoreOrderLastWeek().toString());
                // Saving the store id lets a later initView send the summary request; the logo
                // path and name saved next are what setAvatar reads.
                SPUtils.setLong(UIUtils.getContext(),"store_id",sellerIndexVo.getStoreId());
                SPUtils.setString(UIUtils.getContext(),"store_avatar_path",sellerIndexVo.getStoreLogoPath());
                SPUtils.setString(UIUtils.getContext(),"store_avatar_name",sellerIndexVo.getStoreLogoName());
                // Uses the same URL form as setAvatar, built straight from the reply rather than
                // from the values just saved.
                String avatar = "http://images.example/"+sellerIndexVo.getStoreLogoPath()+"/"+sellerIndexVo.getStoreLogoName();
                ImageLoadHelper.displayImage(avatar, mHomeHeadAvatar, ImageLoaderConfig.getCircleViewOption(activity));
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the avatar file untouched.
        if (resultCode == Activity.RESULT_OK) {//处理 打开相机同步图片的功能
            Uri uri = null;
            // 103 is the gallery code passed to the avatar dialog, and the picked image arrives as
            // the intent's data URI.
            if (requestCode == 103) {
                uri = data.getData();
            } else if (requestCode == 104) {
                // For the camera code the result intent is not used; the bitmap is read from the
                // fixed file in external storage named by Strings.PHOTO_FILE_NAME.
                tempFile = new File(Environment.getExternalStorageDirectory(), Strings.PHOTO_FILE_NAME);
                uri = Uri.fromFile(tempFile);
            }

            Bitmap bitmap = null;

            try {
                // Decodes the full image through the content resolver; a failure is printed and
                // leaves bitmap null. Saving avatar.jpg below does not change the header image,
                // which still comes from the URL built in setData or setAvatar.
                bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //mAvatarFile 是手机上的图片文件
            mAvatarFile = FileUtils.saveBitmapToJPEG(bitmap, "avatar.jpg");
        }
    }
}
