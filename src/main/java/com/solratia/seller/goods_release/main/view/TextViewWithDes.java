/*
 * Compound view that pairs a title TextView with a content TextView, both inflated into itself
 * from textview_with_des. The desTitle and desContent XML attributes set the two texts at
 * construction. After that, only the content can be changed or read from code.
 */
package com.solratia.seller.goods_release.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;

/**
 * 文本显示自定义view
 */
public class TextViewWithDes extends LinearLayout {
    private View mRootView;
    private LinearLayout mLayout;
    // 左侧标题文本
    private TextView mTextviewWithDesTitle;
    // 右侧内容文本
    private TextView mTextviewWithDesContent;

    public TextViewWithDes(Context context) {
        this(context, null);
    }

    public TextViewWithDes(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithDes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views are looked up before the attributes are applied, since the setText calls
        // below need them.
        initView();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextViewWithDes, defStyleAttr, 0);
        String titleStr = typedArray.getString(R.styleable.TextViewWithDes_desTitle);
        String contentStr = typedArray.getString(R.styleable.TextViewWithDes_desContent);
        mTextviewWithDesTitle.setText(titleStr);
        mTextviewWithDesContent.setText(contentStr);
        // Recycling returns the pooled TypedArray once both strings have been read.
        typedArray.recycle();
    }

    private void initView() {

        mRootView = View.inflate(getContext(), R.layout.textview_with_des, this);
        mLayout = (LinearLayout) mRootView
                .findViewById(R.id.textview_with_des_root);
        mTextviewWithDesTitle = (TextView) mRootView
                .findViewById(R.id.textview_with_des_title);
        mTextviewWithDesContent = (TextView) mRootView
                .findViewById(R.id.textview_with_des_content);
    }

    public void setTextviewWithDesContent(String textviewWithDesContent) {
        this.mTextviewWithDesContent.setText(textviewWithDesContent);
    }

    public String getTextviewWithDesContent() {
        // Returns the text as shown, without trimming, and an empty string when nothing was set.
        return mTextviewWithDesContent.getText().toString();
    }

}
