/*
 * Holds one goods record as plain fields with getters and setters, plus a nested UserVo. Several
 * getters replace a missing value with a default (0 for counts, end time and codes, "" for text,
 * 0.00 for price), while the others return the field as stored, which may be null. Instances sort
 * by id, largest first, through compareTo.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 云购商品列表
 */
public class CloudGoodsViewVo extends BaseVo implements Serializable, Comparable<CloudGoodsViewVo> {
    /**
     * Keep this constant unchanged while the field layout stays compatible; a different value
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5414919215889765967L;
    // id
    private Long id;
    private Integer buyCounts;

    /**
     * addtime and beginTime have no null default in their getters, so callers must handle null,
     * unlike endTime whose getter yields 0.
     */
    private Long addtime;
    private Long beginTime;

    //界面其余展示
    private Integer clickCount;
    private String igContent;
    private Long endTime;
    private Long goodsClassId ;
    private String goodsName;
    private Integer goodsNumber;
    private BigDecimal goodsPrice;
    private Integer goodsCount;
    private String goodsPackList;
    private Long openWinnerTime;
    private Integer exchangeLimit;
    private Integer inputNumber;// 计算兑换剩余个数

    // 我的中奖券码
    private Integer WinnerBuyCodes;

    // 中奖码
    private Integer openWinnerCode;

    // 会员信息
    private UserVo userVo;
    //我购买列表总数
    private Integer buyerCodeCount;

    // 图片相关
    private String photoName;

    private String photoPath;


    /**
     * Returns the nested object as set, or null when none was set, so read its fields only after a
     * null check.
     */
    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBuyCounts() {
        return buyCounts;
    }

    public void setBuyCounts(Integer buyCounts) {
        this.buyCounts = buyCounts;
    }

    public Long getAddtime() {
        return addtime;
    }

    public Integer getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(Integer inputNumber) {
        this.inputNumber = inputNumber;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public String getIgContent() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so this returns "" in
        // either case and never null.
        return TextUtils.isEmpty(this.igContent)?"":igContent;
    }

    public void setIgContent(String igContent) {
        this.igContent = igContent;
    }

    public Long getEndTime() {
        // The int 0 is widened to long and boxed, so a missing end time reads as 0L; callers
        // cannot tell an unset value from an explicit 0.
        return endTime == null ? 0 : endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getGoodsCount() {
        // Same null-to-0 rule as getEndTime; an unset count reads as 0.
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public Integer getGoodsNumber() {
        // Null becomes 0 here too, so unboxing the result into an int is always possible.
        return goodsNumber == null ? 0 : goodsNumber;
    }

    public void setGoodsNumber(Integer goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsName() {
        return TextUtils.isEmpty(goodsName)?"":goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsPrice() {
        // A missing price yields a new BigDecimal with scale 2 on each call, not stored in the
        // field. It is not equals() to BigDecimal.ZERO because the scales differ; compare with
        // compareTo instead.
        return goodsPrice == null ? new BigDecimal("0.00") : goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Long getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(Long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    public String getGoodsPackList() {
        // Same rule as getIgContent: null or empty becomes "".
        return TextUtils.isEmpty(goodsPackList) ? "" : goodsPackList;
    }

    public void setGoodsPackList(String goodsPackList) {
        this.goodsPackList = goodsPackList;
    }

    public Long getOpenWinnerTime() {
        return openWinnerTime;
    }

    public void setOpenWinnerTime(Long openWinnerTime) {
        this.openWinnerTime = openWinnerTime;
    }

    public Integer getExchangeLimit() {
        return exchangeLimit;
    }

    public void setExchangeLimit(Integer exchangeLimit) {
        this.exchangeLimit = exchangeLimit;
    }

    public Integer getBuyerCodeCount() {
        // An unset count reads as 0, so it can be shown or added without a null check.
        return buyerCodeCount==null ? 0 : buyerCodeCount;
    }

    public void setBuyerCodeCount(Integer buyerCodeCount) {
        this.buyerCodeCount = buyerCodeCount;
    }

    public Integer getOpenWinnerCode() {
        return openWinnerCode;
    }

    public void setOpenWinnerCode(Integer openWinnerCode) {
        this.openWinnerCode = openWinnerCode;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Integer getWinnerBuyCodes() {
        // Null becomes 0, matching the other counted fields.
        return WinnerBuyCodes == null ? 0 : WinnerBuyCodes;
    }

    public void setWinnerBuyCodes(Integer winnerBuyCodes) {
        // The field name starts with a capital letter, so it differs from the lowercase parameter
        // and needs no this. prefix.
        WinnerBuyCodes = winnerBuyCodes;
    }

    // 按 id 降序排列
    @Override
    public int compareTo(CloudGoodsViewVo another) {
        // This compares the other id with this one. For ids 5 and 9, comparing 5 with 9 gives a
        // positive result, so 9 sorts first. Both ids must be set, because getId has no null default.
        return another.getId().compareTo(this.getId());
    }
}
