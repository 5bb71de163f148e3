/*
 * Holds a list of photo entries for uploaded files; the field has package access, so same-package
 * code can read it without the getter.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;
import java.util.List;

public class UploadFilesVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = -4970207330055811564L;
	List<GoodsViewPhotoVoList> photoVoLists; 
	public List<GoodsViewPhotoVoList> getPhotoVoLists() {
		return photoVoLists;
	}
	public void setPhotoVoLists(List<GoodsViewPhotoVoList> photoVoLists) {
		this.photoVoLists = photoVoLists;
	}
}
