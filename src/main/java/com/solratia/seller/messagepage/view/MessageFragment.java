package com.solratia.seller.messagepage.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Message tab of the seller main screen (消息).
 * Its package has no presenter or model, so the tab only shows its title.
 */
public class MessageFragment extends BaseFragment implements IMessageView {

    @ViewInject(R.id.message_title)
    TextView mMessageTitle;

    /** MainUI's factory; the tab takes no arguments. */
    public static MessageFragment newInstance(String param1, String param2) {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mMessageTitle.setText(getString(R.string.seller_tab_message));
        super.onActivityCreated(savedInstanceState);
    }
}
