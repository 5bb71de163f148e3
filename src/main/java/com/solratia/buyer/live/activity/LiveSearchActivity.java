/*
 * Looks up a live room from typed text and opens the chosen room for playback. Tapping the search
 * label posts the text to the room-list endpoint, and Gson parses the JSON reply. When the reply
 * holds exactly one room, that room is written into livelistVoList, the list the adapter was built
 * on, and the adapter is refreshed. Tapping a row copies that room's fields into a bundle under
 * "live_key" and starts PlayActivity, which reads the same keys. The back icon and the search
 * label share one click handler that switches on view id.
 */
package com.solratia.buyer.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.live.view.CircleImageView;
import com.solratia.buyer.live.vo.LivelistVo;
import com.solratia.buyer.live.vo.MianLiveViewVo;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.SearchStoreVo;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_live_search;
    private MainFragmentAdapter mainFragmentAdapter;
    /**
     * Set on each row tap to the tapped room's activity id; it keeps only the most recent tap.
     */
    private String mActiveId;
    private SearchStoreVo responseVo;
    private Long storeId;
    /**
     * The adapter is constructed with this same list object, and search results are cleared and
     * added in place rather than assigned as a new list.
     */
    private List<LivelistVo> livelistVoList;
    @ViewInject(R.id.et_live_search)
    private EditText mEtSearch;
    @ViewInject(R.id.live_search_back)
    private ImageView mIvBack;
    @ViewInject(R.id.tv_live_search)
    private TextView mtvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search);
        // Injection fills the @ViewInject fields from the layout set just above, so it must run
        // after setContentView and before initView touches mIvBack and mtvSearch.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // The list view has no @ViewInject annotation, so it is looked up by hand.
        lv_live_search = (ListView) findViewById(R.id.lv_live_search);
        mIvBack.setOnClickListener(this);
        mtvSearch.setOnClickListener(this);

        //初始化直播间列表数据
        livelistVoList = new ArrayList<>();
        mainFragmentAdapter = new MainFragmentAdapter(this,livelistVoList);
        lv_live_search.setAdapter(mainFragmentAdapter);

        lv_live_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LiveSearchActivity.this, PlayActivity.class);
                Bundle mBundle = new Bundle();
                // If a PlayActivity is already in the task, the activities above it are cleared
                // instead of stacking a second player.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 10002 equals PlayActivity.ACTION_PLAYER, which selects the action live-player
                // branch there.
                mBundle.putInt("playMode", 10002);
                // The row position indexes livelistVoList directly, which matches the row because
                // the adapter draws from that same list.
                mActiveId = livelistVoList.get(position).getActivityId();
                String uid = livelistVoList.get(position).getUid();
                String roomnum = livelistVoList.get(position).getCurroomnum();
                String nickname = livelistVoList.get(position).getNickname();
                String avatar = livelistVoList.get(position).getAvatar();
                String online = livelistVoList.get(position).getOnline();
                Log.d("TAG", "homeactivity: " +uid+"/"+roomnum+"/"+nickname+"/"+avatar+"/"+online);
                mBundle.putString("actionId", mActiveId.trim());
                mBundle.putString("live_roomnum", roomnum);
                mBundle.putString("live_nickname", nickname);
                mBundle.putString("live_uid", uid);
                mBundle.putString("live_avatar", avatar);
                mBundle.putString("live_online",online );
                // The whole bundle is nested under "live_key", the key PlayActivity.initData reads
                // it from.
                intent.putExtra("live_key", mBundle);
                startActivity(intent);
            }
        });
    }

    private void search(String searchgoodname) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("searchgoodname", searchgoodname);
        // The query goes as the POST body field "searchgoodname", and the callback below handles
        // both outcomes.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://live.shop.example/index.php/Show/list_rooms/type/1".trim(), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                MianLiveViewVo mianLiveViewVo = new Gson().fromJson(responseInfo.result, MianLiveViewVo.class);
                Log.d("TAG", "onSuccess: " +mianLiveViewVo.toString()+"1");
                if (mianLiveViewVo.getLivelistVoList() != null && mianLiveViewVo.getLivelistVoList().size()>1) {
                    ShowToast.show(UIUtils.getContext(),"未找到该直播间，请检查主播名或房间号是否正确");
                    Log.d("TAG", "onSuccess: " +mianLiveViewVo.toString()+"a");

                } else if (mianLiveViewVo.getLivelistVoList() != null && mianLiveViewVo.getLivelistVoList().size()==1) {
                    // Only a reply with exactly one room reaches this branch: the old entries are
                    // cleared, the found room is added, and notifyDataSetChanged redraws the
                    // ListView.
                    livelistVoList.clear();
                    //将搜索到的结果添加到列表中
                    livelistVoList.addAll(mianLiveViewVo.getLivelistVoList());
                    //刷新listview
                    mainFragmentAdapter.notifyDataSetChanged();
                    Log.d("TAG", "onSuccess: " +mianLiveViewVo.toString()+"2");
                }else{
                    ShowToast.show(UIUtils.getContext(),"未找到该直播间，请检查主播名或房间号是否正确");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the list is left unchanged and only a network toast is
                // shown.
                ShowToast.show(UIUtils.getContext(), "网络请求失败，检查网络是否连接");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_search_back:
                onBackPressed();
                break;
            case R.id.tv_live_search:
                String search = mEtSearch.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so input made only of
                // spaces still sends a request.
                if (!TextUtils.isEmpty(search)) {
                    search(search);
                } else {
                    ShowToast.show(this, "输入内容不能为空");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Binds one room entry per row, inflating the row layout only when no recycled convertView is
     * supplied and fetching child views through SuperViewHolder.get.
     */
    private class MainFragmentAdapter extends BaseBaseAdapter<LivelistVo> {

        public MainFragmentAdapter(Context context, List<LivelistVo> datas) {
            super(context, datas);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.liveroom_main_lvitem, null);
            }
            CircleImageView mCircleImageView = (CircleImageView) SuperViewHolder.get(convertView, R.id.fragment_main_headiv);
            TextView mUsername = (TextView) SuperViewHolder.get(convertView, R.id.fragemnt_username);
            TextView mWatchCount = (TextView) SuperViewHolder.get(convertView, R.id.fragment_main_watchcount);
            ImageView mUserImage = (ImageView) SuperViewHolder.get(convertView, R.id.fragment_main_usermainiv);
            // Picture and avatar paths in the data are relative and are prefixed with the server
            // root before loading.
            String url = "http://live.shop.example/"+datas.get(position).getBigpic();
            ImageLoadHelper.displayImage(url,mUserImage);
            mUsername.setText(datas.get(position).getNickname());
            // The online count is shown with a "watching" suffix, so "25" is displayed as
            // "25人正在观看".
            mWatchCount.setText(datas.get(position).getOnline() + "人正在观看");
            String url2 = "http://live.shop.example/"+datas.get(position).getAvatar();
            ImageLoadHelper.displayImage(url2,mCircleImageView);
            return convertView;

        }
    }
}
