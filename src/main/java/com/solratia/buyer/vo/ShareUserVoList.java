/*
 * Holds one direct-level distribution entry with registration time, phone number and real name;
 * none of the three getters returns null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一级分销
 *
 */
public class ShareUserVoList extends BaseVo implements Serializable {
    private static final long serialVersionUID = 2509827334499236901L;

    // 添加时间（用户注册时间）
    private Long addtime;

    // 电话号码
    private String telephone;

    // 真实姓名
    private String truename;

    public Long getAddtime() {
        // An unset time reads as 0L: the int literal is widened to long and boxed to a Long on
        // return.
        return addtime == null ? 0 : addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public String getTelephone() {
        // Null and empty both give "".
        return TextUtils.isEmpty(telephone) ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTruename() {
        return TextUtils.isEmpty(truename) ? "" : truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

}
