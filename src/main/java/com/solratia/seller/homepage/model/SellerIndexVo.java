package com.solratia.seller.homepage.model;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;

/**
 * @ClassName: SellerIndexVo 
 * @Description: 卖家首页的数据进行封装
 *
 */
public class SellerIndexVo extends BaseVo{
	
	/**
	 * Store home page figures. All fields are nullable boxed types. The count and score getters
	 * turn null into 0 or BigDecimal.ZERO. storeId, storeName, the logo fields and the two weekly
	 * order counts are returned exactly as stored.
	 */
	private String storeLogoName;//店铺logo名称
	private String storeLogoPath;//店铺logo路径
	/**
	 * Unlike the other counters, these two have no default in their getters. Unboxing an unset
	 * value to int throws NullPointerException.
	 */
	private Integer storeOrderAWeek;//本周店铺订单量
	private Integer storeOrderLastWeek;//上周店铺订单量
	
	private Integer noSignorder;//未签收订单
	private Long storeId;//店铺id
	
	private String storeName;//店铺名称
	
	private Integer storeCredit;//店铺等级 【用户等级】
	
	/**
	 * The three rating getters return BigDecimal.ZERO when unset. A store with no ratings
	 * therefore reads the same as one rated zero.
	 */
	private BigDecimal descriptionEvaluate;// 描叙相符评分 [三项评分]
	
	private BigDecimal serviceEvaluate;// 服务态度评分 [三项评分]
	
	private BigDecimal shipEvaluate;// 发货速度评分 [三项评分]
	
	private Integer todayOrder;// 今天订单
	
	private Integer dropShippingOrder;// 待发货订单
	
	private Integer yesterdayOrder;// 昨日订单
	
	private Integer newReview;// 新增评论
	
	private Integer receiptOrder;// 收货订单
	
	private Integer returnOrder;// 退货订单
	
	private Integer storeStatus;// 店铺状态
	
	private Integer storeVisitsAWeek;// 本周店铺访问量

	private Integer storeVisitsLastWeek;// 上周店铺访问量
	
	private Integer storeSalesAWeek;// 本周店铺销量
	
	private Integer storeSalesLastWeek;// 上周店铺销量

	private Integer onOfferGoods;// 出售中的商品
	
	private Integer soldOutGoods;// 仓库中的商品
	 
    private Integer violationGoods;//违规商品
	
	private Integer reportGoods;// 被举报商品

	private Integer businessOrder;// 交易中订单

	private Integer arrearageOrder;// 待付货款订单

	private Integer deliveredOrder;// 已发货订单
	
	private Integer evaluateOrder;// 待评价订单
	

	/**
	 * noSignorder
	 *
	 * @return  the noSignorder
	 */
	
	public Integer getNoSignorder() {
		// Null becomes 0, so unboxing the result never throws. The setter still stores null, and
		// toString prints the raw null.
		return noSignorder==null?0:noSignorder;
	}


	/**
	 * @param noSignorder the noSignorder to set
	 */
	
	public void setNoSignorder(Integer noSignorder) {
		this.noSignorder = noSignorder;
	}




	/**
	 * storeId
	 *
	 * @return  the storeId
	 */
	
	public Long getStoreId() {
		// No default is applied; the result is null until set.
		return storeId;
	}


