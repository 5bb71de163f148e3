/*
 * Lists cooperation items (picture, issue number, value, price, participant counts and a
 * countdown) and forwards "join" button taps to a CooperationAdapterClick. A single Handler chain
 * ticks every second, adding 1000 ms to timeRuningTotal and redrawing all rows while loadData is
 * true. Each row's remaining time is endTime minus the server time set through refreshNowTime
 * minus the elapsed ticks. After new server time arrives, call refreshNowTime and
 * resetRuntimeCount together, then startCountDownTimer. Pausing only stops redrawing; ticks keep
 * accumulating, so times stay correct after resuming.
 */
package com.solratia.buyer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.TimestampDifferenceUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.CloudGoodsViewVo;

import java.util.List;

/**
 * 所有合作项目适配器
 * 
 */
@SuppressLint("HandlerLeak")
public class CooperationAdapter extends BaseBaseAdapter<CloudGoodsViewVo> implements View.OnClickListener {
	/**
	 * Server time in milliseconds at the last refresh. It is the base from which elapsed ticks are
	 * subtracted.
	 */
	private long nowTime;// 服务器当前毫秒时间

	public CooperationAdapter(Context context, AbsListView mListView, List<CloudGoodsViewVo> datas, CooperationAdapterClick adapterClick) {
		super(context, mListView, datas);
		this.adapterClick = adapterClick;
	}

	/**
	 * Milliseconds counted since the last reset. It grows by 1000 per tick whether or not rows are
	 * redrawn.
	 */
	private int timeRuningTotal;// 开始计时到现在一共运行的时间
	private Handler handlerTimeCurrent = new Handler() {
		public void handleMessage(Message msg) {
			// Counting happens before the loadData check, so a paused list still tracks elapsed
			// time.
			timeRuningTotal += 1000;
			if (loadData) {
				CooperationAdapter.this.notifyDataSetChanged();
			}
			// 开始等待一秒发送
			handlerTimeCurrent.sendEmptyMessageDelayed(0, 1000);
		};
	};
	private CooperationAdapterClick adapterClick;

