/*
 * Serializable record of one purchase against a goods item: timestamps, user, buy count, codes as
 * a list and as a detail string, the nested goods view and per-purchase code entries. Most getters
 * return fields as stored; only the code-detail string is defaulted, to "". Comparable is
 * implemented so that Collections.sort on a list of records orders them by the nested goods
 * object's id, highest first.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CloudBuyerDetailViewVo extends BaseVo implements Serializable ,Comparable<CloudBuyerDetailViewVo> {

    private static final long serialVersionUID = -2072548948387953332L;

    private Long id;
    private Long addtime;
    private UserVo userVo;
    private Long cloudGoodsId;
    private String cloudCodesDetail;
    private Integer userSelectNumber;//临时存储用户选择号码
    private Integer buyCounts;//购买次数
    /**
     * Boxed Boolean, so an unset flag reads as null and unboxing it in an if would throw.
     */
    private Boolean isOpen;//是否开奖 并显示红色
    private List<Integer> codes;
    private CloudGoodsViewVo cloudGoodsVo;
    private List<CloudBuyCodesViewVo> buyCodesViewVos;

    public List<CloudBuyCodesViewVo> getBuyCodesViewVos() {
        return buyCodesViewVos;
    }

    public void setBuyCodesViewVos(List<CloudBuyCodesViewVo> buyCodesViewVos) {
        this.buyCodesViewVos = buyCodesViewVos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public Long getCloudGoodsId() {
        return cloudGoodsId;
    }

    public void setCloudGoodsId(Long cloudGoodsId) {
        this.cloudGoodsId = cloudGoodsId;
    }

    /**
     * Null or empty detail reads as "", so it can be split or shown without a null check.
     */
    public String getCloudCodesDetail() {
        return TextUtils.isEmpty(cloudCodesDetail) ? "" : cloudCodesDetail;
    }

    public void setCloudCodesDetail(String cloudCodesDetail) {
        this.cloudCodesDetail = cloudCodesDetail;
    }

    public Integer getUserSelectNumber() {
        return userSelectNumber;
    }

    public void setUserSelectNumber(Integer userSelectNumber) {
        this.userSelectNumber = userSelectNumber;
    }

    public Integer getBuyCounts() {
        return buyCounts;
    }

    public void setBuyCounts(Integer buyCounts) {
        this.buyCounts = buyCounts;
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public void setCodes(List<Integer> codes) {
        this.codes = codes;
    }

    public CloudGoodsViewVo getCloudGoodsVo() {
        return cloudGoodsVo;
    }

    public void setCloudGoodsVo(CloudGoodsViewVo cloudGoodsVo) {
        this.cloudGoodsVo = cloudGoodsVo;
    }

    // Orders by goods id, descending
    @Override
    public int compareTo(CloudBuyerDetailViewVo another) {
        // Precondition: both objects have a non-null cloudGoodsVo. Example: this id 5 and another
        // id 8 gives a positive result because 8 > 5, so the id 8 entry sorts first.
        long anotherId = another.getCloudGoodsVo().getId();
        // Ordering uses the id inside cloudGoodsVo, not the cloudGoodsId field, so setting only
        // cloudGoodsId does not change where a record sorts.
        long thisId = this.getCloudGoodsVo().getId();
        // Explicit comparison instead of subtracting the ids, which for longs would need a cast to
        // int and could flip sign on large differences; equal ids return 0.
        return anotherId < thisId ? -1 : (anotherId == thisId ? 0 : 1);
    }
}
