/*
 * Carries the decoded detail of one online order; extending BaseVo brings along the common reply
 * code and message. The order's own fields are plain getter and setter pairs, with the buyer's
 * address nested as an OrderAddressBean. Only the voucher getter adds logic, building a new 0.00
 * on each read that finds no voucher.
 */
package com.solratia.seller.trade_management.ongoing.model;

import com.solratia.buyer.vo.BaseVo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Reply of the detail of an online order: number, total (as text), the part paid with
 * 感恩豆 (voucher), the pay way (mark), the goods and the buyer's address block.
 */
public class OrderDetailVo extends BaseVo {
    /**
     * Kept as text here, while the order list rows hold the order id as a Long, so matching the
     * two needs a conversion.
     */
    private String orderId;
    /**
     * Text, parsed with Double.valueOf before formatting.
     */
    private String totalprice;
    /**
     * May be null as stored; read it through getVoucher, which fills in the zero.
     */
    private BigDecimal voucher;
    /**
     * Pay way: "WXPay", "Unionpay", "alipay", "AGPay"; null when not paid.
     */
    private String mark;
    private String goodsName;
    /**
     * Boxed, so it stays null when the reply leaves it out, and unboxing that null into an int
     * throws.
     */
    private Integer goodsCount;
    private String photoPath;
    private String photoName;
    /**
     * Null when the reply has no address block, so check it before reading the name, phone or
     * address parts.
     */
    private OrderAddressBean orderAddress;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Reads 0.00 instead of null, so callers can compare it without a null check.
     */
    public BigDecimal getVoucher() {
        // The default has scale 2, so compareTo(BigDecimal.ZERO) returns 0 but
        // equals(BigDecimal.ZERO) is false (0.00 against 0); compare amounts with compareTo.
        return voucher == null ? new BigDecimal("0.00") : voucher;
    }

    public void setVoucher(BigDecimal voucher) {
        this.voucher = voucher;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public OrderAddressBean getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(OrderAddressBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    /**
     * The buyer's address block: order time, name, phone and the address parts.
     */
    public static class OrderAddressBean implements Serializable {
        /**
         * A primitive long, so a reply without an order time leaves 0 here rather than null.
         */
        private long addtime;
        private String truename;
        private String telephone;
        private String province;
        private String city;
        private String area;
        private String areaInfo;

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }
    }
}
