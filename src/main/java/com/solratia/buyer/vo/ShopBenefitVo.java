/*
 * Wraps a list of shop benefit entries; the getter returns the stored list, which is null until
 * set.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class ShopBenefitVo extends BaseVo {
    private static final long serialVersionUID = 7871566524633330600L;
	private List<ShopBenefitViewVo> benefitViewVos;

	public List<ShopBenefitViewVo> getBenefitViewVos() {
		return benefitViewVos;
	}

	public void setBenefitViewVos(List<ShopBenefitViewVo> benefitViewVos) {
		this.benefitViewVos = benefitViewVos;
	}
	
}
