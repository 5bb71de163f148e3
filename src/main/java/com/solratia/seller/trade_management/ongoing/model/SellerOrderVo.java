/*
 * Reply for the seller order list: counts for three order states, the selected tab, paging, refund
 * and order lists, and the goods rows. OrderPresenterCompl fills it from JSON with Gson. On a
 * success code it hands the whole object to showStatusCount and its sellerOrderViewList to
 * showOrderList. The count getters and getOrderId turn a missing value into 0; the other getters
 * here return whatever was set, null included.
 */
package com.solratia.seller.trade_management.ongoing.model;

import com.solratia.buyer.o2owealth.o2ovo.OrdersListVo;
import com.solratia.buyer.vo.OrderRefundVo;
import com.solratia.buyer.vo.BaseVo;

import java.util.List;

public class SellerOrderVo extends BaseVo{

    // 待发货、未付款、待收货订单个数
    private Integer waitOrderCount;
    /**
     * Boxed so an absent JSON field stays null; the getters below map that null to 0.
     */
    private Integer obligationCount;
    private Integer yetOrderCount;

    // 页卡
    private Integer or;
    public Integer getOr() {
        return or;
    }

    public void setOr(Integer or) {
        this.or = or;
    }

    // 退款单list
    private List<OrderRefundVo> orderRefundVoList;
    // 页码
    private String currentPage;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<OrdersListVo> getOrderVo() {
        return orderVo;
    }

    public void setOrderVo(List<OrdersListVo> orderVo) {
        this.orderVo = orderVo;
    }

    private List<OrdersListVo> orderVo;
    // 订单id
    private Long orderId;

    private Long id;
    private Long storeId;
    // 订单状态id
    private Integer orderStatus;
    // 商品列表
    private List<SellerOrderViewVo> sellerOrderViewList;

    public Long getOrderId() {
        // The int 0 and the unboxed id are promoted to long, and the result is boxed again as a
        // Long. A missing id gives 0L, never null, and the field is unboxed only when it is
        // non-null.
        return orderId == null ? 0 : orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public List<OrderRefundVo> getOrderRefundVoList() {
        return orderRefundVoList;
    }

    public void setOrderRefundVoList(List<OrderRefundVo> orderRefundVoList) {
        this.orderRefundVoList = orderRefundVoList;
    }

    public Integer getWaitOrderCount() {
        return waitOrderCount == null ? 0 : waitOrderCount;
    }

    public void setWaitOrderCount(Integer waitOrderCount) {
        this.waitOrderCount = waitOrderCount;
    }

    public Integer getObligationCount() {
        return obligationCount == null ? 0: obligationCount;
    }

    public void setObligationCount(Integer obligationCount) {
        this.obligationCount = obligationCount;
    }

    public Integer getYetOrderCount() {
        return yetOrderCount == null ? 0 : yetOrderCount;
    }

    public void setYetOrderCount(Integer yetOrderCount) {
        this.yetOrderCount = yetOrderCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * May be null when the reply has no goods list; it is passed on unchanged.
     */
    public List<SellerOrderViewVo> getSellerOrderViewList() {
        return sellerOrderViewList;
    }

    public void setSellerOrderViewList(List<SellerOrderViewVo> sellerOrderViewList) {
        this.sellerOrderViewList = sellerOrderViewList;
    }
}
