package com.solratia.buyer.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solratia.buyer.R;

/**
 * First page of the live room: an empty, see-through page. Swiping to it moves the chat and gift
 * overlay (LiveSecondFragment) aside so only the video shows.
 */
public class LiveFirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_first, container, false);
    }
}
