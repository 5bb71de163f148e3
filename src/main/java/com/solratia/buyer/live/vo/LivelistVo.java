package com.solratia.buyer.live.vo;

import java.io.Serializable;

/**
 * One live room of the room lists: the host (uid, nickname, avatar, city, intro), the room number,
 * the Letv activity id of its stream, the cover picture and how many are watching. All values are text as the live server sends them.
 */
public class LivelistVo implements Serializable {
    private static final long serialVersionUID = 2270874156328714109L;

    private String uid;
    private String curroomnum;
    private String activityId;
    private String nickname;
    private String avatar;
    private String online;
    private String bigpic;
    private String city;
    private String intro;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCurroomnum() {
        return curroomnum;
    }

    public void setCurroomnum(String curroomnum) {
        this.curroomnum = curroomnum;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getBigpic() {
        return bigpic;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
