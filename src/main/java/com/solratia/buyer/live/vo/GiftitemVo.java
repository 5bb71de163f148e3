/*
 * Pairs an Integer image id with a String for one gift entry. The constructor sets both, and
 * toString renders both, quoting the string.
 */
package com.solratia.buyer.live.vo;

public class GiftitemVo {
    /**
     * Boxed, so it can be null, and toString then prints null.
     */
    private Integer giftImageId;
    private String  giftTvCast;

    @Override
    public String toString() {
        return "GiftitemVo{" +
                "giftImageId=" + giftImageId +
                ", giftTvCast='" + giftTvCast + '\'' +
                '}';
    }

    public GiftitemVo(Integer giftImageId, String giftTvCast) {
        this.giftImageId = giftImageId;
        this.giftTvCast = giftTvCast;
    }

    public Integer getGiftImageId() {
        return giftImageId;
    }

    public void setGiftImageId(Integer giftImageId) {
        this.giftImageId = giftImageId;
    }

    public String getGiftTvCast() {
        return giftTvCast;
    }

    public void setGiftTvCast(String giftTvCast) {
        this.giftTvCast = giftTvCast;
    }
}
