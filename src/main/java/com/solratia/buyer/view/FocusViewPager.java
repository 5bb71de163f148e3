/*
 * Keeps horizontal swipes inside this pager by asking the parent not to intercept touches. It
 * hands the gesture back to the parent when the drag is mostly vertical, or when it would pull
 * past the first or last page.
 */
package com.solratia.buyer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FocusViewPager extends ViewPager {


	private float downX;
	private float downY;

	public FocusViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public FocusViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int currentItem = getCurrentItem();
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				
				// Claims the gesture from the start. Each later MOVE event decides again whether
				// to keep it or release it.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;

			case MotionEvent.ACTION_MOVE:
				float moveX = ev.getX();
				float moveY = ev.getY();
				if(Math.abs(moveY - downY) < Math.abs(moveX - downX)){
					// On page 0 a rightward drag (moveX > downX) has no earlier page, so the
					// parent may take it. The break skips the re-claim below.
					if(currentItem == 0){
						if(moveX > downX){
							getParent().requestDisallowInterceptTouchEvent(false);
							break;
						}
					}
					if(currentItem == getAdapter().getCount() - 1){
						if(moveX < downX){
							getParent().requestDisallowInterceptTouchEvent(false);
							break;
						}
					}
					getParent().requestDisallowInterceptTouchEvent(true);
				}else{
					// A drag whose vertical distance from the DOWN point is at least its
					// horizontal one goes to the parent, so a vertical scroller around the pager
					// still works.
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return super.dispatchTouchEvent(ev);
	
	
	}
}
