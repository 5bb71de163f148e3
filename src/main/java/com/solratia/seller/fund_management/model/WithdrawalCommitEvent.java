/*
 * Event holding one message string, which FundManageActivity receives through EventBus and shows
 * as a toast.
 */
package com.solratia.seller.fund_management.model;

public class WithdrawalCommitEvent {
    private String msg;

    public WithdrawalCommitEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
