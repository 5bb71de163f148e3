/*
 * Pairs a list of store entries with a search keyword; both getters return stored values
 * unchanged, null when unset.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class StroeListVo extends BaseVo {
	private List<O2OStoreVo> stroVos;
	private String keyword;

	public List<O2OStoreVo> getStroVos() {
		return stroVos;
	}

	public void setStroVos(List<O2OStoreVo> stroVos) {
		this.stroVos = stroVos;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
}
