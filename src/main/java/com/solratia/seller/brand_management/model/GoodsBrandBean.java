/*
 * Holds one brand application as text fields: ids, name, first word, status code, class id and
 * name, photo id, picture path, name and reason. All values go through plain getters and setters
 * without parsing, so callers convert the id fields to numbers themselves and compare status as a
 * string.
 */
package com.solratia.seller.brand_management.model;

import com.solratia.buyer.vo.BaseVo;

/**
 * One brand the store applied for (a row of showTrademarkList.do), also the request and reply of
 * usergoodsbrand_dele.do. status is "0" waiting, "1" approved, "2" refused. The ids travel as
 * text; classId and photoId are digits when set.
 */
public class GoodsBrandBean extends BaseVo {
    /**
     * Kept as a String even though it is an id, so a missing id is null and not 0.
     */
    private String id;
    private String brandName;
    private String firstWord;
    private String status;
    private String classId;
    /**
     * The class name travels beside classId, and nothing here keeps the two in step.
     */
    private String className;
    private String photoId;
    // 品牌图片
    private String path;
    /**
     * Separate from brandName; each is stored as sent.
     */
    private String name;
    // 申请理由
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
