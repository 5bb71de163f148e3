/*
 * Pairs a page marker with one page of InCome entries on top of BaseVo; both getters return the
 * stored value, or null if it is unset.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class InDouDetailVo extends BaseVo{
    private String currentPage;
    /**
     * This field has no access modifier, so classes in the same package can read and write it
     * directly without going through the setter.
     */
    List<InCome> inDouDetailList;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<InCome> getInDouDetailList() {
        return inDouDetailList;
    }

    public void setInDouDetailList(List<InCome> inDouDetailList) {
        this.inDouDetailList = inDouDetailList;
    }
}
