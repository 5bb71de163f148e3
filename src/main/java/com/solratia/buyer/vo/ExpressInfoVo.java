/*
 * Holds the shipping details of one order: order number, company name, shipCode, a receipt address
 * as AddressVoList and a list of ExpressItemVo entries. The three string getters return "" when
 * the value is null or empty, while the address and list getters may return null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ExpressInfoVo extends BaseVo implements Serializable {
	
	private static final long serialVersionUID = 2671960749895233423L;
	private String orderId;//订单号
	private String expressCompanyName;//公司名称
	private String shipCode;//物流编码
	private AddressVoList addressVo;//收货地址
	private List<ExpressItemVo> itemVos;//物流信息

	public String getOrderId() {
		return TextUtils.isEmpty(orderId) ? "" : orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public AddressVoList getAddressVo() {
		return addressVo;
	}

	public void setAddressVo(AddressVoList addressVo) {
		this.addressVo = addressVo;
	}
	
	public List<ExpressItemVo> getItemVos() {
		// Entries keep the order in which the list was set; nothing here sorts them.
		return itemVos;
	}

	public void setItemVos(List<ExpressItemVo> itemVos) {
		this.itemVos = itemVos;
	}

	public String getExpressCompanyName() {
		return TextUtils.isEmpty(expressCompanyName) ? "" : expressCompanyName;
	}

	public void setExpressCompanyName(String expressCompanyName) {
		this.expressCompanyName = expressCompanyName;
	}

	public String getShipCode() {
		return TextUtils.isEmpty(shipCode) ? "" : shipCode;
	}

	public void setShipCode(String shipCode) {
		this.shipCode = shipCode;
	}
	
}
