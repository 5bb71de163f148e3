/*
 * A self-contained emoji panel whose two children are built in code. A click on the face button
 * goes through onClick, which first tries hideFaceView and opens the grid only when nothing was
 * hidden, so the one button toggles the panel. Each opening gives the grid a fresh FaceAdapter
 * built from FaceConversionUtil's current code list. A grid tap goes through onItemClick, which
 * searches the parent's view tree for the message box on every tap instead of holding a reference
 * to it. The optional state listener hears each actual show and each actual hide.
 */
package com.solratia.buyer.emoji;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solratia.buyer.R;

import java.util.List;

/**
 * 表情面板
 * <p>
 * Holds a face button and, below it, a grid of the emojis FaceConversionUtil has loaded (hidden
 * at first). The button opens and closes the grid; tapping an emoji inserts its [code], shown as
 * the image, at the cursor of the message EditText next to this layout.
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * 表情面板显示/隐藏的监听
	 */
	public interface OnFaceViewStateListener {
		void faceViewShow();

		void faceViewHide();
	}

	/**
	 * Sizes are in dp and are turned into pixels by multiplying by the screen density, e.g. 36 dp
	 * at density 3 gives 108 px.
	 */
	private static final int FACE_BTN_SIZE_DP = 36;
	private static final int EMOJI_SIZE_DP = 32;

	private ImageView mFaceBtn;
	private GridView mFaceView;
	private OnFaceViewStateListener mListener;

	public FaceRelativeLayout(Context context) {
		this(context, null);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;

		mFaceBtn = new ImageView(context);
		// The grid's BELOW rule refers to this id, so the button needs one before the grid is
		// added.
		mFaceBtn.setId(View.generateViewId());
		mFaceBtn.setImageResource(R.drawable.emoji_1);
		mFaceBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mFaceBtn.setOnClickListener(this);
		int btnSize = (int) (FACE_BTN_SIZE_DP * density);
		addView(mFaceBtn, new LayoutParams(btnSize, btnSize));

		mFaceView = new GridView(context);
		// Seven emojis per row; the row count follows from the size of the code list.
		mFaceView.setNumColumns(7);
		mFaceView.setOnItemClickListener(this);
		// GONE takes no space, and hideFaceView counts the panel as open only while it is exactly
		// VISIBLE.
		mFaceView.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, mFaceBtn.getId());
		addView(mFaceView, lp);
	}

	/**
	 * Replaces any earlier listener; passing null stops the show and hide callbacks.
	 */
	public void setOnFaceViewShowListener(OnFaceViewStateListener listener) {
		mListener = listener;
	}

	/**
	 * 隐藏表情按钮 (used when the emoji table could not be loaded); the panel closes too.
	 */
	public void hideFaceBtn() {
		mFaceBtn.setVisibility(View.GONE);
		hideFaceView();
	}

	/**
	 * 隐藏表情面板
	 *
	 * @return true when the panel was showing
	 */
	public boolean hideFaceView() {
		// Notifies the listener only when the panel was actually open, so a second call in a row
		// returns false and sends no second faceViewHide.
		if (mFaceView.getVisibility() == View.VISIBLE) {
			mFaceView.setVisibility(View.GONE);
			if (mListener != null) {
				mListener.faceViewHide();
			}
			return true;
		}
		return false;
	}

	private void showFaceView() {
		// A new adapter on each opening picks up whatever code list the util holds at that moment.
		mFaceView.setAdapter(new FaceAdapter(FaceConversionUtil.getInstace().getEmojiCodes()));
		mFaceView.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.faceViewShow();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mFaceBtn) {
			// Acts as a toggle: when the panel was open it is now closed, otherwise it opens.
			if (!hideFaceView()) {
				showFaceView();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no EditText found next to this layout, the tap is ignored.
		EditText editText = findEditText();
		if (editText == null) {
			return;
		}
		String code = (String) parent.getItemAtPosition(position);
		Editable editable = editText.getText();
		// getSelectionStart gives -1 when the field has no selection, so it is clamped to 0.
		// Sorting the two ends handles a reversed selection, e.g. start 5 and end 2 replaces the
		// characters from 2 to 5. A non-empty selection is overwritten by the emoji.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editable.replace(Math.min(start, end), Math.max(start, end),
				FaceConversionUtil.getInstace().getExpressionString(getContext(), code));
	}

	/**
	 * The message box: the first EditText among the views that share this layout's parent.
	 */
	private EditText findEditText() {
		if (getParent() instanceof ViewGroup) {
			return findEditText((ViewGroup) getParent());
		}
		return null;
	}

	/**
	 * Depth-first in child order, and the first EditText found wins. The check against this stops
	 * the search from descending into this panel.
	 */
	private EditText findEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup && child != this) {
				EditText found = findEditText((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A non-static inner class, so it can use the outer view's getResources and getContext.
	 */
	private class FaceAdapter extends BaseAdapter {

		private List<String> codes;

		FaceAdapter(List<String> codes) {
			this.codes = codes;
		}

		@Override
		public int getCount() {
			return codes.size();
		}

		@Override
		public String getItem(int position) {
			return codes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps the size it was given when created; only its image and
			// description are set again here.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				int size = (int) (EMOJI_SIZE_DP * getResources().getDisplayMetrics().density);
				imageView = new ImageView(getContext());
				imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			imageView.setImageResource(FaceConversionUtil.getInstace().getEmojiResId(codes.get(position)));
			// The code doubles as the cell's content description, which accessibility services
			// read out.
			imageView.setContentDescription(codes.get(position));
			return imageView;
		}
	}
}
