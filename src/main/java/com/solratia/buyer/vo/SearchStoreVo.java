/*
 * Carries one store search result together with a keyword, holding the store's id, name, address,
 * logo name and path, contact numbers and two rating values. Every getter returns its field
 * unchanged, so each of them can return null. There is no serialVersionUID declared here, unlike
 * several sibling types.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * 搜索店铺
 */
public class SearchStoreVo extends BaseVo{
    private  String keyword;        // 分类关键字
    private  String storeAddress;               //   地址
    private  String storeName;                  // 店铺名称
    private  String storeLogoName;                    // 图像
    /**
     * Logo name and path are two separate Strings and are never combined in this class.
     */
    private  String storeLogoPath;                    // 图像
    private  String storeQq;                  // QQ号码
    private  String storeTelephone;                 // 手机号码
    /**
     * Both ratings are returned as stored, with no zero default, unlike the same-named getters in
     * O2OStoreVo; code that formats or compares them must handle null.
     */
    private  BigDecimal storeDescriptionEvaluate ;       //店铺描述评价
    private  BigDecimal storeServiceEvaluate;            //店铺服务评价
    /**
     * storeId is a Long, so it can be null; unboxing it to a long throws NullPointerException when
     * unset.
     */
    private  Long storeId;
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogoName() {
        return storeLogoName;
    }

    public void setStoreLogoName(String storeLogoName) {
        this.storeLogoName = storeLogoName;
    }

    public String getStoreLogoPath() {
        return storeLogoPath;
    }

    public void setStoreLogoPath(String storeLogoPath) {
        this.storeLogoPath = storeLogoPath;
    }

    public String getStoreQq() {
        return storeQq;
    }

    public void setStoreQq(String storeQq) {
        this.storeQq = storeQq;
    }

    public String getStoreTelephone() {
        return storeTelephone;
    }

    public void setStoreTelephone(String storeTelephone) {
        this.storeTelephone = storeTelephone;
    }

    public BigDecimal getStoreDescriptionEvaluate() {
        return storeDescriptionEvaluate;
    }

    public void setStoreDescriptionEvaluate(BigDecimal storeDescriptionEvaluate) {
        this.storeDescriptionEvaluate = storeDescriptionEvaluate;
    }

    public BigDecimal getStoreServiceEvaluate() {
        return storeServiceEvaluate;
    }

    public void setStoreServiceEvaluate(BigDecimal storeServiceEvaluate) {
        this.storeServiceEvaluate = storeServiceEvaluate;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }
}
