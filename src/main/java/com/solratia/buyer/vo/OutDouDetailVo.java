/*
 * Holds one page of detail rows: a current page marker and a list of OutCome entries, both
 * returned as stored, so either is null until set.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * 支出豆详情
 */
public class OutDouDetailVo extends BaseVo {
    private String currentPage;
    List<OutCome> outDouDetailList;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<OutCome> getOutDouDetailList() {
        return outDouDetailList;
    }

    public void setOutDouDetailList(List<OutCome> outDouDetailList) {
        this.outDouDetailList = outDouDetailList;
    }
}
