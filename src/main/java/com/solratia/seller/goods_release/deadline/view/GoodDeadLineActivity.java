/*
 * Lets the seller pick an after-sale deadline from four fixed options and hands the chosen
 * DeadLineVo back to the calling screen as the activity result. onCreate injects the views and
 * then asks the presenter to initView, which calls back into this class to build the list. Tapping
 * a row returns that option and finishes, while the back button goes through the presenter's
 * close.
 */
package com.solratia.seller.goods_release.deadline.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.deadline.model.DeadLineVo;
import com.solratia.seller.goods_release.deadline.presenter.GoodDeadLineAdapter;
import com.solratia.seller.goods_release.deadline.presenter.IGoodDeadLinePresenterCompl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GoodDeadLineActivity extends BaseActivity implements IGoodDeadLineView, View.OnClickListener {
    private IGoodDeadLinePresenterCompl mIGoodDeadLinePresenterCompl;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.transparent_head_back)
    private TextView mTransparentHeadBack;
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    private List<DeadLineVo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        // Injection must run before the presenter's initView, because initView uses the annotated
        // view fields, which stay null until then.
        ViewUtils.inject(this);
        mIGoodDeadLinePresenterCompl=new IGoodDeadLinePresenterCompl(this);
        mIGoodDeadLinePresenterCompl.initView();
    }

    @Override
    public void onClick(View view) {
        mIGoodDeadLinePresenterCompl.close();
    }

    @Override
    public void initView() {
        mTransparentHeadTitle.setText("选择售后期限");
        mTransparentHeadBack.setOnClickListener(this);

        // The list is kept in a field because the item click handler maps the tapped position back
        // to the same DeadLineVo the adapter drew at that position.
        mList = new ArrayList<>();
        mList.add(new DeadLineVo(101, "7天"));
        mList.add(new DeadLineVo(102, "15天"));
        mList.add(new DeadLineVo(103, "30天"));
        mList.add(new DeadLineVo(100, "不提供退货"));

        mGeneralListView.setAdapter(new GoodDeadLineAdapter(this, mList));

        mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=getIntent();
                // The launching Intent is reused to carry the result, so any extras the caller put
                // in it are returned as well.
                intent.putExtra("good_dead_line_bean", mList.get(position));
                setResult(Constants.RESPONSE_CODE_SELECT_DEAD_LINE,intent);
                finish();
            }
        });
    }
}
