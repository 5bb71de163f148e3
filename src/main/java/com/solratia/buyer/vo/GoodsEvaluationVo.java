/*
 * Holds goods evaluation data: evaluateBuyerVal and currentPage, store and goods ids, counts and
 * rates for good, bad and middle ratings, seller reply fields, and the list of individual
 * evaluations. The Integer getters for flag, counts and rates map null to 0. The Long ids,
 * currentPage, seller reply fields and the list are returned exactly as stored.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Description:GoodsEvaluationVo.java
 * 
 */
public class GoodsEvaluationVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 1259239091877201883L;

    private Integer evaluateBuyerVal;// 评价标识
    /**
     * currentPage is held as a String, not a number, and its getter returns null when unset.
     */
    private String currentPage;// 当前页

    private Integer goodEvas; // 好评数
    private Integer badEvas; // 差评数
    private Integer commEvas; // 中评数
    /**
     * The three rate fields are stored as given, and nothing here computes them from goodEvas,
     * badEvas and commEvas. Keeping them consistent is up to whoever fills this object.
     */
    private Integer gep; // 好评率
    private Integer bep; // 差评率
    private Integer cep; // 中评率

    private Long storeId;// 店铺id
    private Long goodsId;// 商品id
    private String evaluateSellerInfo;// 回复内容
    private Long evaluateSellerId;
    private Long evaluateId;// 评价id
    private Integer evaluateCount;

    /**
     * Each element is one GoodsEvaluationVoList entry. The getter returns null, not an empty list,
     * when none was set.
     */
    private List<GoodsEvaluationVoList> goodsEvaluationVoList;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getEvaluateSellerInfo() {
        return evaluateSellerInfo;
    }

    public void setEvaluateSellerInfo(String evaluateSellerInfo) {
        this.evaluateSellerInfo = evaluateSellerInfo;
    }

    public Long getEvaluateSellerId() {
        return evaluateSellerId;
    }

    public void setEvaluateSellerId(Long evaluateSellerId) {
        this.evaluateSellerId = evaluateSellerId;
    }

    public Long getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(Long evaluateId) {
        this.evaluateId = evaluateId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getEvaluateBuyerVal() {
        // Null becomes 0, so an unset evaluateBuyerVal and an explicit 0 look the same to callers.
        return evaluateBuyerVal == null ? 0 : evaluateBuyerVal;
    }

    public void setEvaluateBuyerVal(Integer evaluateBuyerVal) {
        this.evaluateBuyerVal = evaluateBuyerVal;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getGoodEvas() {
        return goodEvas == null ? 0 : goodEvas;
    }

    public void setGoodEvas(Integer goodEvas) {
        this.goodEvas = goodEvas;
    }

    public Integer getBadEvas() {
        return badEvas == null ? 0 : badEvas;
    }

    public void setBadEvas(Integer badEvas) {
        this.badEvas = badEvas;
    }

    public Integer getCommEvas() {
        return commEvas == null ? 0 : commEvas;
    }

    public void setCommEvas(Integer commEvas) {
        this.commEvas = commEvas;
    }

    public Integer getGep() {
        return gep == null ? 0 : gep;
    }

    public void setGep(Integer gep) {
        this.gep = gep;
    }

    public Integer getBep() {
        return bep == null ? 0 : bep;
    }

    public void setBep(Integer bep) {
        this.bep = bep;
    }

    public Integer getCep() {
        return cep == null ? 0 : cep;
    }

    public void setCep(Integer cep) {
        this.cep = cep;
    }

    public List<GoodsEvaluationVoList> getGoodsEvaluationVoList() {
        return goodsEvaluationVoList;
    }

    public void setGoodsEvaluationVoList(List<GoodsEvaluationVoList> goodsEvaluationVoList) {
        this.goodsEvaluationVoList = goodsEvaluationVoList;
    }

    public Integer getEvaluateCount() {
        // Like the rating counts, evaluateCount reads as 0 when null, so an unset value shows zero
        // instead of throwing on unboxing.
        return evaluateCount == null ? 0 : evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

}
