/*
 * Holds one goods item shown in lists: its id, photo, name, prices, sales count, inventory and
 * rate. It is Serializable with a fixed serialVersionUID and is the element type of the
 * goodsVoList fields in GoodsVo and IndexGoodsFloorVo. Most getters replace null with a default so
 * views can render it without checks.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsVoList implements Serializable {
    /**
     * If this value changes, instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long goodsId;
    private String photoName;
    private String photoPath;
    private String goodsName;
    private BigDecimal goodsPrice;
    private BigDecimal goodsCurrentPrice;
    private Integer goodsSalenum;
    private Integer goodsInventory;
    private Integer isdou;
    private BigDecimal goodRate;

    private Long moduleId;

    public Integer getGoodsInventory() {
        if(goodsInventory==null){
            return 0;
        }
        return goodsInventory;
    }

    public void setGoodsInventory(Integer goodsInventory) {
        this.goodsInventory = goodsInventory;
    }

    public Integer getIsdou() {
        if(isdou==null){
            return 0;
        }
        return isdou;
    }

    public void setIsdou(Integer isdou) {
        this.isdou = isdou;
    }

    public BigDecimal getGoodRate() {
        if(goodRate==null){
            // A missing rate reads as 0.2, not zero, so anything computed from an unset rate
            // differs from one computed with a zero rate.
            return new BigDecimal("0.2");
        }
        return goodRate;
    }

    public void setGoodRate(BigDecimal goodRate) {
        this.goodRate = goodRate;
    }

    public BigDecimal getGoodsCurrentPrice() {
        if(goodsCurrentPrice==null){
            // The string constructor keeps scale 2, so this default prints as "0.00". In GoodsVo,
            // new BigDecimal(0) prints as "0".
            return new BigDecimal("0.00");
        }
        return goodsCurrentPrice;
    }

    public void setGoodsCurrentPrice(BigDecimal goodsCurrentPrice) {
        this.goodsCurrentPrice = goodsCurrentPrice;
    }

    public Integer getGoodsSalenum() {
        if(goodsSalenum==null){
            return 0;
        }
        return goodsSalenum;
    }

    public void setGoodsSalenum(Integer goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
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

    public String getGoodsName() {
        // TextUtils.isEmpty is true for both null and "", and both cases return "", so this getter
        // never yields null.
        return TextUtils.isEmpty(goodsName) ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsPrice() {
        // Uses the same scale-2 zero default as getGoodsCurrentPrice.
        return goodsPrice != null ? goodsPrice : new BigDecimal("0.00");
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
