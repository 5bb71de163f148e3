/*
 * Countdown timer that drives an optional TextView button. Each tick disables the button, grays it
 * and shows the remaining seconds. On finish it becomes a red, clickable resend button again.
 */
package com.solratia.buyer.dao;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solratia.buyer.R;

/**
 * 描述：倒计时
 */
public class TimeCount extends CountDownTimer {

    private TextView view;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * @param millisInFuture 倒计时总时间
     * @param countDownInterval 间隔
     * @param view 倒计时按钮
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        this(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (view != null) {
            view.setClickable(false);
            view.setTextColor(Color.rgb(143, 143, 143));
            view.setBackgroundResource(R.drawable.round_nopress_button);
            // Integer division floors the seconds: 59999 ms remaining shows "59秒" and 1500 ms
            // shows "1秒".
            view.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.red_btn_selector);
            view.setText("重新验证");
            // Clickability comes back only after the look is reset, so the button can start a new
            // countdown.
            view.setClickable(true);
        }
    }
}
