/*
 * Carries a keyword search: the keyword, the page asked for, and the sort field and direction go
 * out, and the found goods come back in the same object, on top of BaseVo's common fields.
 */
package com.solratia.buyer.vo.search;

import com.solratia.buyer.vo.BaseVo;

import java.util.List;

/**
 * Keyword search request and the goods it finds.
 */
public class GoodsSearchVo extends BaseVo {

	private static final long serialVersionUID = -4070107910335065167L;

	private String keyword;
	/**
	 * Boxed, so it is null when no page was set; nothing here defaults it to the first page.
	 */
	private Integer curSearchPage;
	private String sortName; // 排序字段
	private String orderType; // 排序方向
	private List<GoodsVo> goodsVoList;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Integer getCurSearchPage() {
		return curSearchPage;
	}

	public void setCurSearchPage(Integer curSearchPage) {
		this.curSearchPage = curSearchPage;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public List<GoodsVo> getGoodsVoList() {
		return goodsVoList;
	}

	public void setGoodsVoList(List<GoodsVo> goodsVoList) {
		this.goodsVoList = goodsVoList;
	}
}
