/*
 * Callback for a file download, reporting the file name and result, or failure.
 */
package com.solratia.seller.base;

public interface IDownloadFileResponseResult {
	void onDownloadFileSuccess(String filename, String result);

	void onDownloadFileFail();
}
