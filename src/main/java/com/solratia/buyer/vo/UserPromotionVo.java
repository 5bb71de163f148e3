/*
 * Carries one page of user promotion entries with a page marker string and a total count. Only the
 * count getter has a default, turning null into 0; the page marker and list come back as set and
 * may be null.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class UserPromotionVo extends BaseVo {
	private Integer promotionCount;
	private String currentPage;
	private List<UserPromotion> userPromotionList;
	public Integer getPromotionCount() {
		return promotionCount == null ? 0 : promotionCount;
	}
	public void setPromotionCount(Integer promotionCount) {
		this.promotionCount = promotionCount;
	}
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public List<UserPromotion> getUserPromotionList() {
		return userPromotionList;
	}
	public void setUserPromotionList(List<UserPromotion> userPromotionList) {
		this.userPromotionList = userPromotionList;
	}
	
	
}
