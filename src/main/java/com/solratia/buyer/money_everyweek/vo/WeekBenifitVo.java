/*
 * Carries the weekly bonus pool reply: its detail rows, a period number and the user's
 * recommendation list. MyRecommendActivity also uses it as the request body, and reads getMyList
 * from the reply.
 */
package com.solratia.buyer.money_everyweek.vo;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Description:周奖金池Vo
 */

public class WeekBenifitVo extends BaseVo {

    private List<WeekBenifitDetail> details;//周奖金池明细列表
    private long period;//  期数
    private List<Myrecommendation> myList;//我推荐

    public List<WeekBenifitDetail> getDetails() {
        return details;
    }

    public void setDetails(List<WeekBenifitDetail> details) {
        this.details = details;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * Returned as stored; the activity treats null and empty alike as a page with no rows.
     */
    public List<Myrecommendation> getMyList() {
        return myList;
    }

    public void setMyList(List<Myrecommendation> myList) {
        this.myList = myList;
    }
}
