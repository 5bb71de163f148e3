/*
 * Serializable pair of a Long id and a class name, used as one element of the list in
 * StoreclassVo. It has no logic, and both values are null until set.
 */
package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One store class.
 */
public class StoreclassListVo implements Serializable {

	private static final long serialVersionUID = 402249530478555977L;

	private Long id;
	private String classname;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
}
