/*
 * Binds the third-level category request to its callback. The base protocol sends it, and the
 * success body or a failure is forwarded to onThirdSuccess or onThirdFail.
 */
package com.solratia.seller.goods_release.classify.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

/** 获取三级协议*/
public class ThirdClassifyProtocol extends BaseProtocol {

	private IThirdClassifyResult mIThirdClassifyResult;
	
	public ThirdClassifyProtocol(String api, Map<String, Object> map, IThirdClassifyResult iThirdClassifyResult) {
		super(api, map);
		mIThirdClassifyResult = iThirdClassifyResult;
	}

	@Override
	protected void onSuccess(String result) {
		mIThirdClassifyResult.onThirdSuccess(result);
	}

	@Override
	protected void onFail() {
		mIThirdClassifyResult.onThirdFail();
	}

}
