/*
 * Callback for a request, receiving the response string or a failure.
 */
package com.solratia.seller.base;

public interface IResponseResult {
	void onSuccess(String result);
	void onFail();
}
