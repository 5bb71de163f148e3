/*
 * Holds one row of a charm ranking: rank, image, name and count. The constructor sets all four
 * together, and each can later be changed through its own setter.
 */
package com.solratia.buyer.live.vo;

public class CharmRankVo {
    /**
     * Boxed Integer, so the rank may be null, and unboxing a null rank into an int would throw.
     */
    private Integer userRank;

    private String userImage;

    private String userName;

    /**
     * Kept as a String, so the count is shown as given and is never parsed or summed here.
     */
    private String charmCount ;

    public CharmRankVo(Integer userRank, String userImage, String userName, String charmCount) {
        this.userRank = userRank;
        this.userImage = userImage;
        this.userName = userName;
        this.charmCount = charmCount;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public Integer getUserRank() {
        return userRank;
    }

    public void setUserRank(Integer userRank) {
        this.userRank = userRank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCharmCount() {
        return charmCount;
    }

    public void setCharmCount(String charmCount) {
        this.charmCount = charmCount;
    }
}
