/*
 * Carries the seller's shipping-fee template data for both a save request and a listing reply. The
 * outer object holds one template's flat fields plus a list of templates. Nested beans describe
 * each template and its per-city fee rows. AddFreightModelActivity fills the outer object, turns
 * its fee rows into text with TransInfoBean.toString, stores that text in transInfo, and reads the
 * server's result through BaseVo's return code. TransportTemplateListBean moves between screens as
 * a Serializable intent extra.
 */
package com.solratia.seller.logistics_management.model;

import com.solratia.buyer.vo.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取卖家运费模板信息接口返回对象
 */
public class TransportTemplateListVo extends BaseVo {
	/**
	 * Filled from the stored store_id preference before a save request.
	 */
	private Long storeId ;
	
	private String currentPage ;
	
	// 1 修改 2 添加
	private Integer operationType ;

	/**
	 * Set only when editing (operation type 1), from the template being edited; left null when
	 * adding.
	 */
	private Long transportTemplateId;

	/**
	 * Holds the fee rows as text rather than a list: the caller passes List.toString() of
	 * TransInfoBean items, giving text shaped like [{"city_id":"-1",...}].
	 */
	private String transInfo;
	
	private String transName;
	
	/**
	 * Express, mail and EMS act as flags; the add screen sets at most one of them to 1 and leaves
	 * the others null.
	 */
	private Integer transEms ;
	
	private Integer transExpress ;
	
	private Integer transMail ;
	
	/**
	 * Delivery time in hours, taken from the 24/48/72 spinner on the add screen.
	 */
	private Integer transTime;
	
	/**
	 * Pricing basis: 0 per piece, 1 by kilogram, 2 by cubic metre, as the add screen's radio
	 * buttons map it.
	 */
	private Integer transType;
	
	private Boolean deletestatus;
	
	/**
	 * Not set by the add screen's save request.
	 */
	private List<TransportTemplateListBean> transportTemplateList;

	public String getTransInfo() {
		return transInfo;
	}

	public void setTransInfo(String transInfo) {
		this.transInfo = transInfo;
	}

	public Integer getTransTime() {
		return transTime;
	}

	public void setTransTime(Integer transTime) {
		this.transTime = transTime;
	}

	public String getTransName() {
		return transName;
	}

	public void setTransName(String transName) {
		this.transName = transName;
	}

	public Integer getTransEms() {
		// Null reads as 0, so an unset flag counts as not chosen instead of failing when unboxed.
		return transEms == null ? 0 : transEms;
	}

	public void setTransEms(Integer transEms) {
		this.transEms = transEms;
	}

	public Integer getTransExpress() {
		return transExpress == null ? 0 : transExpress;
	}

	public void setTransExpress(Integer transExpress) {
		this.transExpress = transExpress;
	}

	public Integer getTransMail() {
		return transMail == null ? 0 : transMail;
	}

	public void setTransMail(Integer transMail) {
		this.transMail = transMail;
	}

	public Integer getTransType() {
		return transType;
	}

	public void setTransType(Integer transType) {
		this.transType = transType;
	}

	public Boolean getDeletestatus() {
		return deletestatus;
	}

	public void setDeletestatus(Boolean deletestatus) {
		this.deletestatus = deletestatus;
	}

	public Long getTransportTemplateId() {
		return transportTemplateId;
	}

	public void setTransportTemplateId(Long transportTemplateId) {
		this.transportTemplateId = transportTemplateId;
	}

	public Integer getOperationType() {
		return operationType;
	}

	public void setOperationType(Integer operationType) {
		this.operationType = operationType;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public List<TransportTemplateListBean> getTransportTemplateList() {
		return transportTemplateList;
	}

	public void setTransportTemplateList(List<TransportTemplateListBean> transportTemplateList) {
		this.transportTemplateList = transportTemplateList;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * One template as listed; it is Serializable so it can travel as an intent extra, which the
	 * edit screen reads under edit_freight_model_bean.
	 */
	public static class TransportTemplateListBean implements Serializable{

		private Long transportTemplateId;
		
		/**
		 * Label text that the edit screen compares against the three literal delivery-method
		 * labels to pick the matching radio button.
		 */
		private String expressType;
		
		private String transName;
		
		private Integer transTime;
		
		private Integer transType;
		
		/**
		 * Per-city fee rows; the edit screen reads only index 0, so it needs at least one entry.
		 */
		private List<TransInfoBean> transInfo;

		public Long getTransportTemplateId() {
			return transportTemplateId;
		}

		public void setTransportTemplateId(Long transportTemplateId) {
			this.transportTemplateId = transportTemplateId;
		}

		public String getExpressType() {
			return expressType;
		}

		public void setExpressType(String expressType) {
			this.expressType = expressType;
		}

		public String getTransName() {
			return transName;
		}

		public void setTransName(String transName) {
			this.transName = transName;
		}

		
		public Integer getTransTime() {
			// Null becomes 0, which matches none of the 24/48/72 spinner values, so the spinner
			// keeps its current position.
			return transTime == null ? 0 : transTime;
		}

		public void setTransTime(Integer transTime) {
			this.transTime = transTime;
		}

		public Integer getTransType() {
			// Null becomes 0, which the edit screen treats as per-piece pricing.
			return transType == null ? 0 : transType;
		}

		public void setTransType(Integer transType) {
			this.transType = transType;
		}

		public List<TransInfoBean> getTransInfo() {
			return transInfo;
		}

		public void setTransInfo(List<TransInfoBean> transInfo) {
			this.transInfo = transInfo;
		}
		
		/**
		 * One fee row holding a base quantity with its fee and an additional quantity with its
		 * extra fee, filled from the add screen's default and other fields; the primitives default
		 * to 0 when left unset.
		 */
		public static class TransInfoBean implements Serializable{

			private String city_id;
			
			private String city_name;
			
			private double trans_add_fee;
			
			private double trans_fee;
			
			private int trans_add_weight;
			
			private int trans_weight;

			@Override
			public String toString() {
				return "{" +
						"\"city_id\":" + "\"" + city_id + "\"" +
						",\"city_name\":" + "\"" + city_name + "\"" +
						",\"trans_add_fee\":" + trans_add_fee +
						",\"trans_fee\":" + trans_fee +
						",\"trans_add_weight\":" + trans_add_weight +
						",\"trans_weight\":" + trans_weight +
						'}';
			}

			public String getCity_id() {
				return city_id;
			}

			public void setCity_id(String city_id) {
				this.city_id = city_id;
			}

			public String getCity_name() {
				return city_name;
			}

			public void setCity_name(String city_name) {
				this.city_name = city_name;
			}

			public double getTrans_add_fee() {
				return trans_add_fee;
			}

			public void setTrans_add_fee(double trans_add_fee) {
				this.trans_add_fee = trans_add_fee;
			}

			public double getTrans_fee() {
				return trans_fee;
			}

			public void setTrans_fee(double trans_fee) {
				this.trans_fee = trans_fee;
			}

			public int getTrans_add_weight() {
				return trans_add_weight;
			}

			public void setTrans_add_weight(int trans_add_weight) {
				this.trans_add_weight = trans_add_weight;
			}

			public int getTrans_weight() {
				return trans_weight;
			}

			public void setTrans_weight(int trans_weight) {
				this.trans_weight = trans_weight;
			}
		}
	}

}
