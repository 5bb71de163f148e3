/*
 * Pairs a spec name with its list of GoodsViewPropertyVoList values, and GoodsViewVo keeps a list
 * of these for a goods item. The name getter never returns null, but the list getter returns null
 * when unset.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Description:GoodsViewSpecVoList.java
 * 
 */
public class GoodsViewSpecVoList implements Serializable {

    private static final long serialVersionUID = -7390194617648623975L;

    private String specName;

    private List<GoodsViewPropertyVoList> goodsPropertyVoList;

    public String getSpecName() {
        return TextUtils.isEmpty(specName) ? "" : specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public List<GoodsViewPropertyVoList> getGoodsPropertyVoList() {
        return goodsPropertyVoList;
    }

    public void setGoodsPropertyVoList(List<GoodsViewPropertyVoList> goodsPropertyVoList) {
        this.goodsPropertyVoList = goodsPropertyVoList;
    }

}
