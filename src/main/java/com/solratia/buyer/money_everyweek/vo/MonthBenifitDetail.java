package com.solratia.buyer.money_everyweek.vo;

import java.io.Serializable;

/**
 * Description:月分红明细的一行. No screen reads its contents, so it holds no fields.
 */
public class MonthBenifitDetail implements Serializable {
    private static final long serialVersionUID = -1840256392270463309L;
}
