/*
 * Wraps the store class list on top of BaseVo. The setter keeps the given list reference as it is,
 * so a null list stays null.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * The list of store classes.
 */
public class StoreclassVo extends BaseVo {

	private static final long serialVersionUID = -879922597251569L;

	private List<StoreclassListVo> storeclassListVo;

	public List<StoreclassListVo> getStoreclassListVo() {
		return storeclassListVo;
	}

	public void setStoreclassListVo(List<StoreclassListVo> storeclassListVo) {
		this.storeclassListVo = storeclassListVo;
	}
}
