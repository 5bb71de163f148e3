/*
 * Response object holding a list of presentation view entries and an integer status code, adding
 * both to what BaseVo supplies.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class AngelPresentationVo extends BaseVo {

	private static final long serialVersionUID = -8392464380171096723L;
	
	private List<AngelPresentationViewVo> angelPresentationViewVos;

	/**
	 * Boxed Integer, so an unset status reads as null and unboxing it without a check would throw.
	 */
	private Integer txStatus;

	public List<AngelPresentationViewVo> getAngelPresentationViewVos() {
		return angelPresentationViewVos;
	}

	public void setAngelPresentationViewVos(List<AngelPresentationViewVo> angelPresentationViewVos) {
		this.angelPresentationViewVos = angelPresentationViewVos;
	}

	public Integer getTxStatus() {
		return txStatus;
	}

	public void setTxStatus(Integer txStatus) {
		this.txStatus = txStatus;
	}
	
}
