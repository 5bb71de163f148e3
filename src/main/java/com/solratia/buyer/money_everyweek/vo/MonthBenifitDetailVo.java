/*
 * Holds the monthly dividend detail reply: a list of MonthBenifitDetail rows, a long participation
 * figure and a list of Myrecommendation items. Getters and setters pass values through unchanged,
 * so unset lists come back null and the long comes back 0.
 */
package com.solratia.buyer.money_everyweek.vo;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * description:月分红数据实体对象
 */
public class MonthBenifitDetailVo extends BaseVo {

    /**
     * Package-private, unlike the two private fields below, so same-package code can reach it
     * directly.
     */
    List<MonthBenifitDetail> monthBenifitDetails;
    private long monthParticipationInProfit;
    private List<Myrecommendation> myrecommendations;

    public List<MonthBenifitDetail> getMonthBenifitDetails() {
        return monthBenifitDetails;
    }

    public void setMonthBenifitDetails(List<MonthBenifitDetail> monthBenifitDetails) {
        this.monthBenifitDetails = monthBenifitDetails;
    }

    public long getMonthParticipationInProfit() {
        return monthParticipationInProfit;
    }

    public void setMonthParticipationInProfit(long monthParticipationInProfit) {
        this.monthParticipationInProfit = monthParticipationInProfit;
    }

    public List<Myrecommendation> getMyrecommendations() {
        return myrecommendations;
    }

    public void setMyrecommendations(List<Myrecommendation> myrecommendations) {
        this.myrecommendations = myrecommendations;
    }
}
