package com.solratia.seller.fund_management.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One order row of the store's income detail: goods, order number, total, the store's share
 * (benefit), time, and the order status code with the settlement status (1 paid out).
 */
public class storeOrderDetailListVo implements Serializable {

    private String goodsName;
    private String orderId;
    private BigDecimal totalprice;
    private BigDecimal benefit;
    /**
     * Primitive, so it is 0 rather than null when never set.
     */
    private long addtime;
    /**
     * Order status: 0 cancelled, 10 unpaid, 20 to ship, 30 received, 40/50/65 finished.
     */
    private Integer orderStatus;
    private Integer status;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(BigDecimal totalprice) {
        this.totalprice = totalprice;
    }

    public BigDecimal getBenefit() {
        return benefit;
    }

    public void setBenefit(BigDecimal benefit) {
        this.benefit = benefit;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
