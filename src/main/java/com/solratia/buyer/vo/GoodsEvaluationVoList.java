/*
 * Describes one evaluation: trueName, a description score, add time, spec, text, three image
 * strings, the seller reply and its time, the evaluation id and goods name. The getters for name,
 * spec and content turn null into "", the score defaults to 0.00 and addTime defaults to 0.
 * Images, reply fields, id and goodsName are returned unchanged.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 
 * Description:GoodsEvaluationVoList.java
 * 
 */
public class GoodsEvaluationVoList implements Serializable {
	private String trueName;

	private BigDecimal descriptionEvaluate; // 描述相符度评分

	private Long addTime;

	private String goodsSpec;// 规格

	private String evaluateInfo; // 评价内容

	private String evaImg1;

	private String evaImg2;

	private String evaImg3;
	
	private String  evaluateSellerInfo;
	
	private Long evaluateSellerTime;
	
	private Long evaluateId;
	
	private String goodsName;
	
	
	

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Long getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(Long evaluateId) {
		this.evaluateId = evaluateId;
	}

	public String getEvaluateSellerInfo() {
		return evaluateSellerInfo;
	}

	public void setEvaluateSellerInfo(String evaluateSellerInfo) {
		this.evaluateSellerInfo = evaluateSellerInfo;
	}

	public Long getEvaluateSellerTime() {
		return evaluateSellerTime;
	}

	public void setEvaluateSellerTime(Long evaluateSellerTime) {
		this.evaluateSellerTime = evaluateSellerTime;
	}

	public String getTrueName() {
		return TextUtils.isEmpty(trueName) ? "" : trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public Long getAddTime() {
		// The int 0 and the Long field unify to long in this conditional, so a null addTime comes
		// back as 0L rather than throwing.
		return addTime == null ? 0 : addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public BigDecimal getDescriptionEvaluate() {
		// A null score reads as new BigDecimal("0.00"), so an unset score prints with two decimal
		// places as 0.00.
		return descriptionEvaluate != null ? descriptionEvaluate: new BigDecimal("0.00");
	}

	public void setDescriptionEvaluate(BigDecimal descriptionEvaluate) {
		this.descriptionEvaluate = descriptionEvaluate;
	}

	public String getGoodsSpec() {
		return TextUtils.isEmpty(goodsSpec) ? "" : goodsSpec;
	}

	public void setGoodsSpec(String goodsSpec) {
		this.goodsSpec = goodsSpec;
	}

	public String getEvaluateInfo() {
		return TextUtils.isEmpty(evaluateInfo) ? "" : evaluateInfo;
	}

	public void setEvaluateInfo(String evaluateInfo) {
		this.evaluateInfo = evaluateInfo;
	}

	public String getEvaImg1() {
		// The image getters return null when unset, so callers must check each of evaImg1 to
		// evaImg3 before using it.
		return evaImg1;
	}

	public void setEvaImg1(String evaImg1) {
		this.evaImg1 = evaImg1;
	}

	public String getEvaImg2() {
		return evaImg2;
	}

	public void setEvaImg2(String evaImg2) {
		this.evaImg2 = evaImg2;
	}

	public String getEvaImg3() {
		return evaImg3;
	}

	public void setEvaImg3(String evaImg3) {
		this.evaImg3 = evaImg3;
	}

}
