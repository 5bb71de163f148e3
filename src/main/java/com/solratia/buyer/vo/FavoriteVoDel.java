package com.solratia.buyer.vo;

/**
 * Request that removes favourites, ids comma separated.
 */
public class FavoriteVoDel extends BaseVo {

	private static final long serialVersionUID = -2558728272828424089L;

	private String ids;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
