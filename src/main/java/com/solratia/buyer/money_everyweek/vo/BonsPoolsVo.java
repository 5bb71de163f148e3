/*
 * Carries the weekly bonus pool and monthly dividend figures together in one object extending
 * BaseVo. The three BigDecimal getters return zero in place of null, so callers can add or compare
 * amounts without a null check. The list getters return whatever was stored, which may be null.
 * The fields are package-private and have no initialisers.
 */
package com.solratia.buyer.money_everyweek.vo;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description:周奖金池和月分红 VO
 */

public class BonsPoolsVo extends BaseVo {

    BigDecimal theExpectedDividends;// 预计收益(周分红)
    /**
     * An unset status reads as 0, which per its note means no.
     */
    int status;//状态 0否1是
    /**
     * Both WeekBenifit lists are returned exactly as stored, with no empty default.
     */
    List<WeekBenifit> historyBenifits;
    List<WeekBenifit> weekBenifits;

    int period;// 周
    int monthPeriod;//月
    List<Myrecommendation> periodList;//本周推荐列表
    BigDecimal monthTheExpectedDividends;//预计收益(月分红)

    BigDecimal dou;//分红系数

    public BigDecimal getTheExpectedDividends() {
        // A fresh zero is built on each call when the field is unset. Compare results with
        // compareTo, since BigDecimal equals also checks scale, so 0 and 0.00 are not equal.
        return theExpectedDividends == null ? new BigDecimal(0) : theExpectedDividends;
    }

    public void setTheExpectedDividends(BigDecimal theExpectedDividends) {
        this.theExpectedDividends = theExpectedDividends;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WeekBenifit> getHistoryBenifits() {
        return historyBenifits;
    }

    public void setHistoryBenifits(List<WeekBenifit> historyBenifits) {
        this.historyBenifits = historyBenifits;
    }

    public List<WeekBenifit> getWeekBenifits() {
        return weekBenifits;
    }

    public void setWeekBenifits(List<WeekBenifit> weekBenifits) {
        this.weekBenifits = weekBenifits;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getMonthPeriod() {
        return monthPeriod;
    }

    public void setMonthPeriod(int monthPeriod) {
        this.monthPeriod = monthPeriod;
    }

    public List<Myrecommendation> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<Myrecommendation> periodList) {
        this.periodList = periodList;
    }

    public BigDecimal getMonthTheExpectedDividends() {
        return monthTheExpectedDividends == null ? new BigDecimal(0) : monthTheExpectedDividends;
    }

    public void setMonthTheExpectedDividends(BigDecimal monthTheExpectedDividends) {
        this.monthTheExpectedDividends = monthTheExpectedDividends;
    }

    public BigDecimal getDou() {
        // Same zero default as the dividend getters, so the coefficient can be multiplied straight
        // away.
        return dou == null ? new BigDecimal(0) : dou;
    }

    public void setDou(BigDecimal dou) {
        this.dou = dou;
    }
}
