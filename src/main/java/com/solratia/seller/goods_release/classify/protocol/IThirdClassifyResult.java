/*
 * Callbacks for the third-level category request: raw reply or failure.
 */
package com.solratia.seller.goods_release.classify.protocol;

/** 请求三级分类的接口*/
public interface IThirdClassifyResult {
	public void onThirdFail();
	public void onThirdSuccess(String result);
}
