/*
 * Builds one list row per RedPaperVo, showing a name, the claim time and the gold amount. The tag
 * given at construction decides whether the name is the sender's or the receiver's. Rows reuse
 * recycled views, and their text fields are fetched through SuperViewHolder.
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
import com.solratia.buyer.vo.RedPaperVo;

import java.util.List;

/**
 * @ClassName: RedReceiveHistoryAdapter
 * @Description: the adapter of receive record;the item is item_red_receive_history.xml
 */
public class RedReceiveHistoryAdapter extends BaseBaseAdapter<RedPaperVo> {
	
	// 标识，1接收历史，2发送历史
	private int tag;

	/**
	 * Tag 2 shows sender names; any other value, such as the 1 passed by the history screen, shows
	 * receiver names.
	 */
	public RedReceiveHistoryAdapter(Context context, List<RedPaperVo> datas,
			int tag) {
		super(context, datas);
		this.tag = tag;
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The layout is inflated only when no recycled view is given; attachToRoot is false
			// because the ListView attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_red_receive_history, parent, false);
		}

		TextView mName = SuperViewHolder.get(convertView, R.id.item_red_receive_history_nickname);
		TextView mNumber = SuperViewHolder.get(convertView, R.id.item_red_receive_history_num);
		TextView mTime = SuperViewHolder.get(convertView, R.id.item_red_receive_history_time);

		RedPaperVo data = datas.get(position);
		// Every field is set on each call, since a recycled view still holds the previous row's
		// text.
		mTime.setText(StringFomatUtils.formatHMS(data.getReciveTime()));
		if (tag == 2) {
			mName.setText(data.getSendUserName());
		} else {
			mName.setText(data.getReciveUserName());
		}
		
		// The gold value is inserted into a string-resource template instead of being shown as a
		// bare number.
		mNumber.setText(StringFomatUtils.xmlStrFormat(String.valueOf(data.getGold()), R.string.receive_igGold_param));
		return convertView;
	}

}
