package com.solratia.buyer.live;

/**
 * 我的直播: the mobile page of the user's own live room ("roomnum" and "uid" extras), the same page
 * the live screen shares, shown like the hall page.
 */
public class MyLiveActivity extends WebViewActivity {

    @Override
    protected String title() {
        return "我的直播";
    }

    @Override
    protected String url() {
        String roomnum = getIntent().getStringExtra("roomnum");
        String uid = getIntent().getStringExtra("uid");
        return "http://live.example/index.php/Show/index/roomnum/" + roomnum + "/mobile/1/uid/" + uid;
    }
}
