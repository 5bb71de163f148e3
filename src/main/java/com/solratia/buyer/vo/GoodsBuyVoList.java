/*
 * Groups a list of GoodsBuyVoItemList items under a store name, and GoodsBuyVo keeps a list of
 * these. getStoreName maps null or empty to "", while the item list getter returns null when
 * unset.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Description:GoodsBuyVoList.java
 * 
 */
public class GoodsBuyVoList implements Serializable {

    private static final long serialVersionUID = 7966202959511723720L;

    private String storeName;

    private List<GoodsBuyVoItemList> goodsBuyVoItemList;

    public String getStoreName() {
        return TextUtils.isEmpty(storeName) ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<GoodsBuyVoItemList> getGoodsBuyVoItemList() {
        return goodsBuyVoItemList;
    }

    public void setGoodsBuyVoItemList(List<GoodsBuyVoItemList> goodsBuyVoItemList) {
        this.goodsBuyVoItemList = goodsBuyVoItemList;
    }

}
