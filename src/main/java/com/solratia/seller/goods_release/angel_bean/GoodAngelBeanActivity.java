/*
 * Shows a list of bean rates fetched from the server and hands the one the user taps back to the
 * calling screen. onCreate sets the layout, injects the annotated views, then calls initData.
 * initData ties the adapter to the shared mBeanRateData list and posts the bean_rate.do request.
 * The reply arrives in setHttpRequestData, which fills that same list and refreshes the adapter.
 * onItemClick reads from the list by position, so rows exist to tap only after the reply has
 * loaded.
 */
package com.solratia.seller.goods_release.angel_bean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.gold.GoodsRateVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodAngelBeanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 返回按钮
     */
    @ViewInject(R.id.transparent_head_back)
    private TextView mTransparentHeadBack;
    /**
     * 头部标题
     */
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    /**
     * 列表控件
     */
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    /**
     * 适配器
     */
    private GoodAngelBeanAdapter mAdapter;
    /**
     * 存储数据
     */
    List<BigDecimal> mBeanRateData;
    /**
     * 列表底部提示
     */
    @ViewInject(R.id.list_notify_des)
    private TextView mListNotifyDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        // Injection must follow setContentView so the @ViewInject fields resolve, and precede
        // initData, which uses them.
        ViewUtils.inject(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTransparentHeadTitle.setText("感恩豆比例");
        mTransparentHeadBack.setOnClickListener(this);
        mBeanRateData = new ArrayList<>();
        mAdapter = new GoodAngelBeanAdapter(this,mBeanRateData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setOnItemClickListener(this);
        GoodsRateVo vo = new GoodsRateVo();
        // The activity passes itself as the callback, so the reply comes back through
        // setHttpRequestData.
        HttpRequest.sendHttpPost("bean_rate.do", vo, this);

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // Replies are told apart by comparing the intent flags with the hash code of the request
        // name, which is also the extra key read next.
        if (data.getFlags() == "bean_rate.do".hashCode()) {
            GoodsRateVo goodsRateVo = (GoodsRateVo) data.getSerializableExtra("bean_rate.do");
            if (goodsRateVo != null) {
                // A return code of "1" means success; any other code shows the server's message as
                // a toast and leaves the list empty.
                if (goodsRateVo.getReturnCode().equals("1")) {
                    mBeanRateData.addAll(goodsRateVo.getFinancialRate());
                    mAdapter.notifyDataSetChanged();
                    // The footer explanation is shown only when the server sends non-empty text;
                    // otherwise the view keeps the visibility it had.
                    if (!TextUtils.isEmpty(goodsRateVo.getGoodsRateExplain())){
                        mListNotifyDes.setVisibility(View.VISIBLE);
                        mListNotifyDes.setText(goodsRateVo.getGoodsRateExplain());
                    }
                } else {
                    ShowToast.show(UIUtils.getContext(), goodsRateVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = getIntent();
        // The chosen rate goes back as a double on the intent that started this activity, with the
        // result code the caller checks, e.g. a row holding 0.05 returns 0.05.
        intent.putExtra("good_angel_bean", mBeanRateData.get(position).doubleValue());
        setResult(Constants.RESPONSE_CODE_SELECT_GOOD_ANGEL_BEAN, intent);
        finish();
    }
}
