package com.solratia.buyer.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseFragment;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表
 * <p>
 * Lists the chat conversations that hold at least one message, newest last message first.
 * refresh reloads them from EMUtils; it may be called from any thread and before the view
 * exists, in which case the list is loaded when the view is created.
 */
public class SolratiaConversationListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.solratia_conversation_list)
    private ListView mConversationList;

    private SolratiaConversationAdapter mAdapter;
    // The adapter keeps this list object, so it is refilled in place.
    private List<EMConversation> mConversations = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null) {
                loadConversations();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solratia_conversation_list, container, false);
        ViewUtils.inject(this, view);
        loadConversations();
        mAdapter = new SolratiaConversationAdapter(getActivity(), R.layout.item_solratia_im, mConversations);
        mConversationList.setAdapter(mAdapter);
        mConversationList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRefreshTask);
        mAdapter = null;
        super.onDestroyView();
    }

    /**
     * 刷新会话列表
     */
    public void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRefreshTask.run();
        } else {
            mHandler.post(mRefreshTask);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no chat screen in the app; a tap only clears the row's unread badge.
        mAdapter.readMessege(position);
    }

    private void loadConversations() {
        mConversations.clear();
        for (EMConversation conversation : EMUtils.getInstance().getAllConversations().values()) {
            if (conversation.getAllMsgCount() != 0) {
                mConversations.add(conversation);
            }
        }
        Collections.sort(mConversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                EMMessage lhsLast = lhs.getLastMessage();
                EMMessage rhsLast = rhs.getLastMessage();
                long lhsTime = lhsLast == null ? 0 : lhsLast.getMsgTime();
                long rhsTime = rhsLast == null ? 0 : rhsLast.getMsgTime();
                return lhsTime == rhsTime ? 0 : (lhsTime > rhsTime ? -1 : 1);
            }
        });
    }
}
