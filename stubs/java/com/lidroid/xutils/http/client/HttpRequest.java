// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.http.client;

/** Holder of {@link HttpMethod}, the request methods HttpUtils sends. */
public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST
	}
}
