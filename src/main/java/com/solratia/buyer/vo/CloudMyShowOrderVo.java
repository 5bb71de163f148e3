/*
 * Holds one shared post: its text, an image id string, its own id, the related open id and the
 * posting member's UserVo. Only getContext substitutes a default ("" for null or empty); the other
 * getters return fields as stored.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class CloudMyShowOrderVo extends BaseVo implements Serializable{
    private static final long serialVersionUID = -2982883465363444990L;

    // 晒单分享内容
    private String context;

    // 晒单分享图片集合
    private String imgIds;

    // 主键
    private Long id;

    // 开奖ID
    private Long openId;

    // 会员信息
    private UserVo userVo;

    public String getContext() {
        return TextUtils.isEmpty(context) ? "" : context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImgIds() {
        // Returned as one raw string; no parsing into separate ids happens in this class.
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOpenId() {
        return openId;
    }

    public void setOpenId(Long openId) {
        this.openId = openId;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }
}
