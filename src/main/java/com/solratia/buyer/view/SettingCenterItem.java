/*
 * Builds a settings row from the item_setting layout, with a leading image, a title, an info text
 * and a trailing image. The title comes from a resource reference in the un-namespaced Text XML
 * attribute. The other parts are set later through the public setters.
 */
package com.solratia.buyer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;

/**
 * 跟设置界面相关的条目
 */
public class SettingCenterItem extends LinearLayout {

	private ImageView mIvPic;
	private View rl_itemView;
	private ImageView mIvGo;
	private TextView mTvTitle;
	private TextView mTvInfo;

	public SettingCenterItem(Context context) {
		this(context, null);
	}

	public SettingCenterItem(Context context, AttributeSet attrs) {
		super(context, attrs);


		// 初始化布局
		initView();
		// 初始化数据
		initData(context, attrs);

	}

	private void initData(Context context, AttributeSet attrs) {
		// Without attributes, as with the one-argument constructor, the title keeps the text from
		// the layout.
		if (attrs == null) {
			return;
		}

		// 获取属性信息
		int title = attrs.getAttributeResourceValue(null, "Text", 0);
		if (title != 0) {
			mTvTitle.setText(context.getResources().getText(title).toString());
		}

	}

	/**
	 * 返回当前条目的图片控件
	 * 
	 * @return
	 */
	public ImageView getImgView() {
		return mIvPic;
	}

	/**
	 * 设置文本信息控件
	 * 
	 * @param str
	 */
	public void setInfo(String str){
		mTvInfo.setText(str);
	}

	/**
	 * 设置后置图标隐藏
	 */
	public void setImgInvisible(){
		mIvGo.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置图片控件显示图片
	 * 
	 * @param bitmap
	 */
	public void setImage(Bitmap bitmap) {
		mIvPic.setImageBitmap(bitmap);
	}

	public void setImgResource(int imgRes) {
		mIvPic.setImageResource(imgRes);
	}

	public void setTextSizeForSci(float sp) {
		// The one-argument setTextSize takes scaled pixels, matching the sp parameter.
		mTvInfo.setTextSize(sp);
	}

	public void setOnClickListenerForRLRoot(OnClickListener onClickListener) {
		rl_itemView.setOnClickListener(onClickListener);
		// Here rl_itemView is a separate child rather than this layout, so the listener is set on
		// both the child and this layout.
		this.setOnClickListener(onClickListener);
	}

	public void setImageVisible(){
		mIvPic.setVisibility(View.VISIBLE);
	}

	
	public void setImageGone(){
		mIvPic.setVisibility(View.GONE);
	}
	

	public void setImageScaleType(){
		mIvPic.setScaleType(ImageView.ScaleType.FIT_XY);
	}
	/**
	 * 初始化布局
	 */
	private void initView() {
		// 填充条目布局并添加为子控件
		rl_itemView = View.inflate(getContext(), R.layout.item_setting, null);
		// Inflating with a null parent returns the layout's own root, which must be added by hand.
		// Its XML width and height are dropped, so addView gives it default LinearLayout params.
		addView(rl_itemView);

		mTvTitle = (TextView) rl_itemView.findViewById(R.id.tv_setting_title);
		mTvInfo = (TextView) rl_itemView.findViewById(R.id.tv_setting_info);
		mIvPic = (ImageView) rl_itemView.findViewById(R.id.iv_setting_head);
		mIvGo = (ImageView) rl_itemView.findViewById(R.id.iv_setting_go);

	}
}
