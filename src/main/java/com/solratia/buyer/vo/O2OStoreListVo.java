/*
 * Carries the nearby-store query out and the result back in one object: the caller fills position,
 * module, sort order and page, and the reply fills the two lists. It adds only plain accessors to
 * BaseVo, so nothing is checked or defaulted here.
 */
package com.solratia.buyer.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Request for the nearby store list, and the stores and floors it returns.
 */
public class O2OStoreListVo extends BaseVo {

	private static final long serialVersionUID = -3882830490943269600L;

	/**
	 * BigDecimal holds the decimal digits it is given exactly, without the rounding that a
	 * double's binary form adds.
	 */
	private BigDecimal latitude;
	private BigDecimal longitude;
	private Integer moduleId;
	private String searchType; // 排序方式
	/**
	 * The page is held as a String, so this class does no numeric check on it.
	 */
	private String currentPage;
	private List<O2OStoreVo> storeVoList;
	private List<ModuleFloorViewVo> floorsVoList;

	public BigDecimal getLatitude() {
		return latitude;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	public Integer getModuleId() {
		return moduleId;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public List<O2OStoreVo> getStoreVoList() {
		return storeVoList;
	}

	public void setStoreVoList(List<O2OStoreVo> storeVoList) {
		this.storeVoList = storeVoList;
	}

	public List<ModuleFloorViewVo> getFloorsVoList() {
		return floorsVoList;
	}

	public void setFloorsVoList(List<ModuleFloorViewVo> floorsVoList) {
		this.floorsVoList = floorsVoList;
	}
}
