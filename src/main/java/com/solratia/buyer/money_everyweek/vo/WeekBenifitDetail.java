package com.solratia.buyer.money_everyweek.vo;

import java.io.Serializable;

/**
 * Description:周奖金池明细的一行. No screen reads its contents, so it holds no fields.
 */
public class WeekBenifitDetail implements Serializable {
    private static final long serialVersionUID = 4685033012853172214L;
}
