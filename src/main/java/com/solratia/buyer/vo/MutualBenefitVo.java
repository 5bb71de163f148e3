/*
 * Wraps a list of MutualBenefitViewVo records; the getter returns the stored list unchanged, so it
 * is null until set.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * 返利信息
 */
public class MutualBenefitVo extends BaseVo {
    private static final long serialVersionUID = 1950545108500239558L;
    private List<MutualBenefitViewVo> benefitViewVos;

    public List<MutualBenefitViewVo> getBenefitViewVos() {
        return benefitViewVos;
    }

    public void setBenefitViewVos(List<MutualBenefitViewVo> benefitViewVos) {
        this.benefitViewVos = benefitViewVos;
    }
}
