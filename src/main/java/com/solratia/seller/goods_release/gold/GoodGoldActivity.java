/*
 * Shows selectable rates fetched from the server and returns the tapped rate to the caller as a
 * double. initData binds an empty list to the adapter and sends the rate request. When the reply
 * for that request reaches setHttpRequestData, the rates are appended to that same list and the
 * adapter is refreshed, so rows appear only after the response arrives.
 */
package com.solratia.seller.goods_release.gold;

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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodGoldActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.transparent_head_back)
    private TextView mTransparentHeadBack;
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    @ViewInject(R.id.list_notify_des)
    private TextView mListNotifyDes;
    List<BigDecimal> mGoldData;
    private GoodGoldAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        mTransparentHeadTitle.setText("感恩金");
        mTransparentHeadBack.setOnClickListener(this);

        mGoldData = new ArrayList<>();
        // The adapter wraps this same list instance, so rates added later show up after
        // notifyDataSetChanged without rebinding the adapter.
        mAdapter = new GoodGoldAdapter(this, mGoldData);
        mGeneralListView.setAdapter(mAdapter);
        mGeneralListView.setOnItemClickListener(this);

        GoodsRateVo vo = new GoodsRateVo();
        // Sends a fresh GoodsRateVo with no fields set here; the action name also serves as the
        // key for recognising the reply.
        HttpRequest.sendHttpPost("financial_rate.do", vo, this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);

        // Replies are told apart by the Intent flags, which must equal the hash code of the action
        // name used for the request; any other reply is ignored here.
        if (data.getFlags() == "financial_rate.do".hashCode()) {
            GoodsRateVo goodsRateVo = (GoodsRateVo) data.getSerializableExtra("financial_rate.do");
            if (goodsRateVo != null) {
                // Only return code "1" adds the rates; any other code shows the server's result
                // message as a toast and leaves the list unchanged.
                if (goodsRateVo.getReturnCode().equals("1")) {
                    mGoldData.addAll(goodsRateVo.getFinancialRate());
                    mAdapter.notifyDataSetChanged();
                    // The explanation line stays hidden unless the reply carries non-empty text.
                    if (!TextUtils.isEmpty(goodsRateVo.getGoodsRateExplain())) {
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
        // The extra holds a double narrowed from the BigDecimal, not the BigDecimal itself.
        intent.putExtra("good_gold", mGoldData.get(position).doubleValue());
        setResult(Constants.RESPONSE_CODE_SELECT_GOOD_GOLD, intent);
        finish();
    }
}
