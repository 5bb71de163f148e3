/*
 * Carries the user and room details of a live room as twelve plain String properties, each with a
 * getter and a setter. toString lists all twelve values. There is no explicit constructor, so a
 * new instance starts with every field null until it is set.
 */
package com.solratia.buyer.live.vo;

public class LiveRoomVo {
    /**
     * uid 用户ID
     uname 用户姓名
     usertitleid 密令等级ID
     coinbalance 球币
     uc_id    私聊用户ID
     uc_name  私聊用户名称
     roomnum	房间号
     activityId	主播ID
     uc_richlevel	根据球币算出来的等级
     uc_attentions	关注数
     uc_level	直播人气等级
     token	凭证
     */
    String uid;
    /**
     * Like uid above, these fields have no access modifier, so classes in this package can read
     * and write them directly, bypassing the accessors.
     */
    String uname;
    String usertitleid;
    /**
     * Numeric-looking values such as this balance and the levels are stored as String, so any
     * comparison or arithmetic needs parsing first.
     */
    String coinbalance;
    String uc_id;
    String uc_name;
    String roomnum;
    String activityId;
    String uc_richlevel;
    String uc_attentions;
    String uc_level;
    String token;

    /**
     * Each value is wrapped in single quotes, and a null field prints as 'null', which cannot be
     * told apart from the string "null".
     */
    @Override
    public String toString() {
        return "LiveRoomVo{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", usertitleid='" + usertitleid + '\'' +
                ", coinbalance='" + coinbalance + '\'' +
                ", uc_id='" + uc_id + '\'' +
                ", uc_name='" + uc_name + '\'' +
                ", roomnum='" + roomnum + '\'' +
                ", activityId='" + activityId + '\'' +
                ", uc_richlevel='" + uc_richlevel + '\'' +
                ", uc_attentions='" + uc_attentions + '\'' +
                ", uc_level='" + uc_level + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setters store the argument as is, with no trimming, validation or null check.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUsertitleid() {
        return usertitleid;
    }

    public void setUsertitleid(String usertitleid) {
        this.usertitleid = usertitleid;
    }

    public String getCoinbalance() {
        return coinbalance;
    }

    public void setCoinbalance(String coinbalance) {
        this.coinbalance = coinbalance;
    }

    public String getUc_name() {
        return uc_name;
    }

    public void setUc_name(String uc_name) {
        this.uc_name = uc_name;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getUc_id() {
        return uc_id;
    }

    public void setUc_id(String uc_id) {
        this.uc_id = uc_id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUc_richlevel() {
        return uc_richlevel;
    }

    public void setUc_richlevel(String uc_richlevel) {
        this.uc_richlevel = uc_richlevel;
    }

    public String getUc_attentions() {
        return uc_attentions;
    }

    public void setUc_attentions(String uc_attentions) {
        this.uc_attentions = uc_attentions;
    }

    public String getUc_level() {
        return uc_level;
    }

    public void setUc_level(String uc_level) {
        this.uc_level = uc_level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
