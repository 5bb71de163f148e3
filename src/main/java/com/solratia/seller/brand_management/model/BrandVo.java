package com.solratia.seller.brand_management.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Request of saveBrand.do (a new brand, or an edit when id is set) and request and reply of
 * showTrademarkList.do (BaseVo's startRow is the page index, goodsBrands the page of brands).
 */
public class BrandVo extends BaseVo {
    private String id;
    private String brandName;
    private String firstWord;
    private String classId;
    private String pictureId;
    private String remark;
    private List<GoodsBrandBean> goodsBrands;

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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<GoodsBrandBean> getGoodsBrands() {
        return goodsBrands;
    }

    public void setGoodsBrands(List<GoodsBrandBean> goodsBrands) {
        this.goodsBrands = goodsBrands;
    }
}
