package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * One record of the cash assets list.
 */
public class AssetsCashReCordVo implements Serializable {

	private static final long serialVersionUID = -3639288467879034286L;

}
