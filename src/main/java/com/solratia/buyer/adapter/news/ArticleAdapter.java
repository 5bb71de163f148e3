/*
 * Fills article list rows from ArticleVoList items and shares the mynews_list_item layout with the
 * system message list; the time, title and HTML-rendered content are set on every bind.
 */
package com.solratia.buyer.adapter.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.StringFomatUtils;
import com.solratia.buyer.vo.ArticleVoList;

import java.util.List;

/**
 * <p>
 * 文章栏目页面列表适配器
 * </p>
 *
 */
public class ArticleAdapter extends
        BaseBaseAdapter<ArticleVoList> {

    public ArticleAdapter(Context context,
                          List<ArticleVoList> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A supplied row is reused and one is inflated only when none is given; every field is
        // overwritten below, so values from an earlier position do not remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mynews_list_item, null);
        }
        TextView mynewsItemTime = SuperViewHolder.get(convertView, R.id.mynews_item_time);
        TextView mynewsItemTitle = SuperViewHolder.get(convertView, R.id.mynews_item_title);
        TextView mynewsItemDescription = SuperViewHolder.get(convertView, R.id.mynews_item_description);
        ArticleVoList  articleVoList = datas.get(position);
        // The add time goes through Long.valueOf before formatting, so a value it cannot convert
        // throws here.
        mynewsItemTime.setText(StringFomatUtils.formatHMS(Long.valueOf(articleVoList.getAddtime())));
        mynewsItemTitle.setText(articleVoList.getTitle());
        // Content passes through trimImageUrl first, and Html.fromHtml then turns the remaining
        // markup into styled text for the description.
        String str = StringFomatUtils.trimImageUrl(articleVoList.getContent());
        mynewsItemDescription.setText(Html.fromHtml(str));
        return convertView;
    }
}
