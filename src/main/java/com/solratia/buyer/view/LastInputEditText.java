package com.solratia.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText whose cursor always sits after the last character: any other selection, such as a tap
 * in the middle of the text or text set from code, is moved to the end.
 */
public class LastInputEditText extends EditText {

	public LastInputEditText(Context context) {
		super(context);
	}

	public LastInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LastInputEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// getText() is still null while the super constructor sets the first text.
		if (getText() == null) {
			return;
		}
		int length = getText().length();
		if (selStart != length || selEnd != length) {
			setSelection(length);
		}
	}
}
