/*
 * Binds the top-level category request to its callback. The base protocol sends it, and the
 * success body or a failure is forwarded to onFirstSuccess or onFirstFail.
 */
package com.solratia.seller.goods_release.classify.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

public class FirstClassifyProtocol extends BaseProtocol{

	private IFirstClassifyResult mIFirstClassifyResult;
	
	public FirstClassifyProtocol(String api, Map<String, Object> map, IFirstClassifyResult iFirstClassifyResult) {
		super(api, map);
		mIFirstClassifyResult = iFirstClassifyResult;
	}

	@Override
	protected void onSuccess(String result) {
		mIFirstClassifyResult.onFirstSuccess(result);
	}

	@Override
	protected void onFail() {
		mIFirstClassifyResult.onFirstFail();
	}

}
