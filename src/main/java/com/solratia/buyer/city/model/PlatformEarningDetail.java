package com.solratia.buyer.city.model;

import java.io.Serializable;

/**
 * Element of PartnerVo's platformEarningDetails list. No screen reads its contents, so it holds no
 * fields.
 */
public class PlatformEarningDetail implements Serializable {
	private static final long serialVersionUID = -3150742853626044790L;
}
