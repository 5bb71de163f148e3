/*
 * Callback for a file upload; MainUI implements both methods as empty.
 */
package com.solratia.seller.base;

public interface IUploadFileResponseResult {
	void onUploadFileSuccess(String result);

	void onUploadFileFail();
}
