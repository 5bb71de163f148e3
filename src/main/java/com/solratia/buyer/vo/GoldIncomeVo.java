/*
 * Wraps one list of GoldRecordWithBLOBs records over BaseVo. The field is package-private, and the
 * getter returns null if nothing was set.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * 
 * @Description 金豆交易记录vo（包含获取和消费金豆）
 * 
 */
public class GoldIncomeVo extends BaseVo {
    List<GoldRecordWithBLOBs> goldRecordWithBLOBs;

    public List<GoldRecordWithBLOBs> getGoldRecordWithBLOBs() {
        return goldRecordWithBLOBs;
    }

    public void setGoldRecordWithBLOBs(List<GoldRecordWithBLOBs> goldRecordWithBLOBs) {
        this.goldRecordWithBLOBs = goldRecordWithBLOBs;
    }

}
