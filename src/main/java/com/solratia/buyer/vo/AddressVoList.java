/*
 * Serializable record for one delivery address: its id, recipient name, phone number, area id,
 * three levels of area names and the street detail. Each String getter turns null or empty into
 * the empty string, so callers can concatenate or display values without null checks, while the
 * Long getters return null when unset.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class AddressVoList extends BaseVo implements Serializable {

    private static final long serialVersionUID = 24661387991207240L;

    //1.主键ID
    private Long id;
    //3.用户名
    private String truename;
    //4.手机号
    private String mobile;
    //5.所在地ID
    private Long areaId;
    //7.所在省
    private String areaname1;
    //8.所在市
    private String areaname2;
    //9.所在区
    private String areaname3;
    //6.详细地址
    private String areaInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, and a value made only of
     * spaces is returned unchanged.
     */
    public String getTruename() {
        return TextUtils.isEmpty(truename) ? "" : truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getMobile() {
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Unlike the text fields, the area id has no default and comes back null if it was never set.
     */
    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAreaname1() {
        return TextUtils.isEmpty(areaname1) ? "" : areaname1;
    }

    public void setAreaname1(String areaname1) {
        this.areaname1 = areaname1;
    }

    public String getAreaname2() {
        return TextUtils.isEmpty(areaname2) ? "" : areaname2;
    }

    public void setAreaname2(String areaname2) {
        this.areaname2 = areaname2;
    }

    public String getAreaname3() {
        return TextUtils.isEmpty(areaname3) ? "" : areaname3;
    }

    public void setAreaname3(String areaname3) {
        this.areaname3 = areaname3;
    }

    public String getAreaInfo() {
        return TextUtils.isEmpty(areaInfo) ? "" : areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }


}
