/*
 * Carries a seller's order list and the requested page number, with the page kept as text, through
 * plain accessors with no checks.
 */
package com.solratia.buyer.o2owealth.o2ovo;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * 商家管理
 */
public class SellerOrderVo extends BaseVo {


    //订单列表
    private List<OrdersListVo> orderVo;


    //字符串方式 传输当前页数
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
}
