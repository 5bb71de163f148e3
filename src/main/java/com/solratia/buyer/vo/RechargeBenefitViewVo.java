/*
 * Carries one recharge benefit record with an id, a time value, an amount and the two users
 * involved; only the amount getter supplies a default.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * 集客币返利信息
 */
public class RechargeBenefitViewVo extends BaseVo {
    private static final long serialVersionUID = 1199421951433674418L;
    private Long id;
    private Long addTime;
    private BigDecimal rechargeFee;   //贡献豆
    /**
     * The field name getUserVo produces the accessors getGetUserVo and setGetUserVo.
     */
    private UserVo getUserVo;
    private UserVo giveUserVo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getRechargeFee() {
        // An unset rechargeFee reads as a new 0.00 of scale 2 without changing the field, the same
        // default as getMutualFee in MutualBenefitViewVo.
        if (rechargeFee != null) {
            return rechargeFee;
        } else {
            //返回默认值
            return new BigDecimal("0.00");
        }
    }

    public void setRechargeFee(BigDecimal rechargeFee) {
        this.rechargeFee = rechargeFee;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public UserVo getGetUserVo() {
        return getUserVo;
    }

    public void setGetUserVo(UserVo getUserVo) {
        this.getUserVo = getUserVo;
    }

    public UserVo getGiveUserVo() {
        return giveUserVo;
    }

    public void setGiveUserVo(UserVo giveUserVo) {
        this.giveUserVo = giveUserVo;
    }
}
