/*
 * Builds a row of equal-width buttons, each with an icon above its label, inside a LinearLayout.
 * Clicks are reported by index to a single listener. The created views are kept so that one can be
 * marked selected.
 */
package com.solratia.buyer.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 聊天工具栏
 */
public class ToolBarUtils {

	private List<TextView> mTextViews = new ArrayList<TextView>();

	OnToolBarClickListener mOnToolBarClickListener;

	@SuppressLint("NewApi")
	public void createToolBar(LinearLayout chatBottom, String[] ToolBarTitle, int[] ToolBarIcon) {
		// The loop count comes from ToolBarIcon, so ToolBarTitle needs at least as many entries.
		for (int i = 0; i < ToolBarIcon.length; i++) {
			TextView tv = (TextView) View.inflate(chatBottom.getContext(), R.layout.chat_bottom_btn, null);
			tv.setText(ToolBarTitle[i]);
			tv.setTextSize(14);
			tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, ToolBarIcon[i], 0, 0);

			// Zero width with weight 1 splits the row's width equally among the buttons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			chatBottom.addView(tv, params);
			mTextViews.add(tv);

			// A final copy of the index is captured for the click handler.
			final int position = i;

			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A listener must be set before the first click.
					mOnToolBarClickListener.onToolBarClick(position);
				}
			});
		}

	}

	/**
	 * 根据点击修改对应项的选中状态
	 * 
	 * @param position
	 */
	public void changeColor(int position) {
		// Clears every selection, then selects one; position indexes all views added so far,
		// including those from earlier createToolBar calls.
		for (TextView view : mTextViews) {
			view.setSelected(false);
		}

		mTextViews.get(position).setSelected(true);
	}

	/**
	 * 聊天工具栏点击回调
	 *
	 */
	public interface OnToolBarClickListener {
		void onToolBarClick(int position);
	}

	/**
	 * 设置聊天布局点击事件
	 *
	 */
	public void setOnToolBarClickListener(OnToolBarClickListener onToolBarClickListener) {
		mOnToolBarClickListener = onToolBarClickListener;
	}

}
