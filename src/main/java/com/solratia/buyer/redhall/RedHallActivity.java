/*
 * Runs a red-packet hall: a horizontally scrolling list of packets, a chat fragment below it, and
 * a popup menu leading to received and sent packet records. On create it loads the packets through
 * find_redPackge.do and registers with the push receiver, so pushed packets are added to the same
 * list. Tapping a packet caches it in receiveRed and posts open_redPaper.do. The reply comes back
 * through setHttpRequestData, which updates that packet, re-sorts the list and shows a success or
 * failure dialog. redPackgeList is the one list behind the adapter, so every change to it is
 * followed by notifyDataSetChanged.
 */
package com.solratia.buyer.redhall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.ActivationLevelActivity;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.emoji.FaceConversionUtil;
import com.solratia.buyer.receiver.CustomJPushReceiver;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.RedPackgeVo;
import com.solratia.buyer.vo.RedPaperVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 红包大厅
 */
public class RedHallActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RedHallDialogHelper.RedHallDialogHelperBtnListener,
		CustomJPushReceiver.RedHallListener {
	/**
	 * This list is the adapter's own backing list. It is changed in place and never replaced, so
	 * the adapter always sees current contents.
	 */
	private List<RedPackgeVo> redPackgeList;
	@ViewInject(R.id.redhall_redlist)
	private HorizontalListView mRedListView;
	@ViewInject(R.id.redhall_red_more)
	private ImageView mIvLoadMore;
	@ViewInject(R.id.redhall_chatui)
	private FrameLayout chatFramelayout;
	@ViewInject(R.id.red_head_left)
	private ImageView mBack;
	@ViewInject(R.id.red_head_title)
	private TextView mTitle;
	@ViewInject(R.id.red_head_deposit_record)
	private TextView mMoreRedRecord;
	@ViewInject(R.id.tv_redhall_receive)
	private TextView mTvReceive;
	@ViewInject(R.id.tv_redhall_send)
	private TextView mTvSend;
	@ViewInject(R.id.redhall_red_loading_txt)
	private TextView mTvRedLoading;
	private PopupWindow mPw;
	private RedListAdapter adapter;
	private RedHallChatFragment redHallChatFragment;
	/**
	 * The scroll step for the more arrow is the full screen width in pixels, taken from the
	 * default display.
	 */
	private int unitLength;
	/**
	 * 是否有新的红包产生(大厅页面无-》有新红包)
	 */
	public static boolean hasNewRed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_hall);
		ViewUtils.inject(this);
		initView();
		initPopupWindow();
		requestNetData();
		initEmoji();
		// A static flag on the receiver is raised and this activity is registered as its listener.
		// onDestroy undoes both before super.onDestroy.
		CustomJPushReceiver.redHallShow = true;
		CustomJPushReceiver.setRedHallListener(this);
	}

	@Override
	protected void onDestroy() {
		CustomJPushReceiver.setRedHallListener(null);
		CustomJPushReceiver.redHallShow = false;
		super.onDestroy();
	}

	private void initPopupWindow() {
		View view = View.inflate(this, R.layout.redhall_popup, null);
		// This second injection binds the receive and send items, which live in the popup layout
		// and not in the activity layout.
		ViewUtils.inject(this, view);
		mTvReceive.setOnClickListener(this);
		mTvSend.setOnClickListener(this);
		mPw = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Setting a background drawable lets outside touches dismiss the popup.
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPw.setOutsideTouchable(true);
	}

	private void showPopupWindow() {
		// The same call opens or closes the popup. Opening it also collapses any extra panel in
		// the chat fragment.
		if (mPw.isShowing()) {
			mPw.dismiss();
		} else {
			mPw.showAsDropDown(mMoreRedRecord);
			if (null != redHallChatFragment) {
				redHallChatFragment.hideExtraView();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what is 1 only when emoji loading ran in this session. If it was already done, an
			// empty message with what 0 arrives and is ignored. A false result hides the emoji
			// panel in the fragment.
			if (msg.what == 1) {
				boolean initCompleted = (Boolean) msg.obj;
				if (!initCompleted) {
					redHallChatFragment.hideEmoji();
				}
			}
		}
	};

	/**
	 * 初始化emoji
	 */
	private void initEmoji() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				if (!FaceConversionUtil.hasInit) {
					msg.what = 1;
					// Reading the emoji file happens on a background thread, so it does not block
					// the UI. The Boolean result travels back in msg.obj.
					msg.obj = FaceConversionUtil.getInstace().getFileText(
							getApplication());
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open extra panel in the chat fragment and consumes the key.
			// Only when nothing was open does it reach the normal back handling.
			if (redHallChatFragment.hideExtraView()) {
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void initView() {
		mTitle.setText(ResourceUtils.getResString(R.string.title_personal_redhall));
		mMoreRedRecord.setText(ResourceUtils.getResString(R.string.title_my_redpackage));
		mMoreRedRecord.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		mMoreRedRecord.setOnClickListener(this);
		mIvLoadMore.setOnClickListener(this);
		mTvRedLoading.setOnClickListener(this);
		redPackgeList = new ArrayList<RedPackgeVo>();
		adapter = new RedListAdapter(this, redPackgeList);
		mRedListView.setAdapter(adapter);
		mRedListView.setOnItemClickListener(this);
		redHallChatFragment = new RedHallChatFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.redhall_chatui, redHallChatFragment).commit();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// getWidth on the default display returns the screen width in pixels. For example, a width
		// of 1080 means each tap of the more arrow moves the list 1080 pixels further.
		unitLength = wm.getDefaultDisplay().getWidth();
	}

	private void requestNetData() {
		RedPackgeVo vo = new RedPackgeVo();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("find_redPackge.do", vo,
				null);
	}

	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		if ("find_redPackge.do".hashCode() == intent
				.getFlags()) {
			RedPackgeVo responseVo = (RedPackgeVo) intent.getSerializableExtra(
					"find_redPackge.do");
			if (null != responseVo) {
				if ("1".equals(responseVo
						.getReturnCode())) {
					// Results replace what is listed, so a repeated request does not duplicate entries.
					redPackgeList.clear();
					redPackgeList.addAll(responseVo.getRedPackgeVoList());
					for (RedPackgeVo vo : redPackgeList) {
						// Any packet with nothing left and status 0 is changed to status 1 before
						// sorting, so it sorts and shows as already received.
						if (vo.getRedPackgeRemain() <= 0
								&& vo.getStatus() == 0) {
							// 红包已经被领取完但是没领取红包列表完整返回status是领过的状态
							vo.setStatus(1);
						}
					}
					// The sort uses RedPackgeVo's own ordering, so the position of each packet
					// depends on its status and other fields.
					Collections.sort(redPackgeList);
					adapter.notifyDataSetChanged();
				} else {
					ShowToast.show(RedHallActivity.this,
							responseVo.getResultMsg());
				}
			}
		} else if ("open_redPaper.do".hashCode() == intent
				.getFlags()) {
			RedPaperVo responseVo = (RedPaperVo) intent.getSerializableExtra(
					"open_redPaper.do");
			if (null == responseVo) {
				// A missing reply still clears the cached packet, so a later tap starts fresh.
				receiveRed = null;
				return;
			} else {
				String code = responseVo.getReturnCode();
				Long redId = responseVo.getUserRedPackgeId();
				if ("1".equals(code)) {
					if (null != receiveRed) {
						// Only the packet tapped last is marked received, and then the list is
						// re-sorted. Code "2" (already received) and code "3" (too late) both show
						// the fail dialog with the returned packet id and this activity as button
						// listener. They differ only in the message shown.
						receiveRed.setStatus(1);
					}
					Collections.sort(redPackgeList);
					adapter.notifyDataSetChanged();
					String photoUrl = "http://images.shop.example/"
							+ responseVo.getSendPhotoPath() + "/"
							+ responseVo.getSendPhotoName();
					RedHallDialogHelper.showRedHallReceiveSuccessDialog(this,
							photoUrl, responseVo.getSendUserName(),
							responseVo.getAdInfo(), responseVo.getGold());
				} else if ("2".equals(code)) {
					String photoUrl = "http://images.shop.example/"
							+ responseVo.getSendPhotoPath() + "/"
							+ responseVo.getSendPhotoName();
					RedHallDialogHelper
							.showRedHallReceiveFailDialog(
									this,
									photoUrl,
									responseVo.getSendUserName(),
									ResourceUtils
											.getResString(R.string.redhall_fail_repeate),
									ResourceUtils
											.getResString(R.string.redhall_fail_slow_btn),
									redId, this);
				} else if ("3".equals(code)) {
					String photoUrl = "http://images.shop.example/"
							+ responseVo.getSendPhotoPath() + "/"
							+ responseVo.getSendPhotoName();
					RedHallDialogHelper
							.showRedHallReceiveFailDialog(
									this,
									photoUrl,
									responseVo.getSendUserName(),
									ResourceUtils
											.getResString(R.string.redhall_fail_slow),
									ResourceUtils
											.getResString(R.string.redhall_fail_slow_btn),
									redId, this);
				} else {
					ShowToast.show(this, responseVo.getResultMsg());
				}
				// The cached packet is cleared after every reply, whatever the code.
				receiveRed = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redhall_red_loading_txt:
			mTvRedLoading.setText(ResourceUtils.getResString(R.string.red_loading));
			requestNetData();
			break;
		case R.id.redhall_red_more:
			if (redPackgeList != null && redPackgeList.size() > 0) {
				// Each tap moves one screen width further. For example, with a width of 1080 the
				// third tap scrolls to 3240. The position is only increased and never reset.
				currentRedPosition++;
				mRedListView.scrollTo(unitLength * currentRedPosition);
			}
			break;
		case R.id.red_head_left:
			finish();
			break;
		case R.id.red_head_deposit_record:
			showPopupWindow();
			break;
		case R.id.tv_redhall_receive:
			// The popup is open when its items are tapped, so this call closes it before the
			// record screen opens. Type 1 selects received packets and type 2 selects sent ones.
			showPopupWindow();
			UIUtils.openActivity(this, RedHallRedRecordActivity.class,
					"redtype", 1);
			break;
		case R.id.tv_redhall_send:
			showPopupWindow();
			UIUtils.openActivity(this, RedHallRedRecordActivity.class,
					"redtype", 2);
			break;
		}
	}

	/**
	 * This counts taps on the more arrow and is multiplied by unitLength to get the scroll offset.
	 */
	private int currentRedPosition = 0;
	// 用于缓存当前将要拆的红包
	private RedPackgeVo receiveRed = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean userStatus = SPUtils.getBoolean(this,
				"login_status");
		// Without a stored login status, a tap opens the login screen and no request is sent.
		if (!userStatus) {
			// 没有登录
			UIUtils.openActivity(this, LoginActivity.class);
		} else {
			// The tapped packet is kept here so the open_redPaper.do reply can mark it received.
			receiveRed = adapter.getItem(position);
			RedPaperVo vo = new RedPaperVo();
			vo.setReciveUserId(SPUtils.getLong(this, "userId"));
			vo.setUserRedPackgeId(receiveRed.getId());
			HttpRequest.sendHttpPost("open_redPaper.do",
					vo, this);
		}
	}

	private void updateVipDialog() {
		final DialogUtils utils = new DialogUtils(RedHallActivity.this);
		utils.createDialog("现在升级", "以后再说", "温馨提示", "升级为超级联盟商家，拥有更多权益",
				null);
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(RedHallActivity.this,
						ActivationLevelActivity.class);
				utils.dialogDismiss();
			}
		});
	}

	@Override
	public void onRedHallDialogBtnListener(View v) {
		// The dialog button's tag is expected to hold the packet id as a Long. With no id, only a
		// toast is shown.
		Long id = (Long) v.getTag();
		if (null != id) {
			UIUtils.openActivity(this, RedReceiveHistoryActivity.class, "id", id);
		} else {
			ShowToast.show(this, "红包信息获取失败");
		}
	}

	@Override
	public void onPushListener(String pushKey, RedPackgeVo element) {
		if (pushKey.equals("sendRedPaper")) {
			if (null == element) {
				return;
			}
			// Ids are compared as strings, so two null ids also match. For example, if a packet
			// with id 42 is already listed, a pushed packet with id 42 is ignored.
			Iterator<RedPackgeVo> iterator = redPackgeList.iterator();
			while (iterator.hasNext()) {
				RedPackgeVo vo = iterator.next();
				if (TextUtils.equals(String.valueOf(vo.getId()),
						String.valueOf(element.getId()))) {
					return;
				}
			}
			// A pushed packet is treated as unopened with some amount left. It goes to the front
			// without sorting and keeps that place until the next sort.
			element.setRedPackgeRemain(1);
			element.setStatus(0);
			redPackgeList.add(0, element);
			hasNewRed = true;
			adapter.notifyDataSetChanged();
		}
	}
}
