/*
 * Holds one property value of a goods spec, as listed in GoodsViewSpecVoList. The getter maps a
 * null or empty value to "", so it never returns null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * Description:GoodsViewPropertyVoList.java
 * 
 */
public class GoodsViewPropertyVoList implements Serializable {
    
    private static final long serialVersionUID = 7967953448365247450L;

    private String propertyValue;

    public String getPropertyValue() {
        return TextUtils.isEmpty(propertyValue) ? "" : propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
