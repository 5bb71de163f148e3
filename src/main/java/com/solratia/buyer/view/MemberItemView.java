/*
 * Builds a member entry from the item_member layout, with an image, a name, a number badge and a
 * bottom line that marks selection. The constructors inflate the children first and then fill the
 * name and number from styled attributes, so initData depends on initView having run. Selection is
 * kept in isChecked and is shown through the selected state of the image and number plus the
 * bottom line's visibility.
 */
package com.solratia.buyer.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.utils.UIUtils;

public class MemberItemView extends LinearLayout {

	private View rootView;
	private ImageView mIvPic;
	private TextView mTvName;
	private TextView mTvNum;
	private View bottomView;
	/**
	 * Only setRootViewIsSelected and setRootViewNoSelected change this flag; the view's own
	 * selected state is left untouched.
	 */
	private boolean isChecked = false;
	private LinearLayout desView;

	public MemberItemView(Context context) {
		this(context, null);
	}

	public MemberItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MemberItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始化 布局
		initView();
		initData(context, attrs, defStyle);

	}


	// 用属性集合对控件进行初始化
	private void initData(Context context, AttributeSet attrs, int defStyle) {
		Resources.Theme theme = context.getTheme();
		// The array is recycled once both strings are copied out, so it must not be read after
		// that.
		TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.MemberItemView, defStyle, 0);
		String membername = typedArray.getString(R.styleable.MemberItemView_membername);
		String membernum = typedArray.getString(R.styleable.MemberItemView_membernum);
		typedArray.recycle();
		if(mTvName != null){
			mTvName.setText(membername);
		}
		if(mTvNum != null){
			// An empty or absent membernum hides the badge with GONE, so it takes no layout space
			// until setShopsNumVisibility shows it again.
			if(TextUtils.isEmpty(membernum)){
				mTvNum.setVisibility(View.GONE);
			}else{
				mTvNum.setText(membernum);
			}
		}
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
	 * 设置整个条目的点击事件
	 * 
	 * @param clickListener
	 */
	public void setRootViewOnClickListener(View.OnClickListener clickListener) {
		rootView.setOnClickListener(clickListener);
		// Because rootView is this same layout, both calls set the listener on one view.
		this.setOnClickListener(clickListener);
	}


	/**
	 * 初始化布局
	 */
	private void initView() {
		// 找子孩子控件
		rootView = View.inflate(getContext(), R.layout.item_member, this);

		// With a parent given, inflate attaches the layout to this view and returns this view. So
		// rootView is this, and the lookups below search its new children.
		if (rootView != null) {
			desView = (LinearLayout) rootView.findViewById(R.id.ll_item_member_des);
			mIvPic = (ImageView) rootView.findViewById(R.id.iv_item_member_pic);
			mTvName = (TextView) rootView.findViewById(R.id.tv_item_member_text);
			mTvNum = (TextView) rootView.findViewById(R.id.tv_item_member_num);
			bottomView = rootView.findViewById(R.id.bottom_color);
		}
	}

	
	/**
	 * 设置整个跟布局部分为选中状态
	 */
	public void setRootViewIsSelected() {
		mIvPic.setSelected(true);
		mTvNum.setSelected(true);
		bottomView.setVisibility(View.VISIBLE);
		isChecked = true;
	}
		
		
	public void setRootViewNoSelected() {
		mIvPic.setSelected(false);
		mTvNum.setSelected(false);
		// INVISIBLE rather than GONE keeps the line's space, so toggling selection does not resize
		// the item.
		bottomView.setVisibility(View.INVISIBLE);
		isChecked = false;
	}
	
		
	public void setNameTextColor(int color){
		mTvName.setTextColor(color);
	}
	
	public void setMemberNum(String memberNum) {
		mTvNum.setText(memberNum);
	}

	
	public boolean isChecked() {
		return isChecked;
	}

	public void setShopsNumBackground(int resId) {
		mTvNum.setBackgroundResource(resId);
	}

	public void setShopsNumTextColor(int resId) {
		// Takes a color resource id, not a color value, and resolves it through the resources
		// returned by UIUtils.
		mTvNum.setTextColor(UIUtils.getResources().getColor(resId));
	}

	public void setShopsNumInVisibility() {
		mTvNum.setVisibility(View.GONE);
	}
	
	public void setShopsNumVisibility() {
		mTvNum.setVisibility(View.VISIBLE);
	}

	public void setUnderLineColor(int re, int gre, int blu){
		// Color.rgb always gives an opaque color; for example, (255, 0, 0) yields solid red.
		bottomView.setBackgroundColor(Color.rgb(re, gre, blu));
		
	}
	

	/**
	 * 设置描述区域的LayoutParams
	 * @param param LayoutParams
	 */
	public void setDesViewParam(LayoutParams param) {
		desView.setLayoutParams(param);
	}

	
	/**
	 * 将当前的LayoutParams返回给调用者
	 * 
	 * @return
	 */
	public LinearLayout.LayoutParams getDesViewParams() {
		// The cast succeeds only if desView's params are LinearLayout.LayoutParams, which depends
		// on its parent in item_member.
		return (LayoutParams) desView.getLayoutParams();
	}

	
	public void setUnderLineWidth(int width){
		// Only the width of the existing params changes; setting them again requests a new layout
		// so the line is resized.
		android.view.ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
		layoutParams.width = width;
		bottomView.setLayoutParams(layoutParams);
		
	}
}
