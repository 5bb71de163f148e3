/*
 * Both touch entry points are gated on one flag. With the flag off, the pager neither takes
 * touches away from its pages nor reacts to drags, while the pages still get their own touches.
 */
package com.solratia.buyer.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setScrollble(false); setCurrentItem still
 * changes the page.
 */
public class LiveNoScollViewPage extends ViewPager {

    private boolean scrollble = true;

    public LiveNoScollViewPage(Context context) {
        super(context);
    }

    public LiveNoScollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, super is never called and the answer is false, so no drag starts. The
        // flag is read on every event, so a change takes effect on the next touch.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
