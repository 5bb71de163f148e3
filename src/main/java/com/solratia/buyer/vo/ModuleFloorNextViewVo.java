package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One entry of a floor: a province and its id.
 */
public class ModuleFloorNextViewVo implements Serializable {

	private static final long serialVersionUID = -549131188261508487L;

	private Long id;
	private String province;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
