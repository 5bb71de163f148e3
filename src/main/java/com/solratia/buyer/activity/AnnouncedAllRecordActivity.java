/*
 * Lists every purchase record for one announced goods item. onCreate reads the goods id and title
 * from the intent extras, sets up the header and a list with pulling turned off, and posts the id
 * to one endpoint. setHttpRequestData picks out that response and passes its buyer records to
 * RecordAdapter, which shows each buyer's avatar, name, purchase count and time. A missing goods
 * id stops before any request and shows a toast instead.
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.CloudBuyerDetailViewVo;
import com.solratia.buyer.vo.CloudBuyerDetailVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * @desc 已揭晓详情,查看全部记录
 * 

 *
 */
public class AnnouncedAllRecordActivity extends BaseActivity {
    
    /**
     * Extras of the launching intent, kept so initView can read the title after onCreate.
     */
    private Bundle bundle;
    /**
     * Holds -1 when no id was passed, which blocks the request.
     */
    private long cloudGoodsId;
    private List<CloudBuyerDetailViewVo> buyerDetails;
    
    @ViewInject(R.id.head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    
    private ListView refreshableView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_ptr_listview_layout);
        ViewUtils.inject(this);
        bundle = getIntent().getExtras();
        // The -1 default for a missing extra is what requestNetData checks for.
        cloudGoodsId = bundle.getLong("cloudGoodsId", -1l);//传过来的商品id
        
        // initView must run before the request, so refreshableView is set when the response
        // arrives.
        initView();//初始化view
        
        requestNetData();//请求网络数据
        
    }
    
    
    private void initView() {
        mHeadTitle.setText(bundle.getString("title"));
        
        mHeadBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AnnouncedAllRecordActivity.this.finish();
            }
        });
        
        initPtrView();//初始化控件
    }
    
    /**初始化控件*/
    private void initPtrView() {
        // DISABLED turns off both pull gestures, so no refresh listener is needed and data loads
        // only once.
        mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshableView = mPtrView.getRefreshableView();
        refreshableView.setPadding(0, 0, 0, 0);
    }
    
    private void requestNetData() {
        if(cloudGoodsId == -1) {
            ShowToast.show(this, "数据获取失败");
            return ;
        }
        CloudBuyerDetailVo vo = new CloudBuyerDetailVo();
        vo.setCloudGoodsId(cloudGoodsId);//商品id传过去
        HttpRequest.sendHttpPost("angel_result_allrecord.do", vo, this);
    }
    
    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // Matched by comparing the intent flags with the hashCode of the request name. Writing
        // "1".equals keeps a null return code from throwing, and such a code counts as failure.
        if("angel_result_allrecord.do".hashCode() == intent.getFlags()) {
            CloudBuyerDetailVo responseVo = (CloudBuyerDetailVo) intent.getSerializableExtra("angel_result_allrecord.do");
            if(responseVo != null && "1".equals(responseVo.getReturnCode())) {
                buyerDetails = responseVo.getBuyerDetails();
                refreshableView.setAdapter(new RecordAdapter(this, buyerDetails));
            }
        }
    }
    
    /**
     * Being static, it holds no link to the activity except the context it is given.
     */
    private static class RecordAdapter extends BaseBaseAdapter<CloudBuyerDetailViewVo> {
        
        public RecordAdapter(Context context, List<CloudBuyerDetailViewVo> datas) {
            super(context, datas);
        }
        
        @Override
        public View initConvertView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // Inflating with the parent and false applies the list's layout params without
                // attaching the row here.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_announced_all_record, parent, false);
            }
            
            //用户图标
            ImageView mItemAnnouncedAllRecordUsericon = SuperViewHolder.get(convertView, R.id.item_announced_all_record_usericon);
            
            //用户名字
            TextView mItemAnnouncedAllRecordUsername = SuperViewHolder.get(convertView, R.id.item_announced_all_record_username);
            
            //用户购买次数
            TextView mItemAnnouncedAllRecordNumber = SuperViewHolder.get(convertView, R.id.item_announced_all_record_number);
            
            //购买时间
            TextView mItemAnnouncedAllRecordTime = SuperViewHolder.get(convertView, R.id.item_announced_all_record_time);
            
            CloudBuyerDetailViewVo info = datas.get(position);
            
            // The avatar address is built from the user's photo path and name, then drawn with the
            // circular option from ImageLoaderConfig.
            String uri = "http://images.shop.example/" + info.getUserVo().getPhotoPath() + "/" + info.getUserVo().getPhotoName();
            ImageLoadHelper.displayImage(uri, mItemAnnouncedAllRecordUsericon, ImageLoaderConfig.getCircleViewOption(context));
            
            mItemAnnouncedAllRecordUsername.setText(info.getUserVo().getTruename());
            
            // The buy count is inserted into the cloud_this_user_buy_count string and styled with
            // the orange color.
            mItemAnnouncedAllRecordNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(info.getBuyCounts()), R.string.cloud_this_user_buy_count, R.color.orange_color));
            
            // addtime is turned into display text by formatYMDHM.
            mItemAnnouncedAllRecordTime.setText(StringFomatUtils.formatYMDHM(info.getAddtime()));
            
            return convertView;
        }
        
    }
    
}
