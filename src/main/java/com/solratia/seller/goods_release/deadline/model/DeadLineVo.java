/*
 * Holds one after-sale deadline option as an integer code paired with the text shown for it. It is
 * Serializable so that a chosen option can travel back to the calling screen as an Intent extra.
 */
package com.solratia.seller.goods_release.deadline.model;

import java.io.Serializable;

public class DeadLineVo implements Serializable{
    private int refundServerTime;
    private String refundServerTimeDes;

    public DeadLineVo(int refundServerTime, String refundServerTimeDes) {
        this.refundServerTime = refundServerTime;
        this.refundServerTimeDes = refundServerTimeDes;
    }

    public int getRefundServerTime() {
        return refundServerTime;
    }

    public void setRefundServerTime(int refundServerTime) {
        this.refundServerTime = refundServerTime;
    }

    public String getRefundServerTimeDes() {
        return refundServerTimeDes;
    }

    public void setRefundServerTimeDes(String refundServerTimeDes) {
        this.refundServerTimeDes = refundServerTimeDes;
    }
}
