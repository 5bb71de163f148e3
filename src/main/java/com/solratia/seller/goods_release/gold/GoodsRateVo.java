/*
 * Carries the rate reply: the offered rates and an optional explanation text, on top of the return
 * code and result message that GoodGoldActivity reads through BaseVo.
 */
package com.solratia.seller.goods_release.gold;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

public class GoodsRateVo extends BaseVo {
    private List<BigDecimal> financialRate;
    private String goodsRateExplain;

    public List<BigDecimal> getFinancialRate() {
        return financialRate;
    }

    public void setFinancialRate(List<BigDecimal> financialRate) {
        this.financialRate = financialRate;
    }

    public String getGoodsRateExplain() {
        return goodsRateExplain;
    }

    public void setGoodsRateExplain(String goodsRateExplain) {
        this.goodsRateExplain = goodsRateExplain;
    }
}
