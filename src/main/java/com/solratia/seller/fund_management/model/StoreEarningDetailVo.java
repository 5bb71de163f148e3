/*
 * Bean that carries a store earnings request and its reply together. storeId and currentPage go
 * out; account balance, today's income, total income and two lists come back. Every field is a
 * plain getter/setter pair with no checks, so any value can be null.
 */
package com.solratia.seller.fund_management.model;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易明细Bean类
 *     storeId、currentPage
 * 返回
 * accountBalance  账户余额
 * todayIncome     今日收入
 * amountIncome    总收入
 */

public class StoreEarningDetailVo extends BaseVo {

    private Long storeId;//店铺id
    /**
     * The page is kept as a String, so callers pass the page number as text.
     */
    private String currentPage;//分页请求
    /**
     * Amounts are BigDecimal, so decimal money values stay exact instead of being rounded as
     * double would.
     */
    private BigDecimal accountBalance;//账户余额
    private BigDecimal todayIncome;//今日收益
    private BigDecimal amountIncome;//总收益

    /**
     * Holds elements of this same class, so each item can carry its own amounts and nested list.
     * The field name starts with a capital, which is why the setter assigns it without this.
     */
    private List<StoreEarningDetailVo> StoreEarningDetailList;//收入明细List

    /**
     * Element type storeOrderDetailListVo is used as it is named; the list is reached only through
     * setStoreOrderListVo and getStoreOrderListVo.
     */
    private List<storeOrderDetailListVo> storeOrderListVo;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public BigDecimal getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(BigDecimal accountBalance) {
        this.accountBalance = accountBalance;
    }

    public BigDecimal getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(BigDecimal todayIncome) {
        this.todayIncome = todayIncome;
    }

    public BigDecimal getAmountIncome() {
        return amountIncome;
    }

    public void setAmountIncome(BigDecimal amountIncome) {
        this.amountIncome = amountIncome;
    }

    public List<StoreEarningDetailVo> getStoreEarningDetailList() {
        return StoreEarningDetailList;
    }

    public void setStoreEarningDetailList(List<StoreEarningDetailVo> storeEarningDetailList) {
        StoreEarningDetailList = storeEarningDetailList;
    }

    public List<storeOrderDetailListVo> getStoreOrderListVo() {
        return storeOrderListVo;
    }

    public void setStoreOrderListVo(List<storeOrderDetailListVo> storeOrderListVo) {
        this.storeOrderListVo = storeOrderListVo;
    }
}
