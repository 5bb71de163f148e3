/*
 * Wraps a list of CloudUserOpenViewVo entries and adds no other state; getCloudOpens returns null
 * until setCloudOpens is called.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的中奖商品
 */
public class CloudUserOpenVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 3324711520553650945L;

	private List<CloudUserOpenViewVo> cloudOpens;
	
	public List<CloudUserOpenViewVo> getCloudOpens() {
		return cloudOpens;
	}
	public void setCloudOpens(List<CloudUserOpenViewVo> cloudOpens) {
		this.cloudOpens = cloudOpens;
	}
	
	
}
