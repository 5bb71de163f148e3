/*
 * Shows the signed-in user's recommendations as a paged pull-to-refresh list. onCreate injects the
 * annotated views, sets the header, then builds the list and adapter around the shared mData list
 * and sends the first request. requestData posts the stored user id with currentPage as the start
 * row and advances that counter. setHttpRequestData handles a reply whose flags match the
 * endpoint, appending its page to mData or switching to the empty view. Pull-down clears mData and
 * restarts at page 0, while pull-up simply asks for the next page.
 */
package com.solratia.buyer.money_everyweek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.money_everyweek.vo.Myrecommendation;
import com.solratia.buyer.money_everyweek.vo.WeekBenifitVo;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.base.SuperViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.PtrUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的推荐
 */

public class MyRecommendActivity extends BaseActivity implements View
        .OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.red_head_left)
    private ImageView mHeadBack;
    @ViewInject(R.id.red_head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvDes;
    @ViewInject(R.id.empty_goods_view)
    private RelativeLayout mEmptyView;

    private WeekRecAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private ArrayList<Myrecommendation> mData;

    /**
     * Next start row to send. It is post-incremented in requestData, so it always holds one more
     * than the last page asked for: the first load sends 0 and leaves 1, the next pull-up sends 1
     * and leaves 2.
     */
    private int currentPage = 0;
    private WeekBenifitVo weekBenifitVo;
    private boolean hasMore = false;//访问接口之后是否还有更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecommend);
        // Must run after setContentView so the @ViewInject fields can be found in the inflated
        // layout; initView and initData use those fields, so they come last.
        ViewUtils.inject(this);

        initView();
        initData();
    }

    /**
     * 获取网络请求数据
     *
     * @param data
     */
    @Override
    public void setHttpRequestData(Intent data) {

        // The reply is matched by comparing the intent flags with the hash of the same endpoint
        // name that requestData posts to, and its payload is read under that name as the extra
        // key. Any other reply skips straight to onRefreshComplete.
        if (data.getFlags() == "myrecommendation.do".hashCode()) {
            weekBenifitVo = (WeekBenifitVo) data.getSerializableExtra("myrecommendation.do");
            if (weekBenifitVo != null) {
                // A return code of "1" is success; any other code only shows the server's message
                // and leaves the list as it was.
                if (weekBenifitVo.getReturnCode().equals("1")) {
                    List<Myrecommendation> myList = weekBenifitVo.getMyList();//推荐列表
                    // A null or empty page means either the end of paging, if an earlier page had
                    // rows, or no data at all.
                    if (myList != null && myList.size() > 0) {
                        mPtrView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        // Pages are appended to mData, not replaced. Only onPullDownToRefresh clears
                        // the list before asking again from page 0.
                        mData.addAll(myList);
                        mAdapter.notifyDataSetChanged();
                        // Set on every non-empty page; it decides whether a later empty page gives
                        // a toast or the empty view.
                        hasMore = true;
                    } else {
                        if (hasMore) {//之前已加载过数据
                            ShowToast.show(this, "没有更多数据");
                        } else {//就一页数据，但等于0，即没有数据
                            mPtrView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mTvDes.setText("没有相关数据");
                        }
                    }
                } else {
                    //请求失败
                    ShowToast.show(this, weekBenifitVo.getResultMsg());
                }
            }
        }

        // Runs for every reply, matched or not, so the pull indicator also stops after a failure.
        mPtrView.onRefreshComplete();
    }

    private void initData() {
        // BOTH turns on pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        PtrUtils.setDefaultListView(refreshableView);
        // Created before the adapter and before the first request, because setHttpRequestData
        // appends to it.
        mData = new ArrayList<>();
        mAdapter = new WeekRecAdapter(this, mData);
        refreshableView.setAdapter(mAdapter);

        requestData();
    }

    //请求接口
    private void requestData() {
        WeekBenifitVo requestVo = new WeekBenifitVo();
        requestVo.setUserId(SPUtils.getLong(this, "userId"));
        // Sends the current page and then advances it, so a repeated pull-up walks forward one
        // page at a time.
        requestVo.setStartRow(currentPage++);
        // This activity is passed along with the request.
        HttpRequest.sendHttpPost("myrecommendation.do", requestVo, this);
    }

    private void initView() {
        mHeadTitle.setText("我的推荐");
        mHeadBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the header back arrow is registered in initView, and it closes the screen.
            case R.id.red_head_left:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The old rows are cleared and shown as gone before the request, so a slow reply does not
        // leave stale rows on screen; the page is then reset to 0.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        currentPage = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page, because currentPage was already advanced by the
        // previous request.
        requestData();
    }

    private void emptyViewShowOrNo() {
        mPtrView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mEmptyView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = UIUtils.dip2Px(220);
        mEmptyView.setLayoutParams(layoutParams);
        mTvDes.setText("还没有相关数据");
    }

    /**
     * Binds each Myrecommendation row from the datas list held by BaseBaseAdapter, which is the
     * mData passed in.
     */
    private class WeekRecAdapter extends BaseBaseAdapter<Myrecommendation> {

        public WeekRecAdapter(Context context, ArrayList<Myrecommendation> mData) {
            super(context, mData);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; a new one is inflated only when the list has none to
            // offer.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_weekmoney_rec, null);
            }
            TextView weekmoney_rec_name = SuperViewHolder.get(convertView, R.id.weekmoney_rec_name);
            TextView weekmoney_rec_amount = SuperViewHolder.get(convertView, R.id.weekmoney_rec_amount);
            TextView weekmoney_rec_time = SuperViewHolder.get(convertView, R.id.weekmoney_rec_time);

            // Each text is set only when its value is non-null. The price is turned into text by
            // string concatenation, and the time goes through formatYMD.
            if (datas.get(position).getName() != null) {
                weekmoney_rec_name.setText(datas.get(position).getName());
            }
            if (datas.get(position).getPrice() != null) {
                weekmoney_rec_amount.setText(datas.get(position).getPrice() + "");
            }
            if (datas.get(position).getTime() != null) {
                weekmoney_rec_time.setText(StringFomatUtils.formatYMD(datas.get(position).getTime()));
            }

            return convertView;
        }
    }
}
