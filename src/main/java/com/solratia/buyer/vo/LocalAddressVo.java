/*
 * Serializable holder for one area row with an int id, a name and a level. Because _id and level
 * are primitives they read 0 until set, while areaName starts as null.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One area row of the local area database.
 */
public class LocalAddressVo implements Serializable {

	private static final long serialVersionUID = 972091554737870484L;

	private int _id;
	private String areaName;
	private int level; // 级别

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
