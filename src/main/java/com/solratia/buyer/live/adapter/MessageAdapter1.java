package com.solratia.buyer.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text per message for a list that TimeTaskScroll scrolls a pixel at a time: the
 * messages repeat without end, so the scrolling never runs out. An empty list shows nothing.
 */
public class MessageAdapter1 extends BaseAdapter {

    private Context context;
    private List<String> list;

    public MessageAdapter1(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public String getItem(int position) {
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.WHITE);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
