/*
 * Lets the user pick a goods module through up to three nested lists sharing one ListView. On
 * creation it injects views, builds the presenter and lets it set up the header and fetch the
 * first level; each show method then swaps in a new adapter and a new item-click listener bound to
 * that level's data. Taps accumulate the chosen names in mSb, and the last tap returns that string
 * and the chosen id to the caller before finishing.
 */
package com.solratia.seller.goods_release.good_model.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleFloorNextViewVo;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleFloorViewVo;
import com.solratia.seller.goods_release.good_model.model.GoodsModuleViewVo;
import com.solratia.seller.goods_release.good_model.presenter.FirstModelAdapter;
import com.solratia.seller.goods_release.good_model.presenter.IGoodModelPresenterCompl;
import com.solratia.seller.goods_release.good_model.presenter.SecondModelAdapter;
import com.solratia.seller.goods_release.good_model.presenter.ThirdModelAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class GoodModelActivity extends BaseActivity implements IGoodModelView, View.OnClickListener
{

    @ViewInject(R.id.transparent_head_back)
    TextView mTransparentHeadBack;
    @ViewInject(R.id.transparent_head_title)
    TextView mTransparentHeadTitle;
    @ViewInject(R.id.general_list_view)
    ListView mGeneralListView;
    @ViewInject(R.id.list_notify_des)
    private TextView mListNotifyDes;
    
    private IGoodModelPresenterCompl mIGoodModelPresenterCompl;
    //用来保存选中的商品模块名称，页面传递时使用
    private StringBuilder mSb;
    /**
     * Set by the first-level tap and read by the second-level tap to decide between finishing and
     * requesting a third level.
     */
    private boolean isSpecial = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        // Injection must precede the presenter's initView, which calls back into initView here and
        // touches the injected header views.
        ViewUtils.inject(this);
        mIGoodModelPresenterCompl = new IGoodModelPresenterCompl(this);
        mIGoodModelPresenterCompl.initView();
    }

    @Override
    public void onClick(View v)
    {
        // Only the header back view is registered with this listener, so any click here leaves the
        // screen via the presenter.
        mIGoodModelPresenterCompl.close();
    }

    @Override
    public void initView()
    {
        mTransparentHeadTitle.setText("选择商品模块");
        mTransparentHeadBack.setOnClickListener(this);
        mSb = new StringBuilder();
    }

    @Override
    public void showFirstModel(final List<GoodsModuleViewVo> data, final String msg)
    {
        // Adapter and notice changes are posted with runOnUiThread, so this method can be called
        // from any thread.
        runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                if (!TextUtils.isEmpty(msg)){
                    mListNotifyDes.setVisibility(View.VISIBLE);
                    mListNotifyDes.setText(msg);
                }
                mGeneralListView.setAdapter(new FirstModelAdapter(GoodModelActivity.this, data));
            }
        });
        // This listener replaces whatever was set before, so each level's taps read only that
        // level's list through the captured data.
        mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //记录选中的条目名称
                mSb.setLength(0);
                isSpecial = false;
                // Example: tapping a module named A leaves mSb as "A "; a floor B then makes it "A
                // B ", trailing space included in the result.
                mSb.append(data.get(position).getModuleName() + " ");
                Integer moduleId = data.get(position).getModuleId();
                //模块ID为1时需要继续选择第三级模块
                if (moduleId == 1)
                {
                    isSpecial = true;
                }
                mIGoodModelPresenterCompl.requestSecondModel(moduleId);
            }
        });
    }

    @Override
    public void showSecondModel(final List<GoodsModuleFloorViewVo> data)
    {
        runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                mListNotifyDes.setVisibility(View.GONE);
                mGeneralListView.setAdapter(new SecondModelAdapter(GoodModelActivity.this, data));
            }
        });
        mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The floor name is appended before branching, so it is part of the string on both
                // paths.
                mSb.append(data.get(position).getModuleFloorName() + " ");
                if (isSpecial)
                {
                    mIGoodModelPresenterCompl.requestThirdModel(data.get(position).getModuleFloorId());
                } else
                {
                    // The launching intent is reused as the result carrier, so any extras it came
                    // with are returned as well.
                    Intent intent = getIntent();
                    intent.putExtra("good_model_name", mSb.toString());
                    intent.putExtra("good_model_id", data.get(position).getModuleFloorId());
                    // The caller must match Constants.RESPONSE_CODE_SELECT_GOOD_MODEL as the
                    // result code to read good_model_name and good_model_id.
                    setResult(Constants.RESPONSE_CODE_SELECT_GOOD_MODEL, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void showThirdModel(final List<GoodsModuleFloorNextViewVo> data)
    {
        runOnUiThread(new Runnable()
        {
            
            @Override
            public void run()
            {
                mListNotifyDes.setVisibility(View.GONE);
                mGeneralListView.setAdapter(new ThirdModelAdapter(GoodModelActivity.this, data));
            }
        });
        mGeneralListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A third-level tap always ends the flow, returning the accumulated names with the
                // next-level id instead of a floor id.
                mSb.append(data.get(position).getAreaName() + " ");
                Intent intent = getIntent();
                intent.putExtra("good_model_name", mSb.toString());
                // good_model_id thus carries a different kind of id depending on which level
                // finished the selection.
                intent.putExtra("good_model_id", data.get(position).getGoodsModuleFloorNextId());
                setResult(Constants.RESPONSE_CODE_SELECT_GOOD_MODEL, intent);
                finish();
            }
        });
    }

}
