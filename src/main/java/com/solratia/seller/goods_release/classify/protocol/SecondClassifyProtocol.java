/*
 * Binds the second-level category request to its callback. The base protocol sends it, and the
 * success body or a failure is forwarded to onSecondSuccess or onSecondFail.
 */
package com.solratia.seller.goods_release.classify.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

public class SecondClassifyProtocol extends BaseProtocol{

	private ISecondClassifyResult mISecondClassifyResult;
	
	
	public SecondClassifyProtocol(String api, Map<String, Object> map, ISecondClassifyResult iSecondClassifyResult) {
		super(api, map);
		mISecondClassifyResult = iSecondClassifyResult;
	}

	@Override
	protected void onSuccess(String result) {
		mISecondClassifyResult.onSecondSuccess(result);
	}

	@Override
	protected void onFail() {
		mISecondClassifyResult.onSecondFail();
	}

}
