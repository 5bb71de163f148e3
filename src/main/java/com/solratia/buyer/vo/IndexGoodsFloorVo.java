/*
 * Describes one floor of the index page: a current-floor marker, a floor name, a sequence number
 * and its GoodsVoList items. Sequence reads as 0 and floorName as an empty string when unset.
 * currentFloor and the item list may come back null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IndexGoodsFloorVo extends BaseVo implements Serializable {

	/**
	 * Fixed version id, so serialized floors stay readable as long as this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = -732341989133707349L;
	
	private String currentFloor;
	private String floorName;
	private Integer sequence;
	private List<GoodsVoList> goodsVoList;
	
	public Integer getSequence() {
            // A null sequence reads as 0, so callers can unbox or compare it directly.
            if(sequence==null){
                return 0;
            }
            return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getCurrentFloor() {
		return currentFloor;
	}

	public void setCurrentFloor(String currentFloor) {
		this.currentFloor = currentFloor;
	}

	public String getFloorName() {
		// Both null and empty names come back as "".
		return TextUtils.isEmpty(floorName) ? "" : floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public List<GoodsVoList> getGoodsVoList() {
		return goodsVoList;
	}

	public void setGoodsVoList(List<GoodsVoList> goodsVoList) {
		this.goodsVoList = goodsVoList;
	}

}
