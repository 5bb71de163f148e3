/*
 * Carries a user's sharing and distribution summary: a promotion id, a page marker kept as text,
 * three counts and two lists of records. The three count getters turn a missing value into 0, so
 * callers can show or add them without null checks. The id, the page marker and the lists come
 * back exactly as set and may be null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class ShareUserVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = -2245304534148836753L;

    private List<UserPromotion> userPromotionList;
    private Long promotionId;
    private String currentPage;
    // 间接二级分销
    private Integer indirectCount;

    // 直接一级分销
    private Integer superCount;

    // 所有推广
    private Integer objsCount;

    // 一级分销集合
    private List<ShareUserVoList> shareUserVoList;

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public List<UserPromotion> getUserPromotionList() {
        return userPromotionList;
    }

    public void setUserPromotionList(List<UserPromotion> userPromotionList) {
        this.userPromotionList = userPromotionList;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getIndirectCount() {
        // Null becomes 0, e.g. a reply without this field reads as 0 instead of throwing when
        // unboxed.
        return indirectCount == null ? 0 : indirectCount;
    }

    public void setIndirectCount(Integer indirectCount) {
        this.indirectCount = indirectCount;
    }

    public Integer getSuperCount() {
        return superCount == null ? 0 : superCount;
    }

    public void setSuperCount(Integer superCount) {
        this.superCount = superCount;
    }

    public Integer getObjsCount() {
        return objsCount == null ? 0 : objsCount;
    }

    public void setObjsCount(Integer objsCount) {
        this.objsCount = objsCount;
    }

    public List<ShareUserVoList> getShareUserVoList() {
        // Returns the stored list itself, so changes made through it show in this object.
        return shareUserVoList;
    }

    public void setShareUserVoList(List<ShareUserVoList> shareUserVoList) {
        this.shareUserVoList = shareUserVoList;
    }

}
