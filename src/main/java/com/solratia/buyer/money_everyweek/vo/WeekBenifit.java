/*
 * Holds one week's bonus-pool figures: the pool total, the number of participants and the 感恩豆
 * value. Each getter turns an unset field into zero, so screens can format or add the figures
 * without null checks, while setters store whatever they get, null included.
 */
package com.solratia.buyer.money_everyweek.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Description:一期周奖金池 (总额, 参与人数, 感恩豆)
 */
public class WeekBenifit implements Serializable {
    private static final long serialVersionUID = 2318544716012974533L;

    BigDecimal totalamount;//奖金池总额
    Integer users;//参与人数
    BigDecimal dou;//感恩豆

    public BigDecimal getTotalamount() {
        // A new zero is built on each call and never stored, so the field stays null until a
        // setter runs.
        return totalamount == null ? new BigDecimal(0) : totalamount;
    }

    public void setTotalamount(BigDecimal totalamount) {
        this.totalamount = totalamount;
    }

    public Integer getUsers() {
        return users == null ? 0 : users;
    }

    public void setUsers(Integer users) {
        this.users = users;
    }

    public BigDecimal getDou() {
        return dou == null ? new BigDecimal(0) : dou;
    }

    public void setDou(BigDecimal dou) {
        this.dou = dou;
    }
}
