/*
 * Shows a payment choice from the item_paystyle layout, with an image, a name, a description and a
 * check box that marks the choice. The constructors inflate the children, then set the name and
 * description from the payname and paydes attributes. The check box ignores taps, so its state
 * changes only through setChecked.
 */
package com.solratia.buyer.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;

public class PayStyleView extends LinearLayout {

	private ImageView mIvPic;
	private View rootView;
	private TextView mTvName;
	private TextView mTvDes;
	private CheckBox mCbStatus;

	public PayStyleView(Context context) {
		this(context, null);
	}

	public PayStyleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PayStyleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始化 布局
		initView();
		initData(context, attrs, defStyle);

	}

	/**
	 * 通过自定义属性的集合，对所有的textview进行赋值
	 * 
	 * @param context
	 * @param attrs 属性集合
	 * @param defStyle
	 */
	private void initData(Context context, AttributeSet attrs, int defStyle) {
		Resources.Theme theme = context.getTheme();
		TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PayStyleView, defStyle, 0);
		String payname = typedArray.getString(R.styleable.PayStyleView_payname);
		String paydes = typedArray.getString(R.styleable.PayStyleView_paydes);
		typedArray.recycle();
		// Runs after initView, so the text views exist. An attribute left out yields null, which
		// TextView shows as empty text.
		mTvName.setText(payname);
		mTvDes.setText(paydes);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// 找子孩子控件
		rootView = View.inflate(getContext(), R.layout.item_paystyle, this);
		mIvPic = (ImageView) rootView.findViewById(R.id.iv_item_paystyle_pic);
		mTvName = (TextView) rootView.findViewById(R.id.tv_item_paystyle_stylename);
		mTvDes = (TextView) rootView.findViewById(R.id.tv_item_paystyle_styledes);
		mCbStatus = (CheckBox) rootView.findViewById(R.id.cb_item_paystyle_paystyle);
		// 默认情况是没有选中项
		mCbStatus.setChecked(false);
		// Taps reach the row instead of toggling the box, so the shown state changes only through
		// setChecked calls.
		mCbStatus.setClickable(false);//点击不改变状态
	}

	/**
	 * 设置图片
	 * 
	 * @param resId
	 */
	public void setImageRource(int resId) {
		mIvPic.setImageResource(resId);
	}

	/**
	 * 设置是否选中
	 * @param isCkeck
	 */
	public void setChecked(boolean isCkeck) {
		mCbStatus.setChecked(isCkeck);
	}

	/**
	 * 是否选中
	 * @return
	 */
	public boolean isChecked() {
		// The state is read straight from the check box, so no separate flag can disagree with
		// what is shown.
		return mCbStatus.isChecked();
	}

	
	/**
	 * 设置整个条目的点击事件
	 * 
	 * @param clickListener
	 */
	public void setRootViewOnClickListener(View.OnClickListener clickListener) {
		// rootView is this layout, because inflate with a parent returns that parent, so both
		// calls set the same listener.
		rootView.setOnClickListener(clickListener);
		this.setOnClickListener(clickListener);
	}

}
