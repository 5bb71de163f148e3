package com.solratia.buyer.money_everyweek.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Description:我推荐的一行 (名称, 推荐人数, 金额, 时间)
 */
public class Myrecommendation implements Serializable {
    private static final long serialVersionUID = 7436101520913380682L;

    /**
     * name, price and time are returned as stored; the lists check them for null before showing.
     */
    private String name;
    private Integer referrals;//推荐人数
    private BigDecimal price;
    private Long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getReferrals() {
        return referrals == null ? 0 : referrals;
    }

    public void setReferrals(Integer referrals) {
        this.referrals = referrals;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
