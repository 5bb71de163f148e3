/*
 * Response wrapper holding the list of goods orders on top of the BaseVo fields; the list is
 * returned as stored, so it is null when absent.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class CloudGoodsOrderVo extends BaseVo {
	private static final long serialVersionUID = 1903199521447562828L;
	private List<CloudGoodsOrderViewVo> goodsOrderViewVos;


	public List<CloudGoodsOrderViewVo> getGoodsOrderViewVos() {
		return goodsOrderViewVos;
	}


	public void setGoodsOrderViewVos(List<CloudGoodsOrderViewVo> goodsOrderViewVos) {
		this.goodsOrderViewVos = goodsOrderViewVos;
	}

	
}
