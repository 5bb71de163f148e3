package com.solratia.buyer.specilsale.model;

import java.io.Serializable;

/**
 * One brand of a special-sale class (goodsBrand_list.do): its id, used to load the brand's goods,
 * and its name.
 */
public class GoodsBrandVo implements Serializable {
	private static final long serialVersionUID = -4189061305233462147L;
	private Long id;
	private String goodsBrandName;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getGoodsBrandName() {
		return goodsBrandName;
	}
	public void setGoodsBrandName(String goodsBrandName) {
		this.goodsBrandName = goodsBrandName;
	}
}
