/*
 * Data object linking a goods type to a brand, built on BaseVo. It carries the link's own id, the
 * brand and type ids and names, and two nested lists: specification views and brand views. It has
 * no logic: each field has a plain getter and setter. The lists are stored and returned as the
 * same references the setters receive.
 */
package com.solratia.seller.goods_release.brand.model;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

public class GoodsType2BrandVo extends BaseVo {
    private String goodsTypeBrandBrandName;

    public String getGoodsTypeBrandBrandName() {
        return goodsTypeBrandBrandName;
    }

    public void setGoodsTypeBrandBrandName(String goodsTypeBrandBrandName) {
        this.goodsTypeBrandBrandName = goodsTypeBrandBrandName;
    }

    public String getGoodsTypeBrandTypeName() {
        return goodsTypeBrandTypeName;
    }

    public void setGoodsTypeBrandTypeName(String goodsTypeBrandTypeName) {
        this.goodsTypeBrandTypeName = goodsTypeBrandTypeName;
    }

    private String goodsTypeBrandTypeName;

    public List<GoodsType2SpecificationViewVo> getGoodsType2SpecificationViewVoList() {
        return goodsType2SpecificationViewVoList;
    }

    public void setGoodsType2SpecificationViewVoList(List<GoodsType2SpecificationViewVo> goodsType2SpecificationViewVoList) {
        this.goodsType2SpecificationViewVoList = goodsType2SpecificationViewVoList;
    }

    /**
     * Specification entries for this type; null until set.
     */
    private List<GoodsType2SpecificationViewVo> goodsType2SpecificationViewVoList;


    /**
     * The ids are boxed Longs, so an unset id reads as null rather than 0.
     */
    private Long id;

    private Long goodsTypeBrandBrandId;

    private Long goodsTypeBrandTypeId;


    public List<GoodsType2BrandViewBVo> getGoodsType2BrandViewBVoList() {
        return goodsType2BrandViewBVoList;
    }

    public void setGoodsType2BrandViewBVoList(List<GoodsType2BrandViewBVo> goodsType2BrandViewBVoList) {
        this.goodsType2BrandViewBVoList = goodsType2BrandViewBVoList;
    }

    /**
     * The same element type that GoodBrandAdapter shows by brand name; null until set.
     */
    private List<GoodsType2BrandViewBVo> goodsType2BrandViewBVoList;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGoodsTypeBrandBrandId() {
        return goodsTypeBrandBrandId;
    }

    public void setGoodsTypeBrandBrandId(Long goodsTypeBrandBrandId) {
        this.goodsTypeBrandBrandId = goodsTypeBrandBrandId;
    }

    public Long getGoodsTypeBrandTypeId() {
        return goodsTypeBrandTypeId;
    }

    public void setGoodsTypeBrandTypeId(Long goodsTypeBrandTypeId) {
        this.goodsTypeBrandTypeId = goodsTypeBrandTypeId;
    }
}
