/*
 * Each heart is its own ImageView, added at the bottom centre and run by one AnimatorSet: a 200 ms
 * pop-in, then a 3 s flight. Its removal is tied to the end of that set, so a heart lasts only as
 * long as its animation. The flight follows the points BezierEvaluator yields from the start, the
 * end and two random control points, one in the lower half and one in the upper half. The heart
 * moves by translation rather than by a new layout. Many hearts can fly at once; they share only
 * the Random and the heart size.
 */
package com.solratia.buyer.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Area of floating hearts: each addHeart puts a heart of a random colour at the bottom centre,
 * pops it in, and floats it to the top along a random Bézier curve (BezierEvaluator) while it
 * fades; then it is removed. Without a fixed size the area is 120 x 300 dp.
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int DEFAULT_WIDTH_DP = 120;
    private static final int DEFAULT_HEIGHT_DP = 300;
    private static final int HEART_SIZE_DP = 24;
    /**
     * Each heart is a plain oval GradientDrawable filled with one of these four colours, picked at
     * random.
     */
    private static final int[] HEART_COLORS = {
            Color.rgb(255, 82, 82), Color.rgb(255, 128, 171), Color.rgb(68, 138, 255), Color.rgb(255, 215, 64)
    };

    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The heart size is fixed when the view is built, e.g. 24 dp at density 2 gives 48 px.
        heartSize = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the default when the size is free, takes an exact size as given and
        // caps the default under AT_MOST. For example, wrap_content inside a 200 px parent at
        // density 2 turns the 240 px default into 200. The result is then passed on as EXACTLY.
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 添加一个飘动的心
     */
    public void addHeart() {
        // Nothing to float in before the first layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(HEART_COLORS[random.nextInt(HEART_COLORS.length)]);
        heart.setImageDrawable(drawable);
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // These rules place the heart at the same point that bezierAnimator uses as the start.
        addView(heart, lp);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(200);
        enter.setInterpolator(new LinearInterpolator());

        ValueAnimator fly = bezierAnimator(heart);
        AnimatorSet all = new AnimatorSet();
        // The flight begins only after the 200 ms pop-in has finished.
        all.playSequentially(enter, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }

    private ValueAnimator bezierAnimator(final View heart) {
        int width = getWidth();
        int height = getHeight();
        // The start is the heart's laid-out top-left corner, e.g. width 240 and heart 48 give x 96
        // and y equal to height - 48.
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        // The end is at the top with a random x in [0, width - heartSize). Math.max(1, …) keeps
        // the nextInt bound positive, since nextInt throws on a bound of zero or less; a view
        // narrower than a heart gets x 0.
        PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        // The first control point falls in the lower half (y from height/2 up to height) and the
        // second in the upper half, so the path bends twice on its way up.
        PointF control1 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        PointF control2 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // The heart is laid out at the start point, so it moves by the difference.
                heart.setTranslationX(point.x - heart.getLeft());
                heart.setTranslationY(point.y - heart.getTop());
                // getAnimatedFraction is the interpolated fraction, so the fade follows the same
                // easing as the movement, e.g. alpha is 0.5 halfway along.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        // Slow at both ends and fastest in the middle.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(3000);
        return animator;
    }
}