	/**
	 * @param storeId the storeId to set
	 */
	
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}


	/**
	 * storeName
	 *
	 * @return  the storeName
	 */
	
	public String getStoreName() {
		return storeName;
	}


	/**
	 * @param storeName the storeName to set
	 */
	
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	

	/**
	 * storeCredit
	 *
	 * @return  the storeCredit
	 */
	
	public Integer getStoreCredit() {
		// Unset credit reads as level 0.
		return storeCredit==null?0:storeCredit;
	}


	/**
	 * @param storeCredit the storeCredit to set
	 */
	
	public void setStoreCredit(Integer storeCredit) {
		this.storeCredit = storeCredit;
	}


	/**
	 * descriptionEvaluate
	 *
	 * @return  the descriptionEvaluate
	 */
	
	public BigDecimal getDescriptionEvaluate() {
		// Callers can compare or add the result without a null check.
		return descriptionEvaluate==null?BigDecimal.ZERO:descriptionEvaluate;
	}


	/**
	 * @param descriptionEvaluate the descriptionEvaluate to set
	 */
	
	public void setDescriptionEvaluate(BigDecimal descriptionEvaluate) {
		this.descriptionEvaluate = descriptionEvaluate;
	}


	/**
	 * serviceEvaluate
	 *
	 * @return  the serviceEvaluate
	 */
	
	public BigDecimal getServiceEvaluate() {
		return serviceEvaluate==null?BigDecimal.ZERO:serviceEvaluate;
	}


	/**
	 * @param serviceEvaluate the serviceEvaluate to set
	 */
	
	public void setServiceEvaluate(BigDecimal serviceEvaluate) {
		this.serviceEvaluate = serviceEvaluate;
	}


	/**
	 * shipEvaluate
	 *
	 * @return  the shipEvaluate
	 */
	
	public BigDecimal getShipEvaluate() {
		return shipEvaluate==null?BigDecimal.ZERO:shipEvaluate;
	}


	/**
	 * @param shipEvaluate the shipEvaluate to set
	 */
	
	public void setShipEvaluate(BigDecimal shipEvaluate) {
		this.shipEvaluate = shipEvaluate;
	}


	/**
	 * todayOrder
	 *
	 * @return  the todayOrder
	 */
	
	public Integer getTodayOrder() {
		return todayOrder==null?0:todayOrder;
	}


	/**
	 * @param todayOrder the todayOrder to set
	 */
	
	public void setTodayOrder(Integer todayOrder) {
		this.todayOrder = todayOrder;
	}


	/**
	 * dropShippingOrder
	 *
	 * @return  the dropShippingOrder
	 */
	
	public Integer getDropShippingOrder() {
		return dropShippingOrder==null?0:dropShippingOrder;
	}


	/**
	 * @param dropShippingOrder the dropShippingOrder to set
	 */
	
	public void setDropShippingOrder(Integer dropShippingOrder) {
		this.dropShippingOrder = dropShippingOrder;
	}


	/**
	 * yesterdayOrder
	 *
	 * @return  the yesterdayOrder
	 */
	
	public Integer getYesterdayOrder() {
		return yesterdayOrder==null?0:yesterdayOrder;
	}


	/**
	 * @param yesterdayOrder the yesterdayOrder to set
	 */
	
	public void setYesterdayOrder(Integer yesterdayOrder) {
		this.yesterdayOrder = yesterdayOrder;
	}


	/**
	 * newReview
	 *
	 * @return  the newReview
	 */
	
	public Integer getNewReview() {
		return newReview==null?0:newReview;
	}


	/**
	 * @param newReview the newReview to set
	 */
	
	public void setNewReview(Integer newReview) {
		this.newReview = newReview;
	}


	/**
	 * receiptOrder
	 *
	 * @return  the receiptOrder
	 */
	
	public Integer getReceiptOrder() {
		return receiptOrder==null?0:receiptOrder;
	}


	/**
	 * @param receiptOrder the receiptOrder to set
	 */
	
	public void setReceiptOrder(Integer receiptOrder) {
		this.receiptOrder = receiptOrder;
	}


	/**
	 * returnOrder
	 *
	 * @return  the returnOrder
	 */
	
	public Integer getReturnOrder() {
		return returnOrder==null?0:returnOrder;
	}


	/**
	 * @param returnOrder the returnOrder to set
	 */
	
	public void setReturnOrder(Integer returnOrder) {
		this.returnOrder = returnOrder;
	}


	/**
	 * storeStatus
	 *
	 * @return  the storeStatus
	 */
	
	public Integer getStoreStatus() {
		// Unset status reads as 0, which cannot be told apart from a status value of 0 sent by the
		// server.
		return storeStatus==null?0:storeStatus;
	}


	/**
	 * @param storeStatus the storeStatus to set
	 */
	
	public void setStoreStatus(Integer storeStatus) {
		this.storeStatus = storeStatus;
	}


	/**
	 * storeVisitsAWeek
	 *
	 * @return  the storeVisitsAWeek
	 */
	
	public Integer getStoreVisitsAWeek() {
		return storeVisitsAWeek==null?0:storeVisitsAWeek;
	}


	/**
	 * @param storeVisitsAWeek the storeVisitsAWeek to set
	 */
	
	public void setStoreVisitsAWeek(Integer storeVisitsAWeek) {
		this.storeVisitsAWeek = storeVisitsAWeek;
	}


	/**
	 * storeVisitsLastWeek
	 *
	 * @return  the storeVisitsLastWeek
	 */
	
	public Integer getStoreVisitsLastWeek() {
		return storeVisitsLastWeek==null?0:storeVisitsLastWeek;
	}


	/**
	 * @param storeVisitsLastWeek the storeVisitsLastWeek to set
	 */
	
	public void setStoreVisitsLastWeek(Integer storeVisitsLastWeek) {
		this.storeVisitsLastWeek = storeVisitsLastWeek;
	}


	/**
	 * storeSalesAWeek
	 *
	 * @return  the storeSalesAWeek
	 */
	
	public Integer getStoreSalesAWeek() {
		return storeSalesAWeek==null?0:storeSalesAWeek;
	}


	/**
	 * @param storeSalesAWeek the storeSalesAWeek to set
	 */
	
	public void setStoreSalesAWeek(Integer storeSalesAWeek) {
		this.storeSalesAWeek = storeSalesAWeek;
	}


	/**
	 * storeSalesLastWeek
	 *
	 * @return  the storeSalesLastWeek
	 */
	
	public Integer getStoreSalesLastWeek() {
		return storeSalesLastWeek==null?0:storeSalesLastWeek;
	}


	/**
	 * @param storeSalesLastWeek the storeSalesLastWeek to set
	 */
	
	public void setStoreSalesLastWeek(Integer storeSalesLastWeek) {
		this.storeSalesLastWeek = storeSalesLastWeek;
	}


	/**
	 * onOfferGoods
	 *
	 * @return  the onOfferGoods
	 */
	
	public Integer getOnOfferGoods() {
		return onOfferGoods==null?0:onOfferGoods;
	}


	/**
	 * @param onOfferGoods the onOfferGoods to set
	 */
	
	public void setOnOfferGoods(Integer onOfferGoods) {
		this.onOfferGoods = onOfferGoods;
	}


	/**
	 * soldOutGoods
	 *
	 * @return  the soldOutGoods
	 */
	
	public Integer getSoldOutGoods() {
		return soldOutGoods==null?0:soldOutGoods;
	}


	/**
	 * @param soldOutGoods the soldOutGoods to set
	 */
	
	public void setSoldOutGoods(Integer soldOutGoods) {
		this.soldOutGoods = soldOutGoods;
	}


	

	/**
	 * violationGoods
	 *
	 * @return  the violationGoods
	 */
	
	public Integer getViolationGoods() {
		return violationGoods==null?0:violationGoods;
	}


	/**
	 * @param violationGoods the violationGoods to set
	 */
	
	public void setViolationGoods(Integer violationGoods) {
		this.violationGoods = violationGoods;
	}


	/**
	 * reportGoods
	 *
	 * @return  the reportGoods
	 */
	
	public Integer getReportGoods() {
		return reportGoods==null?0:reportGoods;
	}


	/**
	 * @param reportGoods the reportGoods to set
	 */
	
	public void setReportGoods(Integer reportGoods) {
		this.reportGoods = reportGoods;
	}


	/**
	 * businessOrder
	 *
	 * @return  the businessOrder
	 */
	
	public Integer getBusinessOrder() {
		return businessOrder==null?0:businessOrder;
	}


	/**
	 * @param businessOrder the businessOrder to set
	 */
	
	public void setBusinessOrder(Integer businessOrder) {
		this.businessOrder = businessOrder;
	}


	/**
	 * arrearageOrder
	 *
	 * @return  the arrearageOrder
	 */
	
	public Integer getArrearageOrder() {
		return arrearageOrder==null?0:arrearageOrder;
	}


	/**
	 * @param arrearageOrder the arrearageOrder to set
	 */
	
	public void setArrearageOrder(Integer arrearageOrder) {
		this.arrearageOrder = arrearageOrder;
	}


	/**
	 * deliveredOrder
	 *
	 * @return  the deliveredOrder
	 */
	
	public Integer getDeliveredOrder() {
		return deliveredOrder==null?0:deliveredOrder;
	}




	/**
	 * @param deliveredOrder the deliveredOrder to set
	 */
	
	public void setDeliveredOrder(Integer deliveredOrder) {
		this.deliveredOrder = deliveredOrder;
	}



	/**
	 * evaluateOrder
	 *
	 * @return  the evaluateOrder
	 */
	
	public Integer getEvaluateOrder() {
		return evaluateOrder==null?0:evaluateOrder;
	}


	/**
	 * @param evaluateOrder the evaluateOrder to set
	 */
	
	public void setEvaluateOrder(Integer evaluateOrder) {
		this.evaluateOrder = evaluateOrder;
	}







	/**
	 * storeOrderAWeek
	 *
	 * @return  the storeOrderAWeek
	 */
	
	public Integer getStoreOrderAWeek() {
		// Returned as stored, so the result is null when the server omitted it.
		return storeOrderAWeek;
	}


	/**
	 * @param storeOrderAWeek the storeOrderAWeek to set
	 */
	
	public void setStoreOrderAWeek(Integer storeOrderAWeek) {
		this.storeOrderAWeek = storeOrderAWeek;
	}


	/**
	 * storeOrderLastWeek
	 *
	 * @return  the storeOrderLastWeek
	 */
	
	public Integer getStoreOrderLastWeek() {
		// Same as storeOrderAWeek: there is no null default.
		return storeOrderLastWeek;
	}


	/**
	 * @param storeOrderLastWeek the storeOrderLastWeek to set
	 */
	
	public void setStoreOrderLastWeek(Integer storeOrderLastWeek) {
		this.storeOrderLastWeek = storeOrderLastWeek;
	}


	/**
	 * storeLogoName
	 *
	 * @return  the storeLogoName
	 */
	
	public String getStoreLogoName() {
		// May be null; no default is applied.
		return storeLogoName;
	}


	/**
	 * @param storeLogoName the storeLogoName to set
	 */
	
	public void setStoreLogoName(String storeLogoName) {
		this.storeLogoName = storeLogoName;
	}


	/**
	 * storeLogoPath
	 *
	 * @return  the storeLogoPath
	 */
	
	public String getStoreLogoPath() {
		return storeLogoPath;
	}


	/**
	 * @param storeLogoPath the storeLogoPath to set
	 */
	
	public void setStoreLogoPath(String storeLogoPath) {
		this.storeLogoPath = storeLogoPath;
	}


	@Override
	public String toString() {
		// Each counter appears twice, first as the raw field and then through its getter. An unset
		// counter therefore prints as "null" and then as 0. The output ends with the superclass
		// toString.
		return "SellerIndexVo [storeId=" + storeId + ", storeName=" + storeName
				+ ", storeCredit=" + storeCredit + ", descriptionEvaluate="
				+ descriptionEvaluate + ", serviceEvaluate=" + serviceEvaluate
				+ ", shipEvaluate=" + shipEvaluate + ", todayOrder="
				+ todayOrder + ", dropShippingOrder=" + dropShippingOrder
				+ ", yesterdayOrder=" + yesterdayOrder + ", newReview="
				+ newReview + ", receiptOrder=" + receiptOrder
				+ ", returnOrder=" + returnOrder + ", storeStatus="
				+ storeStatus + ", storeVisitsAWeek=" + storeVisitsAWeek
				+ ", storeVisitsLastWeek=" + storeVisitsLastWeek
				+ ", storeSalesAWeek=" + storeSalesAWeek
				+ ", storeSalesLastWeek=" + storeSalesLastWeek
				+ ", onOfferGoods=" + onOfferGoods + ", soldOutGoods="
				+ soldOutGoods + ", violationGoods=" + violationGoods
				+ ", reportGoods=" + reportGoods + ", businessOrder="
				+ businessOrder + ", arrearageOrder=" + arrearageOrder
				+ ", deliveredOrder=" + deliveredOrder + ", noSignorder="
				+ noSignorder + ", evaluateOrder=" + evaluateOrder
				+ ", getNoSignorder()=" + getNoSignorder() + ", getStoreId()="
				+ getStoreId() + ", getStoreName()=" + getStoreName()
				+ ", getStoreCredit()=" + getStoreCredit()
				+ ", getDescriptionEvaluate()=" + getDescriptionEvaluate()
				+ ", getServiceEvaluate()=" + getServiceEvaluate()
				+ ", getShipEvaluate()=" + getShipEvaluate()
				+ ", getTodayOrder()=" + getTodayOrder()
				+ ", getDropShippingOrder()=" + getDropShippingOrder()
				+ ", getYesterdayOrder()=" + getYesterdayOrder()
				+ ", getNewReview()=" + getNewReview()
				+ ", getReceiptOrder()=" + getReceiptOrder()
				+ ", getReturnOrder()=" + getReturnOrder()
				+ ", getStoreStatus()=" + getStoreStatus()
				+ ", getStoreVisitsAWeek()=" + getStoreVisitsAWeek()
				+ ", getStoreVisitsLastWeek()=" + getStoreVisitsLastWeek()
				+ ", getStoreSalesAWeek()=" + getStoreSalesAWeek()
				+ ", getStoreSalesLastWeek()=" + getStoreSalesLastWeek()
				+ ", getOnOfferGoods()=" + getOnOfferGoods()
				+ ", getSoldOutGoods()=" + getSoldOutGoods()
				+ ", getViolationGoods()=" + getViolationGoods()
				+ ", getReportGoods()=" + getReportGoods()
				+ ", getBusinessOrder()=" + getBusinessOrder()
				+ ", getArrearageOrder()=" + getArrearageOrder()
				+ ", getDeliveredOrder()=" + getDeliveredOrder()
				+ ", getEvaluateOrder()=" + getEvaluateOrder()
				+ ", getResultMsg()=" + getResultMsg() + ", getReturnCode()="
				+ getReturnCode() + ", getSign()=" + "***"
				+ ", getSecretKey()=" + "***" + ", getTid()="
				+ getTid() + ", getUserId()=" + getUserId()
				+ ", getStartRow()=" + getStartRow() + ", getCountRows()="
				+ getCountRows() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}



}