	public interface CooperationAdapterClick {
		public void adapterClick(View v);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_cooperation, parent, false);
		}
		TextView btnJoin = SuperViewHolder.get(convertView, R.id.bt_item_cooperation_start1);
		ImageView ivPic = SuperViewHolder.get(convertView, R.id.iv_item_cooperation_pic1);
		TextView tvPrice = SuperViewHolder.get(convertView, R.id.tv_item_cooperation_price1);
		TextView tvGold = SuperViewHolder.get(convertView, R.id.tv_item_cooperation_gold1);
		TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_cooperation_time1);
		TextView tvInvolved = SuperViewHolder.get(convertView, R.id.tv_item_cooperation_involved1);
		TextView tvSurplus = SuperViewHolder.get(convertView, R.id.tv_item_cooperation_surplus1);
		ProgressBar pb = SuperViewHolder.get(convertView, R.id.pb_item_cooperation_1);
		TextView tvPhase = SuperViewHolder.get(convertView, R.id.tv_item_cooperation_phase);
		// 设置默认图片
		ivPic.setImageResource(R.drawable.default_img);
		CloudGoodsViewVo cloudGoodsViewVo = datas.get(position);
		Long cloudId = cloudGoodsViewVo.getId();
		// 设置期号
		tvPhase.setText(StringFomatUtils.xmlStrFormat(String.valueOf(cloudId), R.string.cloud_number_no_brackets));
		// 设置图片
		String url = "http://img.shop.example/" + cloudGoodsViewVo.getPhotoPath() + "/" + cloudGoodsViewVo.getPhotoName();
		ImageLoadHelper.displayImage(url, ivPic);
		// 价值
		tvPrice.setText("价值 ￥" + UIUtils.formatNumber(cloudGoodsViewVo.getGoodsPrice()));
		// Before the countdown is first started, rows show a loading text instead of a time.
		if (!loadData) {
			tvTime.setText("正在加载中...");
		} else {
			updateTextView(cloudGoodsViewVo.getEndTime(), tvTime);
		}
		String price = String.valueOf(cloudGoodsViewVo.getGoodsNumber());
		SpannableString priceFormate = StringFomatUtils.xmlStrFormat(price, R.string.angel_price, R.color.orange_color);
		priceFormate.setSpan(new AbsoluteSizeSpan(UIUtils.dip2Px(18)), priceFormate.toString().indexOf(price), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvGold.setText(priceFormate);
		int goodsCount = cloudGoodsViewVo.getGoodsCount();
		int invlovedNum = cloudGoodsViewVo.getBuyerCodeCount();
		tvInvolved.setText(invlovedNum + "");
		// Remaining = goodsCount minus codes bought. For example, 100 and 37 give 63, and the
		// progress bar below shows 37 of 100.
		tvSurplus.setText(String.valueOf(goodsCount - invlovedNum));
		pb.setMax(goodsCount);
		pb.setProgress(invlovedNum);
		btnJoin.setOnClickListener(this);
		// The tag carries the item's id so the click callback can tell which row's button was
		// pressed.
		btnJoin.setTag(cloudId);
		return convertView;
	}

	/********************************************* 倒计时控制方法：开始、结束、恢复、暂停 ***********************************************************/
	/**
	 * 开始倒计时
	 */
	public void startCountDownTimer() {
		// 把之前所有的倒计时改为暂停
		stopCountDownTimer();
		// 为了让以前的倒计时重新激活
		this.loadData = true;
		// 触发倒计时
		handlerTimeCurrent.sendEmptyMessage(0);
	}

	/**
	 * 恢复
	 */
	public void resumeCountDownTimer() {
		// Only re-enables redrawing; the tick chain itself is unaffected.
		this.loadData = true;
	}

	/**
	 * 暂停
	 */
	public void pauseCountDownTimer() {
		this.loadData = false;
	}

	/**
	 * 结束
	 */
	public void stopCountDownTimer() {
		// Ends the chain by dropping the pending tick, but leaves loadData and the elapsed total
		// as they are.
		handlerTimeCurrent.removeMessages(0);
	}

	/**********************************************************************************************************************/

	/**
	 * 
	 * 为textView设置文本
	 * 
	 * @param endTime
	 * @param view
	 */
	private void updateTextView(long endTime, TextView view) {
		// Example: with endTime = nowTime + 90000 and 30 ticks counted (30000 ms), 60000 ms, one
		// minute, remain. The day, hour, minute and second parts come from
		// TimestampDifferenceUtils.
		long millisUntilFinished = endTime - nowTime - timeRuningTotal;
		if (view instanceof TextView) {
			// Zero or negative remaining time shows all-zero fields instead of negative values.
			if (millisUntilFinished <= 0) {
				view.setText("00天00时00分00秒");
			} else {
				view.setText(TimestampDifferenceUtils.getDay(millisUntilFinished) + "天" + TimestampDifferenceUtils.getHour(millisUntilFinished) + "时" + TimestampDifferenceUtils.getMinute(millisUntilFinished) + "分" + TimestampDifferenceUtils.getSecond(millisUntilFinished) + "秒");
			}

		}
	}

	/**
	 * 重置时间变量
	 */
	public void resetRuntimeCount() {
		// Needed whenever nowTime is refreshed; otherwise ticks from before the new server time
		// would be subtracted again.
		timeRuningTotal = 0;
	}

	/**
	 * 给适配器添加一个当前服务器时间
	 * 
	 * @param nowTime
	 *            从服务器中得到的当前毫秒时间
	 */
	public void refreshNowTime(long nowTime) {
		this.nowTime = nowTime;
	}

	@Override
	public void onClick(View v) {
		// With no callback supplied, taps on the join button are ignored.
		if (adapterClick != null) {
			adapterClick.adapterClick(v);
		}
	}
}
