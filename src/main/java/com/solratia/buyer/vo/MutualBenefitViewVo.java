/*
 * Carries one benefit record: an id, a time value, the contributed amount, the users on each side
 * with their names, and a price. Only getMutualFee fills in a default; every other getter returns
 * whatever was set, null included.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;

/**
 * 返利信息
 */
public class MutualBenefitViewVo extends BaseVo {
    private static final long serialVersionUID = -618805642195180142L;
    private Long id;
    private Long addTime;
    private BigDecimal mutualFee;   //贡献豆
    /**
     * The field name getUserVo yields the accessor names getGetUserVo and setGetUserVo.
     */
    private UserVo getUserVo;
    private UserVo giveUserVo;
    private String giveuserName; //贡献人名字
    private String getuserName; //领取人名字
    /**
     * jkprice has no default, unlike mutualFee, so getJkprice can return null.
     */
    private BigDecimal jkprice; //集客价

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    /**
     * Returns a fresh 0.00 of scale 2 when unset and leaves the field null; since
     * BigDecimal.equals compares scale, this 0.00 is not equal to new BigDecimal(0), though
     * compareTo gives 0.
     */
    public BigDecimal getMutualFee() {
        if (mutualFee != null) {
            return mutualFee;
        } else {
            //返回默认值
            return new BigDecimal("0.00");
        }
    }

    public void setMutualFee(BigDecimal mutualFee) {
        this.mutualFee = mutualFee;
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

    public String getGiveuserName() {
        return giveuserName;
    }

    public void setGiveuserName(String giveuserName) {
        this.giveuserName = giveuserName;
    }

    public String getGetuserName() {
        return getuserName;
    }

    public void setGetuserName(String getuserName) {
        this.getuserName = getuserName;
    }

    public BigDecimal getJkprice() {
        return jkprice;
    }

    public void setJkprice(BigDecimal jkprice) {
        this.jkprice = jkprice;
    }
}
