/*
 * Renders each brand record as a list row with its name, a review-status label and a logo loaded
 * from the record's path and name. The row's edit button posts an EditBrandEvent carrying that
 * row's bean on the default EventBus. The delete button passes the row position to the
 * OnDeleteListener registered through setOnDeleteListener, so the owner is expected to register
 * one before rows can be deleted.
 */
package com.solratia.seller.brand_management;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.brand_management.model.EditBrandEvent;
import com.solratia.seller.brand_management.model.GoodsBrandBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandAdapter extends BaseBaseAdapter<GoodsBrandBean> {

	private OnDeleteListener mOnDeleteListener;

	public BrandAdapter(Context context, List<GoodsBrandBean> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(final int position, View convertView,
			ViewGroup parent) {
		// A recycled row view is reused as is, and only a null convertView inflates a new row
		// layout.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_brand_list, null);
		}
		TextView brandName = SuperViewHolder.get(convertView, R.id.item_brand_1);
		ImageView brandImg = SuperViewHolder.get(convertView, R.id.item_brand_2);
		TextView brandStatus = SuperViewHolder.get(convertView, R.id.item_brand_3);
		TextView brandEdit = SuperViewHolder.get(convertView, R.id.item_brand_operation_1);
		TextView brandDelete = SuperViewHolder.get(convertView, R.id.item_brand_operation_2);
		final GoodsBrandBean goodsBrandBean = datas.get(position);
		brandName.setText(goodsBrandBean.getBrandName());
		String status = goodsBrandBean.getStatus();
		// Status "0" shows "pending review", "1" shows "approved" and "2" shows "rejected". A
		// null, empty or any other value falls through to "status unknown".
		if (!TextUtils.isEmpty(status)&&status.equals("0")){
			brandStatus.setText("待审核");
		} else if (!TextUtils.isEmpty(status)&&status.equals("1")){
			brandStatus.setText("审核通过");
		}else if (!TextUtils.isEmpty(status)&&status.equals("2")){
			brandStatus.setText("审核拒绝");
		}else {
			brandStatus.setText("状态未知");
		}
		// The logo address joins the image host, the bean's path and its file name with slashes,
		// so path "p" and name "a.jpg" end in "/p/a.jpg".
		String url = "http://img.shop.example/" + goodsBrandBean.getPath() + "/" + goodsBrandBean.getName();
		ImageLoader.getInstance().displayImage(url,brandImg);
		// A new listener is built on each bind, so it captures this row's current bean and
		// position even when the view was recycled from another row.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.item_brand_operation_1:
						EventBus.getDefault().post(new EditBrandEvent(goodsBrandBean));
						break;

					case R.id.item_brand_operation_2:
						// Only the position is handed over, and the listener looks up the bean in
						// its own list.
						mOnDeleteListener.onDelete(position);
						break;
				}
			}
		};
		brandEdit.setOnClickListener(onClickListener);
		brandDelete.setOnClickListener(onClickListener);
		return convertView;
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		mOnDeleteListener = onDeleteListener;
	}

	public interface OnDeleteListener{
		void onDelete(int itemPos);
	}
}
