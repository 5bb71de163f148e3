// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Callbacks of a request, all called on the main thread. */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/** Progress of sending the body ({@code isUploading}) or of reading the response; {@code total} is -1 when unknown. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
