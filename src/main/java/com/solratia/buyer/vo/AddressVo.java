/*
 * Response wrapper that carries a list of address entries on top of the shared BaseVo fields; the
 * list is returned as stored and may be null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class AddressVo extends BaseVo implements Serializable{

	private static final long serialVersionUID = -4983717300187167109L;
	
	private List<AddressVoList> addressVoList;

	public List<AddressVoList> getAddressVoList() {
		return addressVoList;
	}

	public void setAddressVoList(List<AddressVoList> addressVoList) {
		this.addressVoList = addressVoList;
	}


}
