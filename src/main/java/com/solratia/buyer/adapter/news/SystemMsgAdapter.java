/*
 * Fills system message rows from SystemMsgRecordVoList items with the same mynews_list_item layout
 * as the article list, but with the image slot hidden.
 */
package com.solratia.buyer.adapter.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.SystemMsgRecordVoList;

import java.util.List;

/**
 * <p>
 * 系统消息页面列表适配器
 * </p>
 */
public class SystemMsgAdapter extends BaseBaseAdapter<SystemMsgRecordVoList> {

    public SystemMsgAdapter(Context context, List<SystemMsgRecordVoList> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused when supplied; because the layout is shared, each visible field is reset
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mynews_list_item, null);
        }
        ImageView mynewsItemImg = SuperViewHolder.get(convertView, R.id.mynews_item_img);
        TextView mynewsItemTime = SuperViewHolder.get(convertView, R.id.mynews_item_time);
        TextView mynewsItemTitle = SuperViewHolder.get(convertView, R.id.mynews_item_title);
        TextView mynewsItemDescription = SuperViewHolder.get(convertView, R.id.mynews_item_description);

        SystemMsgRecordVoList systemMsgRecordVoList = datas.get(position);
        // The image is hidden on each bind rather than once at inflation, so a reused row stays
        // consistent whatever state it arrives in.
        mynewsItemImg.setVisibility(View.GONE);
        // Unlike the article list, the add time is handed to formatHMS directly, without a
        // Long.valueOf conversion.
        mynewsItemTime.setText(StringFomatUtils.formatHMS(systemMsgRecordVoList.getAddTime()));
        mynewsItemTitle.setText(systemMsgRecordVoList.getTitle());
        // Content goes through trimImageUrl and is then rendered as HTML, so tags appear as
        // styling rather than raw text.
        String str = StringFomatUtils.trimImageUrl(systemMsgRecordVoList.getContent());
        mynewsItemDescription.setText(Html.fromHtml(str));
        return convertView;
    }
}
