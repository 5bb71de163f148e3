package com.solratia.seller.trade_management.ongoing.model;

import java.io.Serializable;

/**
 * One courier company: its id, sent with a delivery, and its name.
 */
public class KuaidiClassViewVo implements Serializable {
    private Long id;
    private String companyName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
