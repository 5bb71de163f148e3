/*
 * Event carrying one message string, which BrandManageActivity shows as a toast.
 */
package com.solratia.seller.brand_management.model;

public class BrandApplyEvent {
    private String msg;

    public BrandApplyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
