/*
 * Shows everyone who claimed one red package, picked by a long "id" Intent extra. onCreate binds
 * the views, wraps an empty list in the adapter, then posts a request. The reply arrives in
 * setHttpRequestData, which matches it by action name. It then fills the total and avatar, appends
 * the returned entries to the list the adapter shares, and refreshes the list.
 */
package com.solratia.buyer.redhall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.RedPackgeVo;
import com.solratia.buyer.vo.RedPaperVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RedReceiveHistoryActivity
 * @Description: red package history activity
 */
public class RedReceiveHistoryActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.red_history_img)
    private ImageView mAvar;

    @ViewInject(R.id.red_history_list)
    private ListView mHistoryList;

    @ViewInject(R.id.red_head_title)
    private TextView mTitle;

    @ViewInject(R.id.red_head_left)
    private ImageView mBack;

    @ViewInject(R.id.red_history_total)
    private TextView mTotal;

    /**
     * Shared by reference with the adapter, so rows appear only after entries are added here and
     * notifyDataSetChanged is called.
     */
    private List<RedPaperVo> redHistoryList;
    private RedReceiveHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_history);
        // Must follow setContentView, because the @ViewInject ids are looked up in the inflated
        // layout; initView then dereferences those fields.
        ViewUtils.inject(this);
        initView();
        requestNetData();
    }

    private void initView() {
        mTitle.setText(ResourceUtils.getResString(R.string.title_redhall_receive_history));
        mBack.setOnClickListener(this);
        redHistoryList = new ArrayList<RedPaperVo>();
        // Tag 1 makes the adapter show each receiver's name instead of the sender's.
        adapter = new RedReceiveHistoryAdapter(this, redHistoryList, 1);
        mHistoryList.setAdapter(adapter);
    }

    /**
     * @Title: requestNetData
     * @Description: request net data
     */
    private void requestNetData() {
        // getLongExtra returns the -1 default when the extra is absent, so -1 marks a missing id
        // and no request is sent.
        Long redId = getIntent().getLongExtra("id", -1L);// 获取传入的参数
        if (redId == -1L) {
            ShowToast.show(this, "红包领取列表查询失败");
            return;
        }
        RedPackgeVo vo = new RedPackgeVo();
        vo.setId(redId);
        // The reply is not returned here; it is delivered later to setHttpRequestData.
        HttpRequest.sendHttpPost("redPaper_view.do", vo, this);
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // The response Intent's flags carry the hashCode of the action name, which tells this
        // reply apart from others delivered to the same callback.
        if ("redPaper_view.do".hashCode() == data.getFlags()) {
            RedPackgeVo responseVo = (RedPackgeVo) data.getSerializableExtra("redPaper_view.do");
            if (responseVo == null) {
                return;
            }
            // Return code "1" means success; any other code shows the server's message as a toast.
            if ("1".equals(responseVo.getReturnCode())) {
                mTotal.setText(StringFomatUtils.xmlStrFormat(String.valueOf(responseVo.getTotalGold()), R.string.angel_price));
                String uri = "http://img.example/" + responseVo.getPhotoPath() + "/" + responseVo.getPhotoName();
                ImageLoadHelper.displayImage(uri, mAvar, ImageLoaderConfig.getRoundedViewOption(this));
                // Appends to the list, which is still empty from initView on the first reply.
                redHistoryList.addAll(responseVo.getRedPaperVoList());
                adapter.notifyDataSetChanged();
            } else {
                ShowToast.show(this, responseVo.getResultMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click closes the screen.
        finish();
    }

}
