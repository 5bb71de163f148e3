/*
 * Gifts are queued with addGift and shown only when showGift is called, which drains the queue in
 * arrival order. Each gift becomes an independent row with its own animations and its own timer,
 * and the manager keeps no record of a row once it is added. The cap on rows is enforced by
 * counting the container's children, and each row removes itself once its fade ends.
 */
package com.solratia.buyer.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.live.vo.GiftVo;
import com.solratia.buyer.utils.ImageLoadHelper;

import java.util.LinkedList;

/**
 * Shows received gifts as rows in the given container (sender's avatar and name, the gift's name,
 * icon and count): each row slides in from the left, stays 3 seconds, then fades out and is
 * removed. At most 3 rows show at once; a new row pushes out the oldest.
 */
public class GiftShowManager {

    /**
     * The check counts every child of giftCon, not only the gift rows.
     */
    private static final int MAX_SHOWN = 3;
    private static final long SHOW_MILLIS = 3000;
    /** Avatar and icon paths from the live server are relative to it. */
    private static final String LIVE_HOST = "http://live.example";

    private Context context;
    private LinearLayout giftCon;
    /**
     * Pending gifts; showGift empties this list, so each gift is shown once.
     */
    private LinkedList<GiftVo> gifts = new LinkedList<GiftVo>();

    public GiftShowManager(Context context, LinearLayout giftCon) {
        this.context = context;
        this.giftCon = giftCon;
    }

    /**
     * 加入待显示的礼物
     */
    public void addGift(GiftVo vo) {
        gifts.add(vo);
    }

    /**
     * 显示所有待显示的礼物
     */
    public void showGift() {
        while (!gifts.isEmpty()) {
            // poll takes from the head, so gifts appear in the order they were added. For example,
            // five gifts on an empty container: the 4th pushes out the 1st, the 5th pushes out the
            // 2nd, and 3, 4 and 5 remain.
            showOne(gifts.poll());
        }
    }

    private void showOne(GiftVo vo) {
        final View row = LayoutInflater.from(context).inflate(R.layout.item_live_gift_show, giftCon, false);
        ImageView avatar = (ImageView) row.findViewById(R.id.gift_show_avatar);
        TextView name = (TextView) row.findViewById(R.id.gift_show_name);
        TextView giftName = (TextView) row.findViewById(R.id.gift_show_giftname);
        ImageView icon = (ImageView) row.findViewById(R.id.gift_show_icon);
        TextView num = (TextView) row.findViewById(R.id.gift_show_num);
        // The name line shows the sender's user id.
        name.setText(vo.getUserId());
        giftName.setText("送出" + vo.getGiftName());
        num.setText("x" + vo.getNum());
        if (!TextUtils.isEmpty(vo.getUserAva())) {
            ImageLoadHelper.displayImage(toUrl(vo.getUserAva()), avatar);
        }
        // The gift icon's path is taken from getGiftnum.
        if (!TextUtils.isEmpty(vo.getGiftnum())) {
            ImageLoadHelper.displayImage(toUrl(vo.getGiftnum()), icon);
        }

        if (giftCon.getChildCount() >= MAX_SHOWN) {
            // addView appends at the end, so index 0 holds the oldest row.
            giftCon.removeViewAt(0);
        }
        giftCon.addView(row);

        // The row starts half a screen width to the left of its place, e.g. -540 px on a 1080 px
        // screen, and slides to 0 in 300 ms.
        float from = -context.getResources().getDisplayMetrics().widthPixels / 2f;
        ObjectAnimator.ofFloat(row, View.TRANSLATION_X, from, 0f).setDuration(300).start();
        // The 3 s count starts when the row is added, so it includes the slide-in; the 300 ms fade
        // follows.
        row.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator fade = ObjectAnimator.ofFloat(row, View.ALPHA, 1f, 0f);
                fade.setDuration(300);
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        giftCon.removeView(row);
                    }
                });
                fade.start();
            }
        }, SHOW_MILLIS);
    }

    /**
     * A path starting with "http" (which also covers https) is returned unchanged; otherwise it is
     * joined to LIVE_HOST with one slash, e.g. "img/a.png" and "/img/a.png" both become LIVE_HOST
     * + "/img/a.png". A null path would throw, which is why the callers test for emptiness first.
     */
    private static String toUrl(String path) {
        if (path.startsWith("http")) {
            return path;
        }
        return LIVE_HOST + (path.startsWith("/") ? "" : "/") + path;
    }
}
