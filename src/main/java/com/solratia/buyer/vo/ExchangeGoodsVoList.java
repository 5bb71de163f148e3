/*
 * Describes one exchangeable goods item: id, photo name and path, name, gold cost, detail text,
 * stock, limit, end time and postage, plus a list of further items of this same type. Only
 * getIgGoodsCount and getIgTransfee substitute defaults (0 and 0.00); the other getters may return
 * null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品兑换明细
 */
public class ExchangeGoodsVoList extends BaseVo implements Serializable {
	private static final long serialVersionUID = 3077059161380728969L;
	private Long id;
	//图片相关
	private String photoName;
	private String photoPath;
	private String igGoodsName;//兑换商品名
	private Integer igGoodsGoldNum;//兑换所需金币
	private String igContent;//商品详细
	
	private Integer igGoodsCount;//库存
	private Integer igLimitCount;//限购数量
	private Long igEndTime;//有效期
	private BigDecimal igTransfee;//邮资
	
	//关联业务
	private List<ExchangeGoodsVoList>  exchangeGoodsVoList;

	public String getIgContent() {
		return igContent;
	}

	public void setIgContent(String igContent) {
		this.igContent = igContent;
	}
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getIgGoodsName() {
		return igGoodsName;
	}

	public void setIgGoodsName(String igGoodsName) {
		this.igGoodsName = igGoodsName;
	}

	public Integer getIgGoodsGoldNum() {
		return igGoodsGoldNum;
	}

	public void setIgGoodsGoldNum(Integer igGoodsGoldNum) {
		this.igGoodsGoldNum = igGoodsGoldNum;
	}

	public Integer getIgGoodsCount() {
		// A null stock reads as 0, so an unset stock looks the same to callers as a stock of zero.
		return this.igGoodsCount == null ? 0 : igGoodsCount;
	}

	public void setIgGoodsCount(Integer igGoodsCount) {
		this.igGoodsCount = igGoodsCount;
	}

	public Integer getIgLimitCount() {
		// Returns null when unset, unlike getIgGoodsCount, so check before unboxing into an int.
		return igLimitCount;
	}

	public void setIgLimitCount(Integer igLimitCount) {
		this.igLimitCount = igLimitCount;
	}

	public Long getIgEndTime() {
		return igEndTime;
	}

	public void setIgEndTime(Long igEndTime) {
		this.igEndTime = igEndTime;
	}

	public BigDecimal getIgTransfee() {
		// A missing postage yields a fresh 0.00 with scale 2 that is not stored; it is not
		// equals() to BigDecimal.ZERO, so compare amounts with compareTo.
		return igTransfee != null ? igTransfee : new BigDecimal("0.00");
	}

	public void setIgTransfee(BigDecimal igTransfee) {
		this.igTransfee = igTransfee;
	}

	/**
	 * The list holds items of this same class, so each entry can carry its own list in turn.
	 */
	public List<ExchangeGoodsVoList> getExchangeGoodsVoList() {
		return exchangeGoodsVoList;
	}

	public void setExchangeGoodsVoList(
			List<ExchangeGoodsVoList> exchangeGoodsVoList) {
		this.exchangeGoodsVoList = exchangeGoodsVoList;
	}

	
	
}
