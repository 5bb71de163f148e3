package com.solratia.buyer.live.vo;

import java.io.Serializable;

/**
 * One gift shown flying in over the live picture: the sender (userId holds the sender's nickname),
 * the sender's avatar, the gift name, its icon (giftnum) and how many were sent.
 */
public class GiftVo implements Serializable {
    private static final long serialVersionUID = -2990574411602436151L;

    private String userId;
    private String userAva;
    private String giftName;
    private String giftnum;
    private int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAva() {
        return userAva;
    }

    public void setUserAva(String userAva) {
        this.userAva = userAva;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(String giftnum) {
        this.giftnum = giftnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
