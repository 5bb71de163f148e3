/*
 * Describes one store entry: id, name, industry, three-level area and the time it was added. Its
 * String getters return "" when the field is null or empty, while the id and time getters return
 * the raw Long, which may be null. It neither extends BaseVo nor implements Serializable.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

public class ShareUserStoreVoList {
    private Long storeId;
    private String storeName;    //店铺名称
    private String storeClassname; //所属行业
    private String storeAreaname1;  //省份
    private String storeAreaname2;  //市
    private String storeAreaname3;  //区
    private Long addTime;  //推荐店铺时间

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a store with no name shows as an empty string
     * while the field itself stays null.
     */
    public String getStoreName() {
        return TextUtils.isEmpty(storeName) ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreClassname() {
        return TextUtils.isEmpty(storeClassname) ? "" : storeClassname;
    }

    public void setStoreClassname(String storeClassname) {
        this.storeClassname = storeClassname;
    }

    public String getStoreAreaname1() {
        return TextUtils.isEmpty(storeAreaname1) ? "" : storeAreaname1;
    }

    public void setStoreAreaname1(String storeAreaname1) {
        this.storeAreaname1 = storeAreaname1;
    }

    public String getStoreAreaname2() {
        return TextUtils.isEmpty(storeAreaname2) ? "" : storeAreaname2;
    }

    public void setStoreAreaname2(String storeAreaname2) {
        this.storeAreaname2 = storeAreaname2;
    }

    public String getStoreAreaname3() {
        return TextUtils.isEmpty(storeAreaname3) ? "" : storeAreaname3;
    }

    public void setStoreAreaname3(String storeAreaname3) {
        this.storeAreaname3 = storeAreaname3;
    }

    /**
     * addTime has no default, so formatting it as a time needs a null check first.
     */
    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }
}
