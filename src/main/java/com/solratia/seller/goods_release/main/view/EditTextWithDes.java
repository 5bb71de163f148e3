/*
 * Compound view that inflates a label TextView and an EditText into itself and fills them from the
 * desText and desHint XML attributes. After construction, the setters change the label, hint,
 * text, length limit, input type, key listener, enabled state and single-line mode of the inner
 * field. getEditTextStr reads the text back trimmed.
 */
package com.solratia.seller.goods_release.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;

/**
 * 带描述的输入框自定义view
 */
public class EditTextWithDes extends LinearLayout{
    private View mRootView;
    // 输入框描述文本
    private TextView mEdittextWithDesText;
    // 输入内容框
    private EditText mEdittextWithDesInput;

    public EditTextWithDes(Context context) {
        this(context, null);
    }

    public EditTextWithDes(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithDes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because the attribute values below are written into the child
        // views it looks up, and those views are null until then.
        initView();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextWithDes, defStyleAttr, 0);
        String textStr = typedArray.getString(R.styleable.EditTextWithDes_desText);
        mEdittextWithDesText.setText(textStr);
        // A missing attribute makes getString return null, which leaves the label or hint empty.
        String hintStr = typedArray.getString(R.styleable.EditTextWithDes_desHint);
        mEdittextWithDesInput.setHint(hintStr);
        // TypedArray is a pooled resource and must be recycled once it has been read.
        typedArray.recycle();
    }

    private void initView() {
        mRootView = View.inflate(getContext(), R.layout.edittext_with_des, this);
        mEdittextWithDesText = (TextView) mRootView.findViewById(R.id.edittext_with_des_text);
        mEdittextWithDesInput = (EditText) mRootView.findViewById(R.id.edittext_with_des_input);
    }

    public void setEdittextWithDesText(String textStr) {
        mEdittextWithDesText.setText(textStr);
    }

    public void setEdittextWithDesInputHint(String hintStr) {
        mEdittextWithDesInput.setHint(hintStr);
    }

    // 设置输入内容
    public void setEdittextWithDesInput(CharSequence input) {
        mEdittextWithDesInput.setText(input);

    }

    public void setEditTextMaxLength(int maxLength) {
        // Replaces the whole filter array, so any earlier filters on the field are dropped; with a
        // limit of 5, text beyond 5 characters is cut off.
        mEdittextWithDesInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    // 设置输入框是否可以修改
    public void setEditTextEnable(boolean enable) {
        mEdittextWithDesInput.setEnabled(enable);
    }
    // 设置输入框不能换行,去掉回车换行
    public void setEditTextSingleLine() {
        mEdittextWithDesInput.setSingleLine(true);
    }

	public String getEditTextStr(){
		// Leading and trailing whitespace is stripped, so "  abc " reads as "abc" and all-blank
		// input reads as an empty string.
		return mEdittextWithDesInput.getText().toString().trim();
	}

    public void setInputType(int type){
        mEdittextWithDesInput.setInputType(type);
    }

    public void setDigits(KeyListener keyListener){
        mEdittextWithDesInput.setKeyListener(keyListener);
    };
}
