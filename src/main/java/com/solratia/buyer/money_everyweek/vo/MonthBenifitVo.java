/*
 * Holds the monthly dividend reply: this month's and the historical MonthBenifit lists, last
 * month's dividend amount and a paid flag. The lists pass through unchanged and may be null.
 */
package com.solratia.buyer.money_everyweek.vo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description:月分红 数据实体类
 */

public class MonthBenifitVo extends BaseVo {

    List<MonthBenifit> monthBenifits;//当月分红链表
    List<MonthBenifit> monthhistoryBenifits;//历史分红链表
    BigDecimal theExpectedDividends;//上个月分红收益
    /**
     * An unset status reads as 0, the not-yet-paid value.
     */
    int status;//0未分红 1已分红

    public List<MonthBenifit> getMonthBenifits() {
        return monthBenifits;
    }

    public void setMonthBenifits(List<MonthBenifit> monthBenifits) {
        this.monthBenifits = monthBenifits;
    }

    public List<MonthBenifit> getMonthhistoryBenifits() {
        return monthhistoryBenifits;
    }

    public void setMonthhistoryBenifits(List<MonthBenifit> monthhistoryBenifits) {
        this.monthhistoryBenifits = monthhistoryBenifits;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null becomes a new zero, so callers can format or add the amount without checking.
     */
    public BigDecimal getTheExpectedDividends() {
        return theExpectedDividends == null ? new BigDecimal(0) : theExpectedDividends;
    }

    public void setTheExpectedDividends(BigDecimal theExpectedDividends) {
        this.theExpectedDividends = theExpectedDividends;
    }
}
