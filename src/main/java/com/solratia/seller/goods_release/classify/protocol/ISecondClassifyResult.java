/*
 * Callbacks for the second-level category request: raw reply or failure.
 */
package com.solratia.seller.goods_release.classify.protocol;

/** 获取二级分类的接口*/
public interface ISecondClassifyResult {
	public void onSecondFail();
	public void onSecondSuccess(String result);
}
