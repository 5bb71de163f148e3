/*
 * A store search screen with a text field and a search button. Empty input shows a toast and keeps
 * the screen open. Otherwise StoreListActivity opens with the text under "store_search_keyword"
 * and this screen finishes, so going back from the list skips it.
 */
package com.solratia.buyer.o2owealth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.StoreListActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.SearchStoreVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class O2oStoreSearchActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.o2ostore_search_back)
    private ImageView mIvBack;
    @ViewInject(R.id.item_o2osearch_floor)
    private LinearLayout mLinearLayout;
    @ViewInject(R.id.item_o2osearch_iv)
    private ImageView mivSearch;
    @ViewInject(R.id.item_o2osearch_address)
    private TextView mtvStoreAddress;
    @ViewInject(R.id.item_o2osearch_des)
    private TextView mtvstorename;
    @ViewInject(R.id.tv_o2ostore_search)
    private TextView mtvSearch;
    @ViewInject(R.id.o2osearch_ratingBar)
    private RatingBar mRatingBar;
    @ViewInject(R.id.et_o2ostore_search)
    private EditText mEtSearch;
    private SearchStoreVo responseVo;
    private Long storeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2ostore_search);
        ViewUtils.inject(this);
        initView();
    }
    /**
     * Only the back icon and the search text get click listeners.
     */
    private void initView() {
        mIvBack.setOnClickListener(this);
        mtvSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.o2ostore_search_back:
                onBackPressed();

                break;
            case R.id.tv_o2ostore_search:
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is sent as the keyword.
                String search = mEtSearch.getText().toString();
                if(TextUtils.isEmpty(search)){
                    ShowToast.show(this,"请输入搜索内容");
                    return;
                }
                UIUtils.openActivity(this, StoreListActivity.class, "store_search_keyword", search);
                // Finishing here removes the search screen from the back stack once the store list
                // has opened.
                finish();
                break;
        }
    }
}
