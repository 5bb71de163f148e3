/*
 * Callbacks for the top-level category request: raw reply or failure.
 */
package com.solratia.seller.goods_release.classify.protocol;

/** 获取一级分类的接口*/
public interface IFirstClassifyResult {
	public void onFirstFail();
	public void onFirstSuccess(String result);
}
