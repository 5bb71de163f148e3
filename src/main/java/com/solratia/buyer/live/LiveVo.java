package com.solratia.buyer.live;

import java.io.Serializable;

/**
 * Reply of the live server for the user's own live room: the Letv push account (userID, secretKey,
 * activityId), the room (roomnum, uid), the status code, the share title and text, and the chat
 * server of the room (socket_ip, socket_port, server_domain).
 */
public class LiveVo implements Serializable {
    private static final long serialVersionUID = 5120439871120947632L;

    private String userID;//乐视直播用户帐号
    private String secretKey;//乐视直播密钥
    private String activityId;//推流ID
    private String roomnum;//直播间编号
    private String uid;//直播用户ID
    private String code;//天使直播状态码
    private String msg;//分享文本
    private String title;//分享标题
    private String socket_ip;//聊天服务器地址
    private String socket_port;//聊天服务器端口
    private String server_domain;//聊天服务器域名

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSocket_ip() {
        return socket_ip;
    }

    public void setSocket_ip(String socket_ip) {
        this.socket_ip = socket_ip;
    }

    public String getSocket_port() {
        return socket_port;
    }

    public void setSocket_port(String socket_port) {
        this.socket_port = socket_port;
    }

    public String getServer_domain() {
        return server_domain;
    }

    public void setServer_domain(String server_domain) {
        this.server_domain = server_domain;
    }
}
