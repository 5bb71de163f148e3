/*
 * Wraps the list of IndexPhotoVoList entries on top of BaseVo; the getter returns the stored list
 * or null.
 */
package com.solratia.buyer.vo;

import java.util.List;

public class IndexPhotoVo extends BaseVo {

	private static final long serialVersionUID = -8155940010434931910L;

	private List<IndexPhotoVoList> indexPhotoVoList;

	public List<IndexPhotoVoList> getIndexPhotoVoList() {
		return indexPhotoVoList;
	}

	public void setIndexPhotoVoList(List<IndexPhotoVoList> indexPhotoVoList) {
		this.indexPhotoVoList = indexPhotoVoList;
	}

}
