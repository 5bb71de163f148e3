/*
 * Carries one page of deposit view entries along with a page marker kept as a string. Both getters
 * return the stored values without defaults, so either can be null until set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class UserDepositViewListVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -7661487667442490342L;

    private List<UserDepositViewVo> depositViewVos;
    private String currentPage;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<UserDepositViewVo> getDepositViewVos() {
        return depositViewVos;
    }

    public void setDepositViewVos(List<UserDepositViewVo> depositViewVos) {
        this.depositViewVos = depositViewVos;
    }

}
