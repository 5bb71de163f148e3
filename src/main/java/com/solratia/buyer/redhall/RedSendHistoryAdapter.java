/*
 * Builds one list row per red package the user sent. Each row shows the package type label, the
 * time it was added, how many shares were claimed out of the total, and the total gold. Rows reuse
 * recycled views, and their text fields are looked up through SuperViewHolder.
 */
package com.solratia.buyer.redhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.RedPackgeVo;

import java.util.List;

/**
 * @ClassName: RedSendHistoryAdapter
 * @Description: the adapter of send history; the item is item_red_send_history.xml
 */
public class RedSendHistoryAdapter extends BaseBaseAdapter<RedPackgeVo> {
	public RedSendHistoryAdapter(Context context, List<RedPackgeVo> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_red_send_history, parent, false);
		}

		TextView mName = SuperViewHolder.get(convertView, R.id.item_red_send_history_nickname);
		TextView mNumber = SuperViewHolder.get(convertView, R.id.item_red_send_history_num);
		TextView mTime = SuperViewHolder.get(convertView, R.id.item_red_send_history_time);
		TextView mProgress = SuperViewHolder.get(convertView, R.id.item_red_send_history_progress);

		RedPackgeVo data = datas.get(position);
		mTime.setText(StringFomatUtils.formatHMS(data.getAddTime()));
		// "random" gets the lucky-draw label and "equal" the fixed-amount label. Any other type
		// sets no label, so a recycled row keeps whatever name text it already had.
		if (data.getRedPackgeType().equals("random")) {
			mName.setText("拼手气红包");
		} else if (data.getRedPackgeType().equals("equal")) {
			mName.setText("定额红包");
		}
		
		Integer reciveRedNumber = data.getReciveRedNumber();
		Integer redNumber = data.getRedNumber();
		Integer totalGold = data.getTotalGold();
		// For example, 3 claimed out of 10 gives "3/10个". The Integer values concatenate directly,
		// so a null shows as "null".
		mProgress.setText(reciveRedNumber + "/" + redNumber + "个");
		// The color is reset on every bind because the view may be recycled from another row.
		mNumber.setTextColor(UIUtils.getColor(R.color.text_normal_color));
		mNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(totalGold), R.string.angel_price));

		return convertView;
	}

}
