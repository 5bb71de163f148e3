/*
 * Wraps a list of RechargeBenefitViewVo records in the same shape as MutualBenefitVo; the list is
 * returned as stored and is null until set.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * 集客币返利信息
 */
public class RechargeBenefitVo extends BaseVo {
    private static final long serialVersionUID = -3351715977279692935L;
    private List<RechargeBenefitViewVo> benefitViewVos;

    public List<RechargeBenefitViewVo> getBenefitViewVos() {
        return benefitViewVos;
    }

    public void setBenefitViewVos(List<RechargeBenefitViewVo> benefitViewVos) {
        this.benefitViewVos = benefitViewVos;
    }
}
