/*
 * Wraps a list of system message records for serializable transfer; the getter hands back the
 * stored list reference, null until set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class SystemMsgRecordVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = -4970207330055811564L;
	private List<SystemMsgRecordVoList> systemMsgRecordVoList;

	public List<SystemMsgRecordVoList> getSystemMsgRecordVoList() {
		return systemMsgRecordVoList;
	}

	public void setSystemMsgRecordVoList(
			List<SystemMsgRecordVoList> systemMsgRecordVoList) {
		this.systemMsgRecordVoList = systemMsgRecordVoList;
	}
	
	
}
