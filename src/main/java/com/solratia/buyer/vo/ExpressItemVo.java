/*
 * Holds one tracking entry with kuaidinum, context and time, all kept as strings. Each getter
 * returns "" for null or empty values via TextUtils.isEmpty, so callers never receive null from
 * them.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class ExpressItemVo extends BaseVo implements Serializable {
	
	private static final long serialVersionUID = -7033615553296755406L;
	
	private String kuaidinum; //快递单号
    private String context; //内容描述
    private String time; //时间
	public String getKuaidinum() {
		return TextUtils.isEmpty(kuaidinum) ? "" : kuaidinum;
	}
	public void setKuaidinum(String kuaidinum) {
		this.kuaidinum = kuaidinum;
	}
	public String getContext() {
		return TextUtils.isEmpty(context) ? "" : context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getTime() {
		// The time stays text and is not parsed here, so it is returned exactly as set.
		return TextUtils.isEmpty(time) ? "" : time;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
