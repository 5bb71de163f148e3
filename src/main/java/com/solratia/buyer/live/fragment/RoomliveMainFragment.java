/*
 * Shows live rooms fetched over HTTP in a pull-to-refresh list. Tapping the search field opens
 * LiveSearchActivity, and tapping a row opens PlayActivity with that room's details. onCreateView
 * starts the request before initview creates the list and adapter. This works because the xUtils
 * request is asynchronous: its callback runs only after initview has set those fields. On success,
 * the callback appends rows to livelistVoList, which the adapter reads directly, and then switches
 * between the list and the empty view. Pull-down clears the rows and requests again; pull-up does
 * nothing.
 */
package com.solratia.buyer.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.live.activity.LiveSearchActivity;
import com.solratia.buyer.live.activity.PlayActivity;
import com.solratia.buyer.live.view.CircleImageView;
import com.solratia.buyer.live.vo.LivelistVo;
import com.solratia.buyer.live.vo.MianLiveViewVo;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RoomliveMainFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = "RoomliveMainFragment";
    /**
     * Refresh target, click source and one half of the list/empty-view toggle.
     */
    private PullToRefreshListView fragment_main_lv;
    /**
     * Never assigned or read in this class.
     */
    private List<MianLiveViewVo> mMainliveViewVolist;
    /**
     * Row data shared by reference with the adapter, so it must be changed in place rather than
     * replaced.
     */
    private List<LivelistVo> livelistVoList;
    private MainFragmentAdapter mainFragmentAdapter;
    private EditText et_live_search;
    private View empty_live_view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout gets no layout params from the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.liveroom_main_fragment, null);
        // initData runs first but only queues the request; the fields it uses in its callback are
        // set by initview just after.
        initData();
        initview(view);
        initEvent();
        return view;
    }

    private void initEvent() {
        fragment_main_lv.setOnRefreshListener(this);
        et_live_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.openActivity(getActivity(), LiveSearchActivity.class);
            }
        });
        fragment_main_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Holds the last tapped room's activity id across clicks; it is reassigned on every
            // tap.
            private String mActiveId;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                Bundle mBundle = new Bundle();
                // If PlayActivity is already in the task, the activities above it are cleared and
                // it is brought forward instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mBundle.putInt("playMode", 10002);
                // The pull-to-refresh list counts its header as position 0, so subtract one to get
                // the data index. For example, tapping the first room gives position 1 and index
                // 0.
                mActiveId = livelistVoList.get(position - 1).getActivityId();
                String uid = livelistVoList.get(position - 1).getUid();
                String roomnum = livelistVoList.get(position - 1).getCurroomnum();
                String nickname = livelistVoList.get(position - 1).getNickname();
                String avatar = livelistVoList.get(position - 1).getAvatar();
                String online = livelistVoList.get(position - 1).getOnline();

                Log.d("TAG", "homeactivity: " + uid + "/" + roomnum + "/" + nickname + "/" + avatar + "/" + online);
                mBundle.putString("actionId", mActiveId.trim());
                mBundle.putString("live_roomnum", roomnum);
                mBundle.putString("live_nickname", nickname);
                mBundle.putString("live_uid", uid);
                mBundle.putString("live_avatar", avatar);
                mBundle.putString("live_online", online);
                // The room details are nested in a Bundle under "live_key", so the receiver must
                // read that bundle before reading the individual keys.
                intent.putExtra("live_key",mBundle);
                startActivity(intent);
            }
        });
    }

    private void initview(View view) {
        fragment_main_lv = (PullToRefreshListView) view.findViewById(R.id.fragment_main_lv);
        et_live_search = (EditText) view.findViewById(R.id.et_live_search);
        empty_live_view = view.findViewById(R.id.empty_live_view);
        // Created here and handed to the adapter, so later addAll and clear calls show up after
        // notifyDataSetChanged.
        livelistVoList = new ArrayList<>();
        mainFragmentAdapter = new MainFragmentAdapter(getActivity(), livelistVoList);
        fragment_main_lv.setAdapter(mainFragmentAdapter);
    }

    /**
     * Sends a POST with no body; the list type is part of the URL path.
     */
    public void initData() {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.store.example/index.php/Show/list_rooms/type/1";
        httpUtils.send(HttpRequest.HttpMethod.POST, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // The whole JSON body is mapped onto MianLiveViewVo, and its room list becomes the
                // rows.
                MianLiveViewVo mMainLiveViewVo = gson.fromJson(responseInfo.result, MianLiveViewVo.class);

                // A missing or empty list leaves the current rows untouched.
                if (mMainLiveViewVo.getLivelistVoList() != null && mMainLiveViewVo.getLivelistVoList().size() > 0){
                    // Rows are appended, not replaced. Repeated refreshes stay free of duplicates
                    // only because pull-down clears the list first.
                    livelistVoList.addAll(mMainLiveViewVo.getLivelistVoList());
                    mainFragmentAdapter.notifyDataSetChanged();
                }
                // Ends the refresh indicator whether or not any rows arrived; onFailure does the
                // same.
                fragment_main_lv.onRefreshComplete();
                // The empty view is rechecked only here; a failed request leaves the visibility as
                // it was.
                emptyViewShowOrNo();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Tells the user the network connection failed; the current rows and visibility
                // are kept.
                ShowToast.show(UIUtils.getContext(),"网络连接失败");
                fragment_main_lv.onRefreshComplete();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing before the request makes the next response replace the old rows instead of
        // adding to them.
        if (livelistVoList != null) livelistVoList.clear();
        // Notifies at once so the list stops showing rows that were removed from the backing list.
        mainFragmentAdapter.notifyDataSetChanged();
        Log.d(TAG, "onPullDownToRefresh: " + livelistVoList.toString());
        initData();
    }

    /**
     * Pull-up loads nothing, so the list only ever holds what one request returns.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 空视图的显示或隐藏
     */
    private void emptyViewShowOrNo() {
        // An empty list shows the empty view; a non-empty list shows the list.
        if (livelistVoList.isEmpty()){
            fragment_main_lv.setVisibility(View.GONE);
            empty_live_view.setVisibility(View.VISIBLE);
        } else {
            fragment_main_lv.setVisibility(View.VISIBLE);
            empty_live_view.setVisibility(View.GONE);
        }
    }
    /**
     * Binds each LivelistVo to a row of liveroom_main_lvitem, reading from the datas list shared
     * with the fragment.
     */
    private class MainFragmentAdapter extends BaseBaseAdapter<LivelistVo> {

        public MainFragmentAdapter(Context context, List<LivelistVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field below must be set again on each
            // call.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.liveroom_main_lvitem, null);
            }

            CircleImageView mCircleImageView = SuperViewHolder.get(convertView, R.id.fragment_main_headiv);
            TextView mUsername = SuperViewHolder.get(convertView, R.id.fragemnt_username);
            TextView mWatchCount = SuperViewHolder.get(convertView, R.id.fragment_main_watchcount);
            ImageView mUserImage = SuperViewHolder.get(convertView, R.id.fragment_main_usermainiv);
            TextView mUserCity = SuperViewHolder.get(convertView, R.id.fragment_main_city);
            TextView fragment_main_info = SuperViewHolder.get(convertView, R.id.fragment_main_info);

            // Picture paths in the data are relative and are prefixed with the server address
            // before loading.
            String url = "http://live.store.example/" + datas.get(position).getBigpic();

            ImageLoadHelper.displayImage(url,mUserImage);

            mUsername.setText(datas.get(position).getNickname());

            mUserCity.setText(datas.get(position).getCity());
            // The online count is shown followed by a "people watching" suffix.
            mWatchCount.setText(datas.get(position).getOnline()+"人正在观看");
            // Both branches set the visibility, so a recycled row that had an intro does not keep
            // it showing for a row without one.
            if (!TextUtils.isEmpty(datas.get(position).getIntro())){
                fragment_main_info.setText(datas.get(position).getIntro());
                fragment_main_info.setVisibility(View.VISIBLE);
            } else {
                fragment_main_info.setVisibility(View.GONE);
            }
            // The avatar path gets the same server prefix and loads into the circular head image.
            String url1 = "http://live.store.example/" + datas.get(position).getAvatar();
            ImageLoadHelper.displayImage(url1,mCircleImageView);
            return convertView;
        }

    }

}
