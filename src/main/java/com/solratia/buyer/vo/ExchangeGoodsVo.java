/*
 * Wraps one page of ExchangeGoodsVoList entries together with the current page number.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品兑换列表返回字段
 *
 */
public class ExchangeGoodsVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 6756874014548669282L;
	// 列表
	private List<ExchangeGoodsVoList> exchangeVoList;
	/**
	 * The page number is stored as a String, so callers must parse it before doing arithmetic; it
	 * is null when unset.
	 */
	private String currentPage;//当前页
	
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public List<ExchangeGoodsVoList> getExchangeVoList() {
		return exchangeVoList;
	}
	public void setExchangeVoList(List<ExchangeGoodsVoList> exchangeVoList) {
		this.exchangeVoList = exchangeVoList;
	}
	
}
