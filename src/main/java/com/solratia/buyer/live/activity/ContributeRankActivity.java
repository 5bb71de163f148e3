/*
 * Shows a ranked list of the users in the current live room. onCreate sets up a vertical
 * RecyclerView, then loadData sends a GET for the room's user list, keyed by
 * LiveroomActivity.roomnum. On success, json walks the reply and builds one CharmRankVo per user
 * from its 1-based place, full avatar address, name and uc_level, then attaches a
 * ContributeAdapter. The adapter draws the first three entries with a medal layout and the rest as
 * numbered rows. Any touch that reaches the activity itself closes it.
 */
package com.solratia.buyer.live.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.live.view.CircleImageView;
import com.solratia.buyer.live.vo.CharmRankVo;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeRankActivity extends Activity {

    private RecyclerView contribute_rank;
    private Integer Type;
    private Integer Type2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute_rank);
        initView();
        loadData();
    }

    /**
     * Fetches the user list asynchronously with xUtils. LiveroomActivity.roomnum is a static value
     * read when the URL is built, so it must already hold the room number when this screen opens.
     * Only a successful reply reaches json; after a failed request no adapter is ever set, so the
     * list stays empty.
     */
    private void loadData() {
        //使用xUtils框架
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://live.shop.example/index.php/Show/getRoomList/roomnum/" + LiveroomActivity.roomnum + "/all/1";
        httpUtils.send(HttpRequest.HttpMethod.GET, url.trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                json(responseInfo);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    //json解析数据
    private void json(ResponseInfo<String> responseInfo) {
        try {
            List<CharmRankVo> mlist = new ArrayList<>();
            JSONObject object = new JSONObject(responseInfo.result);
            String retcode = object.optString("retcode");
            String retmsg = object.optString("retmsg");
            String equipment = object.optString("equipment");
            JSONArray msg = object.getJSONArray("msg");
            JSONObject objectMsg = (JSONObject) msg.get(0);
            String method = objectMsg.optString("method");
            String action = objectMsg.optString("action");
            JSONArray ct = objectMsg.getJSONArray("ct");
            JSONObject objectCtCount = (JSONObject) ct.get(0);
            String tucount = objectCtCount.optString("tucount");
            String ucount = objectCtCount.optString("ucount");
            JSONObject objectCtUlist = (JSONObject) ct.get(1);
            JSONArray ulist = objectCtUlist.getJSONArray("ulist");
            // Each ulist entry becomes one row in the order the server sent it; nothing is sorted
            // here, so the reply order is the ranking.
            for (int i = 0; i < ulist.length(); i++) {
                JSONObject obj = ulist.getJSONObject(i);
                String sign = obj.optString("sign");
                String equipment1 = obj.optString("equipment");
                String nowroom = obj.optString("nowroom");
                String err = obj.optString("err");
                String actBadge = obj.optString("actBadge");
                String familyname = obj.optString("familyname");
                String goodnum = obj.optString("goodnum");
                String h = obj.optString("h");
                String usertitleid = obj.optString("usertitleid");
                String myadmin = obj.optString("myadmin");
                String level = obj.optString("level");
                String richlevel = obj.optString("richlevel");
                String uc_level = obj.optString("uc_level");
                String coinbalance = obj.optString("coinbalance");
                String sellm = obj.optString("sellm");
                String sortnum = obj.optString("sortnum");
                String ucuid = obj.optString("ucuid");
                String userid = obj.optString("userid");
                String username = obj.optString("username");
                String vip = obj.optString("vip");
                String attentions = obj.optString("attentions");
                String emptyAvaer = "/passport/avatar.php?uid=0&size=middle";
                String userTitleUrl = obj.optString("avatar");
                String userType = obj.optString("userType");
                String fakeroom = obj.optString("fakeroom");

                // A user whose avatar is exactly the placeholder path is given a fixed, different
                // avatar path instead; any other relative path is kept unchanged.
                if (userTitleUrl.equals(emptyAvaer)) {
                    userTitleUrl = "/passport/avatar.php?uid=55195&size=middle";
                }
                // The avatar field is a path relative to the site, so the host prefix is added
                // here to form the address the image loader fetches.
                String titleurl = "http://live.shop.example/" + userTitleUrl;

                // The first argument is i + 1, so the first ulist entry gets rank 1 and the fifth
                // gets rank 5; uc_level is passed as the fourth argument.
                mlist.add(new CharmRankVo(i + 1, titleurl, username, uc_level));
            }
            // Index 2 is read after the loop and may be missing, in which case virtualusers_str is
            // left empty.
            JSONObject objectNull = ct.optJSONObject(2);
            String virtualusers_str = objectNull != null ? objectNull.optString("virtualusers_str") : "";

            String msgtype = objectMsg.optString("msgtype");
            String attentions = objectMsg.optString("attentions");
            String timestamp = objectMsg.optString("timestamp");
            String tougood = objectMsg.optString("tougood");
            String touid = objectMsg.optString("touid");
            String touname = objectMsg.optString("touname");
            String ugood = objectMsg.optString("ugood");
            String uid = objectMsg.optString("uid");
            String uname = objectMsg.optString("uname");
            Log.e("tag",object.toString());
            // The adapter is attached only after the whole reply has parsed. A JSONException
            // partway through the loop therefore discards the rows already built.
            contribute_rank.setAdapter(new ContributeAdapter(this, mlist));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before loadData, because json sets the adapter on contribute_rank and relies on the
     * view and its vertical LinearLayoutManager already being in place.
     */
    private void initView() {
        contribute_rank = ((RecyclerView) findViewById(R.id.contribute_rank));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contribute_rank.setLayoutManager(linearLayoutManager);

    }



    /**
     * Holds the parsed rows and chooses one of two layouts per position; the view type decides
     * both which layout is inflated and which holder class binds it.
     */
    private class ContributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CharmRankVo> mlist;
        private Context mContext;
        /**
         * View-type codes returned by getItemViewType: TypeItem2 marks the top three rows and
         * TypeItem every later row. onCreateViewHolder compares against the same fields, so the
         * two values must stay different.
         */
        public int TypeItem = 1;
        public int TypeItem2 = 2;

        public ContributeAdapter(Context context, List mlist) {
            this.mlist = mlist;
            this.mContext = context;
        }

        /**
         * Positions 0, 1 and 2 get TypeItem2; for example, a list of five users gives the types 2,
         * 2, 2, 1, 1.
         */
        @Override
        public int getItemViewType(int position) {
            //前三名使用顶部布局，其余使用列表项布局
            if (position >= 0 && position < 3) {
                return TypeItem2;
            } else {
                return TypeItem;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            //viewType为TypeItem2时是顶部布局，否则是列表项布局
            if (viewType == TypeItem2) {
                //绑定布局
                View view = LayoutInflater.from(mContext).inflate(R.layout.contribute_rankitem2, parent, false);
                //载入布局
                holder = new MyHolder1(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.contribute_rankitem, parent, false);
                holder = new MyHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //如果是对应的类型的身份的holder就进行数据的绑定
            if (holder instanceof MyHolder1) {
                if (position == 0) {
                    ((MyHolder1) holder).image_rank.setImageResource(R.drawable.metal_contribution_no1);
                } else if (position == 1) {
                    ((MyHolder1) holder).image_rank.setImageResource(R.drawable.metal_contribution_no2);
                } else if (position == 2) {
                    ((MyHolder1) holder).image_rank.setImageResource(R.drawable.metal_contribution_no3);
                }

                ImageLoadHelper.displayImage(mlist.get(position).getUserImage(),((MyHolder1) holder).image_userimage);
                ((MyHolder1) holder).tv_username.setText(mlist.get(position).getUserName());
                ((MyHolder1) holder).tv_usercharm.setText(mlist.get(position).getCharmCount());

            } else if (holder instanceof MyHolder) {
                ((MyHolder) holder).tv_rank.setText(mlist.get(position).getUserRank() + "");
                ImageLoadHelper.displayImage(mlist.get(position).getUserImage(),((MyHolder) holder).image_userimage);
                ((MyHolder) holder).tv_username.setText(mlist.get(position).getUserName());
                ((MyHolder) holder).tv_usercharm.setText(mlist.get(position).getCharmCount());
            }

        }

        @Override
        public int getItemCount() {
            // The size of the list given at construction; a reply with an empty ulist gives zero
            // rows.
            return mlist.size();
        }

        //第一个顶部显示的布局
        class MyHolder1 extends RecyclerView.ViewHolder {

            ImageView image_rank;
            CircleImageView image_userimage;
            TextView tv_username;
            TextView tv_usercharm;

            /**
             * Looks up the four views of contribute_rankitem2 once per holder, so binding does not
             * search the view tree again.
             */
            public MyHolder1(View itemView) {
                super(itemView);
                image_rank = ((ImageView) itemView.findViewById(R.id.rankitem2_userrank));
                image_userimage = ((CircleImageView) itemView.findViewById(R.id.rankitem2_userimage));
                tv_username = ((TextView) itemView.findViewById(R.id.rankitem2_username));
                tv_usercharm = ((TextView) itemView.findViewById(R.id.rankitem2_usercharm));
            }
        }

        //第二个的布局，用来列表显示的
        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_rank;
            CircleImageView image_userimage;
            TextView tv_username;
            TextView tv_usercharm;

            /**
             * Same caching for contribute_rankitem, except the rank is a TextView rather than a
             * medal image.
             */
            public MyHolder(View itemView) {
                super(itemView);
                tv_rank = ((TextView) itemView.findViewById(R.id.rankitem_userrank));
                image_userimage = ((CircleImageView) itemView.findViewById(R.id.rankitem_userimage));
                tv_username = ((TextView) itemView.findViewById(R.id.rankitem_username));
                tv_usercharm = ((TextView) itemView.findViewById(R.id.rankitem_usercharm));
            }

        }

    }
}
