package com.solratia.seller.personalpage.view;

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
 * Personal tab of the seller main screen (我的).
 * Its package has no presenter or model, so the tab only shows its title.
 */
public class PersonalFragment extends BaseFragment {

    @ViewInject(R.id.personal_title)
    TextView mPersonalTitle;

    /** MainUI's factory; the tab takes no arguments. */
    public static PersonalFragment newInstance(String param1, String param2) {
        return new PersonalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mPersonalTitle.setText(getString(R.string.seller_tab_personal));
        super.onActivityCreated(savedInstanceState);
    }
}
