/*
 * BaseProtocol subclass that forwards each request outcome, either success with its result string
 * or failure, to the IResponseResult supplied at construction.
 */
package com.solratia.seller.base;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

public class CommonProtocol extends BaseProtocol {

	private IResponseResult mIResponseResult;

	public CommonProtocol(String str, Map<String, Object> map, IResponseResult iResponseResult) {
		super(str, map);
		mIResponseResult = iResponseResult;
	}

	@Override
	protected void onSuccess(String result) {
		mIResponseResult.onSuccess(result);
	}

	@Override
	protected void onFail() {
		mIResponseResult.onFail();
	}
}
