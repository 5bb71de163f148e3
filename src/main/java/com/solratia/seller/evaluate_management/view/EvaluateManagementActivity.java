/*
 * Shows a seller's product evaluations, one rating tab at a time, in a paged pull-to-refresh list
 * whose header carries the rating counts and percentages. A tab change or a pull-down clears the
 * list and asks the server for page 1. A pull-up asks for the next page. setHttpRequestData adds
 * each page to the shared mData list that SellerEvaluateAdapter draws. Tapping a row's reply entry
 * calls onReply, which opens the reply box. The send button posts the text, and a success writes
 * it into that row so the row shows it without a reload.
 */
package com.solratia.seller.evaluate_management.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.GoodsEvaluationVo;
import com.solratia.buyer.vo.GoodsEvaluationVoList;
import com.solratia.buyer.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class EvaluateManagementActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, RadioGroup.OnCheckedChangeListener, SellerEvaluateAdapter.OnReplyClickListener {
    @ViewInject(R.id.transparent_head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.transparent_head_back)
    private TextView mHeadBack;
    @ViewInject(R.id.ptr_evaluate)
    private PullToRefreshListView mPtrView;//商品评价列表
    @ViewInject(R.id.rg_evaluate_evaluate)
    private RadioGroup mContainer;//标题
    @ViewInject(R.id.rb_goodevaluate_evaluate1)
    private RadioButton goodEvaluate1;//好评
    @ViewInject(R.id.rb_goodevaluate_evaluate2)
    private RadioButton centerEvaluate2;//中评
    @ViewInject(R.id.rb_goodevaluate_evaluate3)
    private RadioButton badEvaluate3;//差评
    @ViewInject(R.id.tv_goodevaluate_biggep)
    private TextView mTvBigGep;//好评率
    @ViewInject(R.id.tv_goodevaluate_gep)
    private TextView mTvGep;//好评率
    @ViewInject(R.id.tv_goodevaluate_cep)
    private TextView mTvCep;//中评率
    @ViewInject(R.id.tv_goodevaluate_bep)
    private TextView mTvBep;//差评率
    @ViewInject(R.id.pb_goodevaluate_progress1)
    private ProgressBar progress1;
    @ViewInject(R.id.pb_goodevaluate_progress2)
    private ProgressBar progress2;
    @ViewInject(R.id.pb_goodevaluate_progress3)
    private ProgressBar progress3;
    @ViewInject(R.id.et_evaluate_comments)
    private EditText mEtComments;
    @ViewInject(R.id.tv_evaluate_reply)
    private TextView mTvReply;//发表回复
    @ViewInject(R.id.ll_evaluate_content_root)
    private LinearLayout mCommentRoot;//回复
    /**
     * Page sent by requestData. A pull-up raises it before the request, and setHttpRequestData
     * lowers it again when a later page comes back empty or fails, so the next pull-up asks for
     * the same page.
     */
    private int mCurrentPage = 1;//当前页数
    /**
     * Rating filter sent with every list request. onCheckedChanged sets 1 for the good tab, 0 for
     * the middle tab and -1 for the bad tab.
     */
    private int mEvaluateBuyerVal = 1;
    private List<GoodsEvaluationVoList> mData;
    private SellerEvaluateAdapter mAdapter;
    /**
     * Index into mData of the evaluation being replied to. onReply sets it; the send request
     * reads it.
     */
    private int mPosition = 0;//点击位置记录
    /**
     * Row and text of the reply in flight. They are kept when the send is made so that the success
     * response can write the text into that same row.
     */
    private GoodsEvaluationVoList mReplyItem;//正在回复的评价
    private String mReplyContent;//已发送的回复内容
    /**
     * True once the current tab has returned at least one non-empty page. It picks which toast an
     * empty page shows: no more data, or no evaluations at all. Both refresh and tab change reset
     * it.
     */
    private boolean hasMore = false;//是否还有更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_management);
        ViewUtils.inject(this);
        mHeadTitle.setText(this.getString(R.string.item_main_home_comment_management));
        mHeadBack.setOnClickListener(this);
        // initPtr must run first: it creates mData and mAdapter, which the onCheckedChanged call
        // set off by initData clears and notifies.
        initPtr();
        initData();

    }

    private void requestData() {
        GoodsEvaluationVo goodsEvaluationVo = new GoodsEvaluationVo();
        // The store id comes from shared preferences under "store_id" and is sent with every
        // request.
        goodsEvaluationVo.setStoreId(SPUtils.getLong(UIUtils.getContext(), "store_id"));//该字段需要从偏好设置获取
        goodsEvaluationVo.setEvaluateBuyerVal(mEvaluateBuyerVal);
        goodsEvaluationVo.setCurrentPage(String.valueOf(mCurrentPage));
        // The reply comes back through setHttpRequestData, which tells it apart by this endpoint
        // name.
        HttpRequest.sendHttpPost("seller_goodsEvaluate.do", goodsEvaluationVo, this);


    }

    private void initData() {
        // The listener is attached before the button is checked, so that check runs
        // onCheckedChanged and makes the first page-1 request for the good tab.
        mContainer.setOnCheckedChangeListener(this);
        goodEvaluate1.setChecked(true);

    }

    private void initPtr() {
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        // The header with the tabs, percentages and progress bars is inflated and injected
        // separately, because those widgets live in the list header rather than in the activity
        // layout.
        View topLayout = View.inflate(this, R.layout.activity_goodevaluate_top, null);
        ViewUtils.inject(this, topLayout);
        refreshableView.addHeaderView(topLayout);
        refreshableView.setDivider(getResources().getDrawable(R.drawable.img_space));
        mData = new ArrayList<>();
        mAdapter = new SellerEvaluateAdapter(this, mData);
        mAdapter.setOnReplyClickListener(this);
        refreshableView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down starts the tab over: it resets to page 1, drops the rows and closes any open
        // reply box before asking again.
        hasMore = false;
        mCurrentPage = 1;
        mCommentRoot.setVisibility(View.GONE);
        mData.clear();//清除所有数据
        mAdapter.notifyDataSetChanged();
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request. For example, if page 3 comes back empty,
        // setHttpRequestData sets mCurrentPage back to 2.
        mCurrentPage++;
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transparent_head_back:
                // The header back button first closes an open reply box, and only leaves the
                // screen when no box is showing.
                if (mCommentRoot.getVisibility() == View.VISIBLE) {//隐藏评论框
                    mCommentRoot.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_evaluate_reply://提交评论内容
                String content = mEtComments.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ShowToast.show(UIUtils.getContext(), "请填写回复内容发表");
                    return;
                }
                GoodsEvaluationVo goodsEvaluationVo = new GoodsEvaluationVo();
                // mPosition is the mData index last given to onReply, so the row being answered is
                // the one whose reply entry was tapped.
                mReplyItem = mData.get(mPosition);
                mReplyContent = content;
                goodsEvaluationVo.setEvaluateId(mReplyItem.getEvaluateId());
                goodsEvaluationVo.setEvaluateSellerInfo(content);//店铺回复内容
                goodsEvaluationVo.setStoreId(SPUtils.getLong(UIUtils.getContext(), "store_id"));//该字段需要从偏好设置获取
                HttpRequest.sendHttpPost("seller_sendEvaluateRespondMsg.do", goodsEvaluationVo, this);
                break;
        }
    }

    /**
     * 顶部导航栏进行切换
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs clears the rows and paging state the same way a pull-down does, then
        // requests page 1 with the filter value for the chosen tab.
        if (mData != null)
            mData.clear();
        mCommentRoot.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        hasMore = false;
        mCurrentPage = 1;

        switch (checkedId) {
            case R.id.rb_goodevaluate_evaluate1:
                mEvaluateBuyerVal = 1;
                requestData();
                break;
            case R.id.rb_goodevaluate_evaluate2:
                mEvaluateBuyerVal = 0;
                requestData();
                break;
            case R.id.rb_goodevaluate_evaluate3:
                mEvaluateBuyerVal = -1;
                requestData();
                break;
        }
    }

    /**
     * 给界面添充数据
     *
     * @param vo
     */
    private void setViewData(GoodsEvaluationVo vo) {
        // Fills the header from the summary fields of a list response: the count on each tab
        // label, the good-rating percentage in large text, and the three percentages next to their
        // bars.
        goodEvaluate1.setText("好评 (" + vo.getGoodEvas() + ")");
        centerEvaluate2.setText("中评 (" + vo.getCommEvas() + ")");
        badEvaluate3.setText("差评 (" + vo.getBadEvas() + ")");
        mTvBigGep.setText("" + vo.getGep());
        mTvGep.setText("(" + vo.getGep() + "%)");
        mTvCep.setText("(" + vo.getCep() + "%)");
        mTvBep.setText("(" + vo.getBep() + "%)");
        // Each bar gets the integer part of its percentage, so 87.5 fills the bar to 87.
        progress1.setProgress(vo.getGep().intValue());
        progress2.setProgress(vo.getCep().intValue());
        progress3.setProgress(vo.getBep().intValue());
    }

    @Override
    public void setHttpRequestData(Intent intent) {
        super.setHttpRequestData(intent);
        // A response is matched to its request by comparing the intent flags with the hash code of
        // the endpoint name, and its payload is read from the extra keyed by that name.
        if (intent.getFlags() == "seller_goodsEvaluate.do".hashCode()) {//获取评价列表
            GoodsEvaluationVo goodsEvaluationVo = (GoodsEvaluationVo) intent.getSerializableExtra("seller_goodsEvaluate.do");
            if (goodsEvaluationVo != null) {
                // A return code of "1" means success. Any other code shows the server's message
                // instead.
                if (goodsEvaluationVo.getReturnCode().equals("1")) {
                    setViewData(goodsEvaluationVo);
                    List<GoodsEvaluationVoList> goodsEvaluationVoList = goodsEvaluationVo.getGoodsEvaluationVoList();
                    // A non-empty page is appended after the rows already shown, because pages add
                    // up until a refresh or tab change clears mData.
                    if (goodsEvaluationVoList != null && goodsEvaluationVoList.size() > 0) {
                        mData.addAll(goodsEvaluationVoList);
                        mAdapter.notifyDataSetChanged();
                        hasMore = true;
                    } else {
                        // An empty page undoes the pull-up increment, though never below page 1.
                        // For example, an empty page 4 leaves the next pull-up asking for page 4
                        // again.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        if (hasMore) {
                            ShowToast.show(UIUtils.getContext(), "没有更多数据");
                        } else {
                            ShowToast.show(UIUtils.getContext(), "还没有商品评论");
                        }

                    }
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    ShowToast.show(UIUtils.getContext(), goodsEvaluationVo.getResultMsg());
                }
            }
            // The refresh indicator is stopped for every list response, success or not, so the
            // list can be pulled again.
            mPtrView.onRefreshComplete();
        } else if (intent.getFlags() == "seller_sendEvaluateRespondMsg.do".hashCode()) {//回复消息
            GoodsEvaluationVo goodsEvaluationVo = (GoodsEvaluationVo) intent.getSerializableExtra("seller_sendEvaluateRespondMsg.do");
            if (goodsEvaluationVo != null) {
                if (goodsEvaluationVo.getReturnCode().equals("1")) {
                    // Stores the sent text in the replied row, so the adapter shows the
                    // reply and hides the reply entry without a reload.
                    mReplyItem.setEvaluateSellerInfo(mReplyContent);
                    mAdapter.notifyDataSetChanged();
                    mCommentRoot.setVisibility(View.GONE);
                } else {
                    ShowToast.show(UIUtils.getContext(), goodsEvaluationVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onReply(int position) {
        // Records which row is being answered, opens the reply box with an empty field, and
        // focuses it.
        mPosition = position;
        mCommentRoot.setVisibility(View.VISIBLE);
        mEtComments.setText("");
        // The send button's listener is attached here, so the button does nothing until a reply
        // entry has been tapped once.
        mTvReply.setOnClickListener(this);
        mEtComments.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEtComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //弹出键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The hardware back key follows the same rule as the header back button: it closes an open
        // reply box first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCommentRoot.getVisibility() == View.VISIBLE) {//隐藏评论框
                mCommentRoot.setVisibility(View.GONE);
            } else {
                onBackPressed();
            }
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
