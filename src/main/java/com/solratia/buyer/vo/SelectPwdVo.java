/*
 * Carries one status code as a String, compared as text; the getter returns null until set.
 */
package com.solratia.buyer.vo;

/**
 * 支付方式
 */
public class SelectPwdVo extends BaseVo {
    String status;  //0当前用户没有默认的支付方式1表示当前用户有默认的密码支付方式2表示默认的密码支付方式被禁用3表示默认的手机短信支付方式4表示默认的手机短信支付方式表被禁用

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
