package com.solratia.buyer.city.model;

import java.io.Serializable;

/**
 * Element of PartnerVo's orderForms list. No screen reads its contents, so it holds no fields.
 */
public class OrderForm implements Serializable {
	private static final long serialVersionUID = 8016358046470311186L;
}
