/*
 * Holds gold-bean spending records as a list of view items plus two totals, with plain getters and
 * setters over those fields.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * 
 * @Description 金豆消费记录vo
 * 
 */
public class GoldCostRecordVo extends BaseVo {
    private static final long serialVersionUID = 4360014752752872211L;

    private List<GoldCostRecordViewVo> costRecordViewVos;
    
    private Integer totalGold;// 总金豆数

    private Integer costGold;// 消费金豆数

    public List<GoldCostRecordViewVo> getCostRecordViewVos() {
        return costRecordViewVos;
    }

    public void setCostRecordViewVos(List<GoldCostRecordViewVo> costRecordViewVos) {
        this.costRecordViewVos = costRecordViewVos;
    }

    public Integer getTotalGold() {
        // A missing total reads as 0, so display code can use it directly. costGold below has no
        // such default and may come back null.
        return totalGold == null ? 0 : totalGold;
    }

    public void setTotalGold(Integer totalGold) {
        this.totalGold = totalGold;
    }

    public Integer getCostGold() {
        return costGold;
    }

    public void setCostGold(Integer costGold) {
        this.costGold = costGold;
    }

}
