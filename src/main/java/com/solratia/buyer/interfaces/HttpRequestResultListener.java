/*
 * Declares a single callback method that receives an Intent.
 */
package com.solratia.buyer.interfaces;

import android.content.Intent;

public interface HttpRequestResultListener {
	void setHttpRequestResultListener(Intent intent);
}
