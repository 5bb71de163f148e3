/*
 * Shipment record: which order, order form and item were sent, with courier company, tracking
 * number and fee, on top of the BaseVo fields. DeliveryPresenterCompl parses the shipping reply
 * into it with Gson, then reads only the return code and message inherited from BaseVo.
 */
package com.solratia.seller.trade_management.ongoing.model;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

/**
 * 发货
 */
public class SellerOrderShippingVo extends BaseVo {
    private Long orderFormId;
    private Long orderId;
    private Long itemId; // 型号id
    private Long kuaidiClassId; // 快递公司id
    private String kuaidiNum; // 快递单号
    private BigDecimal kuaidiFee; // 快递费用

    public Long getOrderFormId() {
        return orderFormId;
    }

    public void setOrderFormId(Long orderFormId) {
        this.orderFormId = orderFormId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getKuaidiClassId() {
        return kuaidiClassId;
    }

    public void setKuaidiClassId(Long kuaidiClassId) {
        this.kuaidiClassId = kuaidiClassId;
    }

    public String getKuaidiNum() {
        return kuaidiNum;
    }

    public void setKuaidiNum(String kuaidiNum) {
        this.kuaidiNum = kuaidiNum;
    }

    public BigDecimal getKuaidiFee() {
        // Returns null when unset; unlike the amount getters in O2oOrderViewVo, there is no 0.00
        // default.
        return kuaidiFee;
    }

    public void setKuaidiFee(BigDecimal kuaidiFee) {
        this.kuaidiFee = kuaidiFee;
    }
}
