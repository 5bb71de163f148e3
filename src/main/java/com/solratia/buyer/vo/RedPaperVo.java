/*
 * Holds one user red packet record: sender and receiver ids and names, an amount in gold, add and
 * receive times, a related id, the sender's photo name and path, and an ad text. Every getter
 * returns its field unchanged, so all values, including the Integer gold and the Long times, can
 * be null and must be checked before unboxing.
 */
package com.solratia.buyer.vo;

/**
 * 用户红包
 */
public class RedPaperVo extends BaseVo {

    /**
     * If instances are serialized, only the fact that this value stays the same matters; changing
     * it breaks reading earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long sendUserId;
    private Long reciveUserId;
    /**
     * gold is an Integer, so it holds whole numbers only and, unlike the BigDecimal amounts
     * elsewhere, has no zero default.
     */
    private Integer gold;
    private Long addTime;
    /**
     * reciveTime has no default, so a record with no receive time set returns null here.
     */
    private Long reciveTime;
    private String sendUserName;
    private String reciveUserName;
    private Long userRedPackgeId;
    /**
     * Photo name and path are stored separately; joining them into an image location is left to
     * the caller.
     */
    private String sendPhotoName;
    private String sendPhotoPath;
    private String adInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public Integer getGold() {
        return gold;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getReciveTime() {
        return reciveTime;
    }

    public void setReciveTime(Long reciveTime) {
        this.reciveTime = reciveTime;
    }


    public Long getUserRedPackgeId() {
        return userRedPackgeId;
    }

    public void setUserRedPackgeId(Long userRedPackgeId) {
        this.userRedPackgeId = userRedPackgeId;
    }

    public Long getReciveUserId() {
        return reciveUserId;
    }

    public void setReciveUserId(Long reciveUserId) {
        this.reciveUserId = reciveUserId;
    }

    public String getReciveUserName() {
        return reciveUserName;
    }

    public void setReciveUserName(String reciveUserName) {
        this.reciveUserName = reciveUserName;
    }

    public String getSendPhotoName() {
        return sendPhotoName;
    }

    public void setSendPhotoName(String sendPhotoName) {
        this.sendPhotoName = sendPhotoName;
    }

    public String getSendPhotoPath() {
        return sendPhotoPath;
    }

    public void setSendPhotoPath(String sendPhotoPath) {
        this.sendPhotoPath = sendPhotoPath;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }
}
