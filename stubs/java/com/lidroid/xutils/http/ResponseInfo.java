// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.http;

/** Result of a successful request: the response text, or the downloaded file. */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
