/*
 * Carries a goods query and its result: two Integer bounds for a price range, a nowDate timestamp
 * and the returned CloudGoodsViewVo entries. Every getter returns its field unchanged, so any of
 * them may be null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class CloudGoodsVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 6029561820836944561L;
	/**
	 * The bounds are Integer, unlike the BigDecimal price in CloudGoodsViewVo, so only whole
	 * amounts fit here.
	 */
	private Integer priceGreaterThanOrEqualTo;//商品金额范围:以上
	private Integer priceLessThan;//商品金额范围:以下
	private Long nowDate;//当前时间
	private List<CloudGoodsViewVo> goodsVoList;//商品详情参数(返回)
	
	public Integer getPriceGreaterThanOrEqualTo() {
		return priceGreaterThanOrEqualTo;
	}
	public void setPriceGreaterThanOrEqualTo(Integer priceGreaterThanOrEqualTo) {
		this.priceGreaterThanOrEqualTo = priceGreaterThanOrEqualTo;
	}
	public Integer getPriceLessThan() {
		return priceLessThan;
	}
	public void setPriceLessThan(Integer priceLessThan) {
		this.priceLessThan = priceLessThan;
	}
		public List<CloudGoodsViewVo> getGoodsVoList() {
		return goodsVoList;
	}
	public void setGoodsVoList(List<CloudGoodsViewVo> goodsVoList) {
		this.goodsVoList = goodsVoList;
	}
	public Long getNowDate() {
		return nowDate;
	}
	public void setNowDate(Long nowDate) {
		this.nowDate = nowDate;
	}
	
	
}
