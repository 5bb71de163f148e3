/*
 * Countdown timer that writes the remaining time into a TextView in the format chosen by
 * TimeCountType: days, hours, minutes and seconds (DHMM) or hours and minutes (HM). The view can
 * be given at construction or later through setCountDownView; until one is set, ticks and finish
 * do nothing.
 */
package com.solratia.buyer.dao;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.solratia.buyer.utils.TimestampDifferenceUtils;

public class TimeCountForCooperation extends CountDownTimer {

	private TextView view;
	/**
	 * Fixed at construction; a null type matches neither branch, so no text is written.
	 */
	private TimeCountType type;

	public TimeCountForCooperation(long millisInFuture, long countDownInterval,TimeCountType type) {
		super(millisInFuture, countDownInterval);
		this.type = type;
	}

	/**
	 * 
	 * @param millisInFuture总时间
	 * @param countDownInterval间隔时间
	 * @param view显示时间的textView
	 */
	public TimeCountForCooperation(long millisInFuture, long countDownInterval, TextView view,TimeCountType type) {
		this(millisInFuture, countDownInterval,type);
		this.view = view;
	}

	// 设置textview显示时间
	public void setCountDownView(TextView view) {
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (view != null) {
			if(TimeCountType.DHMM == type){
				// TimestampDifferenceUtils computes each part separately from the same
				// millisUntilFinished, and the parts are joined with Chinese unit labels.
				view.setText(TimestampDifferenceUtils.getDay(millisUntilFinished)+"天"+TimestampDifferenceUtils.getHour(millisUntilFinished)+"时"+
						TimestampDifferenceUtils.getMinute(millisUntilFinished)+"分"+TimestampDifferenceUtils.getSecond(millisUntilFinished)+"秒");
			} else if(TimeCountType.HM == type){
				view.setText(TimestampDifferenceUtils.getHour(millisUntilFinished)+"小时"+TimestampDifferenceUtils.getMinute(millisUntilFinished)+"分钟");
			}
		}
	}

	@Override
	public void onFinish() {
		if (view != null) {
			if(TimeCountType.DHMM == type){
				// Finish writes a zero string in the same format the ticks used.
				view.setText("00天00时00分00秒");
			} else if(TimeCountType.HM == type){
				view.setText("00小时00分钟");
			}
		}
	}
	
	public enum TimeCountType{
		HM,DHMM
	}
}
