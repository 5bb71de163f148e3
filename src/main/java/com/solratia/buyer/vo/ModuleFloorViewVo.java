/*
 * Describes one module floor: an id, a floor name, its ModuleGoodsViewVo goods and a list of
 * ModuleFloorNextViewVo entries. Only getFloorname substitutes a default, an empty string for a
 * null or empty name. id and both lists may be null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.util.List;

public class ModuleFloorViewVo extends BaseVo {

	/**
	 * Fixed version id used by Java serialization.
	 */
	private static final long serialVersionUID = -5142811682181377861L;

	private Integer id;
	private String floorname;
	private List<ModuleGoodsViewVo> goodsVos;
	private List<ModuleFloorNextViewVo> pros;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getFloorname() {
		// TextUtils.isEmpty covers both null and "", so this getter never returns null.
		return TextUtils.isEmpty(floorname) ? "" : floorname;
	}
	public void setFloorname(String floorname) {
		this.floorname = floorname;
	}
	public List<ModuleGoodsViewVo> getGoodsVos() {
		return goodsVos;
	}
	public void setGoodsVos(List<ModuleGoodsViewVo> goodsVos) {
		this.goodsVos = goodsVos;
	}
	public List<ModuleFloorNextViewVo> getPros() {
		return pros;
	}
	public void setPros(List<ModuleFloorNextViewVo> pros) {
		this.pros = pros;
	}
	
}
