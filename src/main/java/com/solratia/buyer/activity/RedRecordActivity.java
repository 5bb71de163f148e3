/*
 * Shows the user's records as a paged list that switches between a received list and a sent list
 * through a radio group, with more pages loaded by pull-to-refresh. Each request posts the start
 * row, the page size and the stored userId to the endpoint held in mCurrentApi. The reply comes
 * back through setHttpRequestData, which accepts it only when its flags match that same endpoint.
 * setRedData then appends the rows, or shows the empty view or a toast. The isFirst flag decides
 * whether an empty reply counts as an empty first page or as the end of the list.
 */
package com.solratia.buyer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.red.RedRecordAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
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
 * 礼币记录界面
 *
 */
public class RedRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.iv_red_record_head)
	private ImageView mIvHead;
	@ViewInject(R.id.tv_red_record_username)
	private TextView mTvUserName;
	@ViewInject(R.id.rg_red_record)
	private RadioGroup mRgRecord;
	@ViewInject(R.id.rb_red_record_received)
	private RadioButton mRbReceived;
	@ViewInject(R.id.rb_red_record_send)
	private RadioButton mRbSend;
	@ViewInject(R.id.lv_red_record)
	private PullToRefreshListView mPtrRecord;
	@ViewInject(R.id.tv_empty_goods)
	private TextView mTvEmpty;
	@ViewInject(R.id.empty_goods_view)
	private View mEmptyView;

	private RedRecordAdapter mAdapter;
	private List<AngelPresentationViewVo> mDatas;

	/**
	 * True while the next accepted reply is handled as a first page. Switching lists sets it, and
	 * setRedData clears it after the first successful reply.
	 */
	private boolean isFirst = true;
	/**
	 * Stays true until the first reply arrives. While it is true, the received case in
	 * onCheckedChanged sends nothing, so the check() call in initData does not duplicate the
	 * initial request.
	 */
	private boolean isFirstRequest = true;
	/**
	 * Endpoint of the list now on screen. It is used to send requests and to filter replies, so a
	 * late reply for the other list is dropped.
	 */
	private String mCurrentApi = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_record);

		ViewUtils.inject(this);

		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mTvTitle.setText("礼币记录");

		mIvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		// Shows the stored real name, and falls back to the username when the real name is empty.
		String trueName = SPUtils.getString(this, "truename");
		if (TextUtils.isEmpty(trueName)) {
			mTvUserName.setText(SPUtils.getString(this, "username"));
		} else {
			mTvUserName.setText(SPUtils.getString(this, "truename"));
		}
		String url = "http://images.example/" + SPUtils.getString(this, "photoPath") + "/"
				+ SPUtils.getString(this, "photoName");
		ImageLoadHelper.displayImage(url, mIvHead, ImageLoaderConfig.getCircleViewOption(this));

		initPullToRefreshListView();

		// The listener is registered before check(), so check() fires onCheckedChanged. Because
		// isFirstRequest is still true, that call sends nothing, and the request below is the only
		// initial one.
		mRgRecord.setOnCheckedChangeListener(this);
		mRgRecord.check(R.id.rb_red_record_received);
		mCurrentApi = "my_receive_red_packet_list.do";
		requestRedData(0);
	}

	/**
	 * 请求网络数据
	 */
	private void requestRedData(int startIndex) {
		// startIndex is a row offset and the page size is fixed. For example, a pull-up with 20
		// rows held asks for rows from 20 onward.
		AngelPresentationVo vo = new AngelPresentationVo();
		vo.setStartRow(startIndex);
		vo.setCountRows(Constants.PAGESIZE);
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost(mCurrentApi, vo, this);
	}

	/**
	 * 初始化pulltorefresh
	 */
	private void initPullToRefreshListView() {
		ListView refreshableView = mPtrRecord.getRefreshableView();
		mPtrRecord.setOnRefreshListener(this);
		mPtrRecord.setMode(PullToRefreshBase.Mode.BOTH);

		refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshableView.setDivider(null);

		mDatas = new ArrayList<AngelPresentationViewVo>();
		mAdapter = new RedRecordAdapter(this, mDatas);
		refreshableView.setAdapter(mAdapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the rows of the previous list so they don't mix with the new list's rows.
		if (mDatas != null) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}

		switch (checkedId) {
		case R.id.rb_red_record_received:// 我收到的红包
			if (!isFirstRequest) {
				mCurrentApi = "my_receive_red_packet_list.do";
				requestRedData(0);
				isFirst = true;
			}

			break;
		case R.id.rb_red_record_send:// 我发出的红包
			mCurrentApi = "my_send_red_packet_list.do";
			isFirst = true;
			requestRedData(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);

		// A reply's flags carry the hash code of its endpoint name. It is also matched against
		// mCurrentApi, so a reply for the list the user has switched away from is ignored.
		if (intent.getFlags() == "my_receive_red_packet_list.do".hashCode()
				&& "my_receive_red_packet_list.do".equals(mCurrentApi)) {
			AngelPresentationVo angelPresentationVo = (AngelPresentationVo) intent
					.getSerializableExtra("my_receive_red_packet_list.do");

			setRedData(angelPresentationVo);
		} else if (intent.getFlags() == "my_send_red_packet_list.do".hashCode()
				&& "my_send_red_packet_list.do".equals(mCurrentApi)) {
			AngelPresentationVo angelPresentationVo = (AngelPresentationVo) intent
					.getSerializableExtra("my_send_red_packet_list.do");

			setRedData(angelPresentationVo);
		}

		// Runs for every reply, including ignored ones, so the refresh indicator always stops.
		isFirstRequest = false;
		mPtrRecord.onRefreshComplete();

	}

	/**
	 * 填充数据到适配器
	 * @param angelPresentationVo
	 */
	private void setRedData(AngelPresentationVo angelPresentationVo) {
		if (angelPresentationVo != null) {
			// A return code of "1" means success. Any other code shows the server's message and
			// leaves the list as it is.
			if (angelPresentationVo.getReturnCode().equals("1")) {
				List<AngelPresentationViewVo> list = angelPresentationVo
						.getAngelPresentationViewVos();

				if (isFirst) {
					isFirst = false;
					// If the first page is empty, the list is hidden and the empty view takes its
					// place.
					if (list == null || list.size() == 0) {
						mEmptyView.setVisibility(View.VISIBLE);
						mTvEmpty.setText("还没有红包记录！");
						mPtrRecord.setVisibility(View.GONE);
					} else {
						mEmptyView.setVisibility(View.GONE);
						mPtrRecord.setVisibility(View.VISIBLE);
						mDatas.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// If a later page is empty, the rows already loaded stay on screen and a toast
					// says there is no more data.
					if (list == null || list.size() == 0) {
						ShowToast.show(UIUtils.getContext(), "没有更多数据");
					} else {
						mEmptyView.setVisibility(View.GONE);
						mPtrRecord.setVisibility(View.VISIBLE);
						mDatas.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
				}
			} else {
				ShowToast.show(this, angelPresentationVo.getResultMsg());
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from row 0, so the current rows are cleared first.
		if (mDatas != null) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}

		requestRedData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page starts at the number of rows already held. For example, 40 rows held gives
		// startRow 40.
		requestRedData(mDatas.size());
	}
}
