package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One record of the gold assets list.
 */
public class AssetsReCordVo implements Serializable {

	private static final long serialVersionUID = -3128766775938701643L;

}
