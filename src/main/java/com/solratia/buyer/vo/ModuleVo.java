/*
 * Holds one page of module data as plain fields: a current page marker, a single floor and a list
 * of floors, goods, index photos, goods classes and brands, plus three Long ids. Every accessor
 * reads or writes its field directly, with no default, so any list or id left unset comes back as
 * null and must be checked before iterating or unboxing. Setters keep the reference they are
 * given, so later changes to a list made through that reference show up through the getter.
 */
package com.solratia.buyer.vo;

import com.solratia.buyer.specilsale.model.GoodsBrandVo;

import java.util.List;

/**
 * 模块
 */
public class ModuleVo extends BaseVo {
    /**
     * Fixed version number used by Java serialization if instances are serialized; changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1691712159626223827L;
    /**
     * currentPage is kept as text, so any paging arithmetic has to parse it first.
     */
    private String currentPage;
    /**
     * floorVo holds one floor separately from floorsVoList; setting one never touches the other.
     */
    private ModuleFloorViewVo floorVo;
    private List<ModuleGoodsViewVo> goodsVoList;
    private List<ModuleFloorViewVo> floorsVoList;
    private Long id;
    private List<IndexPhotoVoList> indexPhotoVoList;
    private List<GoodsClassVoList> goodsClassVoList;
    private List<GoodsBrandVo> goodsBrandVoList;
    private Long gbId;
    private Long gcId;

    public Long getGcId() {
        return gcId;
    }

    public void setGcId(Long gcId) {
        this.gcId = gcId;
    }

    public Long getGbId() {
        return gbId;
    }

    public void setGbId(Long gbId) {
        this.gbId = gbId;
    }

    public List<GoodsClassVoList> getGoodsClassVoList() {
        return goodsClassVoList;
    }

    public void setGoodsClassVoList(List<GoodsClassVoList> goodsClassVoList) {
        this.goodsClassVoList = goodsClassVoList;
    }

    public List<GoodsBrandVo> getGoodsBrandVoList() {
        return goodsBrandVoList;
    }

    public void setGoodsBrandVoList(List<GoodsBrandVo> goodsBrandVoList) {
        this.goodsBrandVoList = goodsBrandVoList;
    }

    public List<IndexPhotoVoList> getIndexPhotoVoList() {
        return indexPhotoVoList;
    }

    public void setIndexPhotoVoList(List<IndexPhotoVoList> indexPhotoVoList) {
        this.indexPhotoVoList = indexPhotoVoList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public ModuleFloorViewVo getFloorVo() {
        return floorVo;
    }

    public void setFloorVo(ModuleFloorViewVo floorVo) {
        this.floorVo = floorVo;
    }

    public List<ModuleGoodsViewVo> getGoodsVoList() {
        return goodsVoList;
    }

    public void setGoodsVoList(List<ModuleGoodsViewVo> goodsVoList) {
        this.goodsVoList = goodsVoList;
    }

    public List<ModuleFloorViewVo> getFloorsVoList() {
        return floorsVoList;
    }

    public void setFloorsVoList(List<ModuleFloorViewVo> floorsVoList) {
        this.floorsVoList = floorsVoList;
    }
}
