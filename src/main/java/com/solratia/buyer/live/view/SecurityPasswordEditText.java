/*
 * The hidden EditText holds the real input, and the six TextViews only mirror its length.
 * afterTextChanged redraws every cell from the current text, so typing, deleting and pasting all
 * end in the same state. The length filter stops the text at six digits, and the listener fires
 * whenever a change leaves exactly six. Focus goes to the hidden field when the view is attached
 * and on every tap, and a tap also asks for the keyboard.
 */
package com.solratia.buyer.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit payment password box: a row of six cells beside a hidden number field. Each digit
 * typed fills the next cell with a dot, delete empties the last one, and the sixth digit hands all
 * six to the SecurityEditCompileListener. Tapping the row brings up the number keyboard.
 */
public class SecurityPasswordEditText extends LinearLayout implements TextWatcher, View.OnClickListener {

    private static final int PASSWORD_LENGTH = 6;
    private static final int CELL_SIZE_DP = 40;

    private EditText editText;
    /**
     * cells[0] is the leftmost cell, since the cells are added after the input field, left to
     * right.
     */
    private TextView[] cells = new TextView[PASSWORD_LENGTH];
    private SecurityEditCompileListener mListener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;

        // The field that takes the input: present and focusable, but too small to see.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer input is cut, e.g. pasting eight digits keeps the first six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background, together with the hidden cursor, keep the typed digits
        // out of sight.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(this);
        // 1 x 1 px keeps the field in the layout and able to take focus, which a GONE view could
        // not.
        addView(editText, new LayoutParams(1, 1));

        int cellSize = (int) (CELL_SIZE_DP * density);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The border is at least 1 px, e.g. density 0.75 truncates to 0 and is raised to 1.
            border.setStroke(Math.max(1, (int) density), Color.rgb(204, 204, 204));
            cell.setBackgroundDrawable(border);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.rgb(51, 51, 51));
            // 18 sp, the unit setTextSize uses by default.
            cell.setTextSize(18);
            addView(cell, new LayoutParams(cellSize, cellSize));
            cells[i] = cell;
        }
        // The whole row, cells included, reacts to a tap.
        setOnClickListener(this);
    }

    public void setSecurityEditCompileListener(SecurityEditCompileListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus on attach sends key presses to the hidden field without a tap; this does not open
        // the keyboard.
        editText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT only asks; the system may still keep the keyboard hidden.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String num = s.toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // e.g. "123" shows three dots followed by three empty cells.
            if (i < num.length()) {
                cells[i].setText("●");
            } else {
                cells[i].setText("");
            }
        }
        // This fires after any change that leaves six digits, so deleting one digit and typing it
        // again fires again; with no listener set, completion is ignored.
        if (num.length() == PASSWORD_LENGTH && mListener != null) {
            mListener.onNumCompleted(num);
        }
    }
}
