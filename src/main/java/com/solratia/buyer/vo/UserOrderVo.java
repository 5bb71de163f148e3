/*
 * Holds a user's order overview: a page marker, counts of orders in each state, filter values such
 * as order type, status and store id, and a list of orders, each with its own list of item lines.
 * The ten count getters swap null for 0. The inner classes swap missing prices, names and flags
 * for 0.00, "" or false so views can bind them directly, while ids, status values and filters pass
 * through and may be null. Both inner classes are non-static, so every order or item object needs
 * an enclosing UserOrderVo to be created.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserOrderVo extends BaseVo implements Serializable {

    private String currentPage;// 当前页

    // 待付款订单
    private Integer payCount;
    // 待收货订单
    private Integer receiveCount;
    // O2O订单
    private Integer o2OorderCount;
    // 已完成订单
    private Integer completedCount;
    // 待发货订单
    private Integer deliveCount;
    // 待评价订单
    private Integer evaluateCount;
    // 取消的订单
    private Integer cancelCount;
    // 退货的订单
    private Integer exchangeCount;
    // 申请退款的订单
    private Integer refundCount;
    // 订单类型
    private String orderType;

    // 当类型为ID的时候，判断是否关联了O2O订单，1为关联
    private Integer storeStatus;

    // 唯一标识ID
    private String qQId;

    // 店铺ID
    private Long storeid;

    // 线上订单集合
    private List<UserOrderVoList> orderVoLists;

    // 红包订单
    private Integer redCount;

    // 当订单状态为ID的时候，判断当前订单的详细数据
    private String orderStatus;

    public Integer getCompletedCount() {
        // Every count getter in this class follows this rule: null becomes 0, e.g. a reply that
        // omits this count yields 0, which is safe to unbox when counts are summed or compared.
        return completedCount == null ? 0 : completedCount;
    }

    public void setCompletedCount(Integer completedCount) {
        this.completedCount = completedCount;
    }

    public Integer getRefundCount() {
        return refundCount == null ? 0 : refundCount;
    }

    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }

    public Integer getO2OorderCount() {
        return o2OorderCount == null ? 0 : o2OorderCount;
    }

    public void setO2OorderCount(Integer o2OorderCount) {
        this.o2OorderCount = o2OorderCount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getStoreStatus() {
        // Returns null when unset, unlike the counts, so compare it to 1 with equals; unboxing a
        // null Integer throws NullPointerException.
        return storeStatus;
    }

    public void setStoreStatus(Integer storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getqQId() {
        return qQId;
    }

    public void setqQId(String qQId) {
        this.qQId = qQId;
    }

    public Long getStoreid() {
        return storeid;
    }

    public void setStoreid(Long storeid) {
        this.storeid = storeid;
    }

    public Integer getRedCount() {
        return redCount == null ? 0 : redCount;
    }

    public void setRedCount(Integer redCount) {
        this.redCount = redCount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPayCount() {
        return payCount == null ? 0 : payCount;
    }

    public void setPayCount(Integer payCount) {
        this.payCount = payCount;
    }

    public Integer getDeliveCount() {
        return deliveCount == null ? 0 : deliveCount;
    }

    public void setDeliveCount(Integer deliveCount) {
        this.deliveCount = deliveCount;
    }

    public Integer getReceiveCount() {
        return receiveCount == null ? 0 : receiveCount;
    }

    public void setReceiveCount(Integer receiveCount) {
        this.receiveCount = receiveCount;
    }

    public Integer getEvaluateCount() {
        return evaluateCount == null ? 0 : evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public Integer getCancelCount() {
        return cancelCount == null ? 0 : cancelCount;
    }

    public void setCancelCount(Integer cancelCount) {
        this.cancelCount = cancelCount;
    }

    public Integer getExchangeCount() {
        return exchangeCount == null ? 0 : exchangeCount;
    }

    public void setExchangeCount(Integer exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public List<UserOrderVoList> getOrderVoLists() {
        // Returns the stored list, null if never set; its entries are UserOrderVoList orders.
        return orderVoLists;
    }

    public void setOrderVoLists(List<UserOrderVoList> orderVoLists) {
        this.orderVoLists = orderVoLists;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * One order in the list. Its item list starts as an empty ArrayList, so getItems gives a
     * non-null list unless setItems was passed null.
     */
    public class UserOrderVoList implements Serializable {
        private static final long serialVersionUID = -1485492978141673753L;
        private BigDecimal totalprice; // 该订单应付款总价
        private List<UserOrderVoItemList> items = new ArrayList<>();
        private Long id;
        private String orderId;
        private Integer orderStatus;
        private Integer isActivate;

        public Integer getIsActivate() {
            // A missing flag reads as 0; any other value is returned as stored, with no range
            // check.
            return isActivate == null ? 0 : isActivate;
        }

        public void setIsActivate(Integer isActivate) {
            this.isActivate = isActivate;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getOrderId() {
            return TextUtils.isEmpty(orderId) ? "" : orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Integer getOrderStatus() {
            // Returned as stored and possibly null; a switch on this value unboxes it and throws
            // NullPointerException when null.
            return orderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public BigDecimal getTotalprice() {
            // A missing total becomes a fresh BigDecimal 0.00 with scale 2 on each call, so it
            // prints as 0.00 rather than 0; the default is not stored back into the field.
            return totalprice == null ? new BigDecimal("0.00") : totalprice;
        }

        public void setTotalprice(BigDecimal totalprice) {
            this.totalprice = totalprice;
        }

        public List<UserOrderVoItemList> getItems() {
            // Returns the live list, so adding to it changes this order's items.
            return items;
        }

        public void setItems(List<UserOrderVoItemList> items) {
            this.items = items;
        }

    }

    /**
     * One item line of an order. Name, price and the two flags have defaults, while ids, count,
     * photo fields and refund texts pass through and may be null.
     */
    public class UserOrderVoItemList implements Serializable {
        private static final long serialVersionUID = 6712512989680142135L;
        private String goodsName; // 商品名称
        private Integer goodsCount; // 商品数量
        private Boolean refund;// 是否正在退货，true! 否则就是没退货
        private Long id;
        // 商品ID
        private Long goodsId;
        // 商品价格
        private BigDecimal goodsPrice;
        // 在状态为YES状态的时候，说明是货到付款的支付方式
        private Boolean itemStatus;
        /**
         * A Long here, while the enclosing order's orderId is a String; nothing in this class
         * converts between them.
         */
        private Long orderId;

        private String photoName;

        private String photoPath;

        private String refundStatus;// 退货状态
        private String financialExplain;// 退货状态说明

        public String getFinancialExplain() {
            return financialExplain;
        }

        public void setFinancialExplain(String financialExplain) {
            this.financialExplain = financialExplain;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public Boolean getItemStatus() {
            // Null reads as false, so only an explicit true marks the item with this status.
            return itemStatus == null ? false : itemStatus;
        }

        public void setItemStatus(Boolean itemStatus) {
            this.itemStatus = itemStatus;
        }

        /**
         * Null reads as false, so the result can go straight into a condition.
         */
        public Boolean isRefund() {
            return refund == null ? false : refund;
        }

        public void setRefund(Boolean refund) {
            this.refund = refund;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return TextUtils.isEmpty(goodsName) ? "" : goodsName;
        }

        public void setGoodsName(String goodsName) {
            // Trims surrounding whitespace on the way in, e.g. "  Tea  " is stored as "Tea" and "
            // " as an empty string, which getGoodsName then reads back as ""; null stays null and
            // also reads back as "".
            this.goodsName = goodsName == null ? null : goodsName.trim();
        }

        public Integer getGoodsCount() {
            // Returns null when unset, so displaying or unboxing it needs a null check.
            return goodsCount;
        }

        public void setGoodsCount(Integer goodsCount) {
            this.goodsCount = goodsCount;
        }

        public BigDecimal getGoodsPrice() {
            // Same default as the order total: a new 0.00 per call when the price is missing.
            return goodsPrice == null ? new BigDecimal("0.00") : goodsPrice;
        }

        public void setGoodsPrice(BigDecimal goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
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

    }
}
