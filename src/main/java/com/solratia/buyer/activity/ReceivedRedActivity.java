/*
 * Shows the current user's pending gifts as a paged list and lets each row be accepted or
 * rejected. Pulling down clears mDatas and requests from row 0, while pulling up requests the next
 * page starting at mDatas.size(). Both post my_receive_red_packet_list.do, and setRedData appends
 * the reply to the list the adapter shares. A row button posts receive_red_packet.do after storing
 * which button was pressed in SPUtils. On success the list is cleared and reloaded, and that
 * stored code picks the toast. On finish the number of listed rows goes back to the caller as
 * "redCount".
 */
package com.solratia.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.AngelPresentationViewVo;
import com.solratia.buyer.vo.AngelPresentationVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the back view and for both pull directions of the list.
 */
public class ReceivedRedActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.lv_red_received)
    private PullToRefreshListView mPtrReceived;
    @ViewInject(R.id.empty_goods_view)
    private View mEmptyView;
    @ViewInject(R.id.tv_empty_goods)
    private TextView mTvEmpty;

    /**
     * The same list instance the adapter reads, so changes here show after notifyDataSetChanged;
     * its size also serves as the next page's start row.
     */
    private List<AngelPresentationViewVo> mDatas;
    private ReceiveRedAdapter mAdapter;
    /**
     * True until the first successful list reply; only that reply can switch to the empty view,
     * and later empty replies just toast.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_red);
        ViewUtils.inject(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTvTitle.setText("可接收的礼币");
        initPullToRefreshListView();
        initEvent();
        requestRedData(0);

    }

    /**
     * 请求网络传值
     */
    private void requestRedData(int startRow) {
        // 请求网络获取可接收的礼币
        AngelPresentationVo angelPresentationVo = new AngelPresentationVo();
        angelPresentationVo.setTxStatus(0);
        angelPresentationVo.setStartRow(startRow);
        // Pages the request by startRow, with Constants.PAGESIZE rows per page.
        angelPresentationVo.setCountRows(Constants.PAGESIZE);
        angelPresentationVo
                .setUserId(SPUtils.getLong(ReceivedRedActivity.this, "userId"));
        HttpRequest.sendHttpPost("my_receive_red_packet_list.do",
                angelPresentationVo, ReceivedRedActivity.this);
    }

    /**
     * 初始化下拉刷新数据
     */
    private void initPullToRefreshListView() {
        ListView refreshableView = mPtrReceived.getRefreshableView();
        mPtrReceived.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh.
        mPtrReceived.setMode(PullToRefreshBase.Mode.BOTH);
        refreshableView.setDivider(UIUtils.getResources().getDrawable(
                R.drawable.img_space));
        refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mDatas = new ArrayList<AngelPresentationViewVo>();
        mAdapter = new ReceiveRedAdapter(this, mDatas);
        refreshableView.setAdapter(mAdapter);
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 刷新获取第一页数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing first makes the row-0 reply replace the list instead of being appended to the
        // old rows.
        if (null != mDatas) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        requestRedData(0);
    }

    /**
     * 上拉加载，加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The offset equals the rows already shown: with 10 rows loaded, the next request starts
        // at row 10, so each page appends after the last.
        requestRedData(mDatas.size());
    }

    /**
     * 请求网络返回结果
     */
    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        if (intent.getFlags() == "my_receive_red_packet_list.do".hashCode()) {
            AngelPresentationVo angelPresentationVo = (AngelPresentationVo) intent
                    .getSerializableExtra("my_receive_red_packet_list.do");
            setRedData(angelPresentationVo);
        } else if (intent.getFlags() == "receive_red_packet.do".hashCode()) {
            AngelPresentationViewVo angelPresentationViewVo = (AngelPresentationViewVo) intent
                    .getSerializableExtra("receive_red_packet.do");
            if (null != angelPresentationViewVo) {
                // On success the list is cleared and fetched again from row 0 rather than edited
                // locally.
                if (angelPresentationViewVo.getReturnCode().equals("1")) { // 成功
                    // 刷新列表
                    if (null != mDatas) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    requestRedData(0);
                    // The reply isn't used to tell accept from reject. The code stored by the
                    // row's click handler (1 for accept, 2 for reject) picks the toast, and any
                    // other value shows none.
                    int code = SPUtils.getInt(UIUtils.getContext(),
                            "red_return_code");
                    if (code == 1) {
                        ShowToast.show(UIUtils.getContext(), "已领取");
                    } else if (code == 2) {
                        ShowToast.show(UIUtils.getContext(), "已拒绝");
                    }
                } else {
                    ShowToast.show(ReceivedRedActivity.this,
                            angelPresentationViewVo.getResultMsg());
                }
            }
        }
        // Runs for every reply reaching this method, including failures and unrelated flags, so
        // the pull indicator stops after each one.
        mPtrReceived.onRefreshComplete();
    }

    /**
     * 请求网络数据，判断显示
     */
    private void setRedData(AngelPresentationVo angelPresentationVo) {
        if (null != angelPresentationVo) {
            if (angelPresentationVo.getReturnCode().equals("1")) {
                List<AngelPresentationViewVo> angelPresentationViewVos = angelPresentationVo
                        .getAngelPresentationViewVos();
                // Example: a first reply with no rows hides the list and shows "还没有收到红包！". After
                // that, an empty page, for instance after scrolling past the last row or after a
                // reload, only toasts and leaves the views as they are.
                if (isFirst) {
                    isFirst = false;
                    if (null == angelPresentationViewVos
                            || angelPresentationViewVos.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mTvEmpty.setText("还没有收到红包！");
                        mPtrReceived.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mPtrReceived.setVisibility(View.VISIBLE);
                        mDatas.addAll(angelPresentationViewVos);
                    }
                } else {
                    if (null == angelPresentationViewVos
                            || angelPresentationViewVos.size() == 0) {
                        ShowToast.show(UIUtils.getContext(), "没有红包了");
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mPtrReceived.setVisibility(View.VISIBLE);
                        mDatas.addAll(angelPresentationViewVos);
                    }
                }
            } else {
                ShowToast.show(ReceivedRedActivity.this,
                        angelPresentationVo.getResultMsg());
            }

        }
        // Called even on a null or failed reply, so the adapter matches mDatas after any clear
        // done before the request.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // redCount is the number of rows currently listed, set on every call to finish.
        if (null != mDatas) {
            Intent intent = new Intent();
            intent.putExtra("redCount", mDatas.size());
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    /**
     * Binds each gift row and wires its accept and reject buttons to post receive_red_packet.do
     * for that row's id.
     */
    private class ReceiveRedAdapter extends
            BaseBaseAdapter<AngelPresentationViewVo> {

        public ReceiveRedAdapter(Context context,
                                 List<AngelPresentationViewVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(final int position, View convertView,
                                    ViewGroup parent) {
            // Rows are inflated only when no recycled view is passed in; otherwise the recycled
            // view is refilled.
            if (null == convertView) {
                convertView = View.inflate(context,
                        R.layout.item_receive_red, null);
            }
            TextView tv_gold = SuperViewHolder.get(convertView,
                    R.id.tv_item_red_receive_gold);
            TextView tv_content = SuperViewHolder.get(convertView,
                    R.id.tv_item_red_receive_content);
            Button bt_positive = SuperViewHolder.get(convertView,
                    R.id.bt_item_red_receive_positive);
            Button bt_cancel = SuperViewHolder.get(convertView,
                    R.id.bt_item_red_receive_cancel);
            String str = datas.get(position).getGiveContent();
            // An empty or null message falls back to the R.string.red_Blessing text.
            if (TextUtils.isEmpty(str)) {
                str = UIUtils.getResources().getString(R.string.red_Blessing);
            }
            tv_gold.setText(datas.get(position).getGiveUserName() + "\t送了"
                    + datas.get(position).getAngelGold() + "个天使币给你！" + '\n');
            tv_content.setText(str);

            // A new listener per bind captures this call's position, so a recycled row acts on the
            // item it now shows. Both buttons share the listener and are told apart by view id.
            View.OnClickListener click = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AngelPresentationViewVo angelPresentationViewVo = new AngelPresentationViewVo();
                    angelPresentationViewVo.setUserId(SPUtils.getLong(context,
                            "userId"));
                    angelPresentationViewVo.setId(datas.get(position).getId());
                    switch (v.getId()) {
                        case R.id.bt_item_red_receive_positive:// 领取
                            angelPresentationViewVo.setIsReceive(true);
                            // Stored before the request so the activity's reply handler can pick
                            // "已领取" or "已拒绝"; a later click overwrites it.
                            SPUtils.setInt(UIUtils.getContext(),
                                    "red_return_code", 1);
                            break;
                        case R.id.bt_item_red_receive_cancel:// 拒绝
                            angelPresentationViewVo.setIsReceive(false);
                            SPUtils.setInt(UIUtils.getContext(),
                                    "red_return_code", 2);
                            break;

                        default:
                            break;
                    }
                    // Passes the activity given to the adapter as the context, the same way the
                    // activity's own requests pass itself.
                    HttpRequest.sendHttpPost("receive_red_packet.do",
                            angelPresentationViewVo, context);
                }
            };
            bt_positive.setOnClickListener(click);
            bt_cancel.setOnClickListener(click);
            return convertView;
        }

    }
}
