/*
 * Binds RedPackgeVo rows into item_redpackge views, showing the user name and a packet image
 * chosen from the status and the remaining count. A new-packet swing animation is stored as a tag
 * on the image, keyed by the image's own id. That lets stopSwing find and cancel it when a
 * recycled view is rebound or detached from the window. The static RedHallActivity.hasNewRed flag
 * is read and cleared here.
 */
package com.solratia.buyer.redhall;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.vo.RedPackgeVo;

import java.util.List;

public class RedListAdapter extends BaseBaseAdapter<RedPackgeVo> {

	public RedListAdapter(Context context, List<RedPackgeVo> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_redpackge, parent, false);
			// The listener is added once, when the view is inflated, so recycled views keep it.
			convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					stopSwing((ImageView) v.findViewById(R.id.item_red_packge_img));
				}
			});
		}

		ImageView mRedImg = (ImageView) SuperViewHolder.get(convertView, R.id.item_red_packge_img);
		TextView nickname = (TextView) SuperViewHolder.get(convertView, R.id.item_red_packge_nickname);
		RedPackgeVo data = datas.get(position);
		nickname.setText(data.getUserName());	
	   
		Integer status = data.getStatus();
		// The flag is consumed by the first bind of position 0. Only that view gets a repeating
		// rotationY swing of 0 to 60 degrees over 2 s, reversing each cycle, until it is bound to
		// another row or detached.
		if (position != 0 || RedHallActivity.hasNewRed) {
			stopSwing(mRedImg);
		}
		if (RedHallActivity.hasNewRed) {
			if (position == 0) {
				RedHallActivity.hasNewRed = false;
				ObjectAnimator oa = ObjectAnimator.ofFloat(mRedImg, "rotationY", 0, 30,60,30,0);
				oa.setDuration(2000);
				oa.setRepeatMode(ObjectAnimator.REVERSE);
				oa.setRepeatCount(ObjectAnimator.INFINITE);
				mRedImg.setTag(R.id.item_red_packge_img, oa);
				oa.start();
				
			}
		}
		
		// A remaining count of 0 or less shows the empty image whatever the status; otherwise
		// status 1 shows the no-times image and any other status shows the normal one.
		if (status.intValue() == 1) {
			if(data.getRedPackgeRemain().intValue() <= 0){
				mRedImg.setImageResource(R.drawable.red_packge_none);
			}else{
				mRedImg.setImageResource(R.drawable.red_packge_notimes);
			}
		} else {
			if(data.getRedPackgeRemain().intValue() <= 0){
				mRedImg.setImageResource(R.drawable.red_packge_none);
			}else{
				mRedImg.setImageResource(R.drawable.red_packge_normal);
			}
			
		}
		
		
		if (data.getRedPackgeRemain().intValue() <= 0) {
			mRedImg.setImageResource(R.drawable.red_packge_none);
		}

		return convertView;
	}

	private static void stopSwing(ImageView img) {
		Object running = img.getTag(R.id.item_red_packge_img);
		// Only an animator stored by the swing code is cancelled; views that have no tag are left
		// as they are.
		if (running instanceof ObjectAnimator) {
			((ObjectAnimator) running).cancel();
			img.setTag(R.id.item_red_packge_img, null);
			// Resets the rotation so a recycled view is not left part-way through a turn.
			img.setRotationY(0);
		}
	}

}
