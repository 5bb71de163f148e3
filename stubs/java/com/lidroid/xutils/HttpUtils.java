// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Sends requests over HttpURLConnection on background threads; the callbacks run on the main thread.
 * GET puts the parameters into the query string, POST sends them url-encoded (UTF-8), or as
 * multipart/form-data when a file is among them.
 */
public class HttpUtils {
	private String responseTextCharset = "UTF-8";
	private int connectTimeout = 15 * 1000;
	private int readTimeout = 15 * 1000;

	/** Charset of response text whose Content-Type names none. */
	public HttpUtils configResponseTextCharset(String charset) {
		if (charset != null && charset.length() > 0) {
			responseTextCharset = charset;
		}
		return this;
	}

	/** Connect timeout in milliseconds. */
	public HttpUtils configTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	/** Read timeout in milliseconds. */
	public HttpUtils configSoTimeout(int timeout) {
		readTimeout = timeout;
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	/** The response text is handed to {@code callBack} as result. */
	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return new HttpHandler<T>(method, url, params, null, false, responseTextCharset, connectTimeout, readTimeout,
				callBack).start();
	}

	/**
	 * Saves the response of a GET to {@code target}, handed to {@code callBack} as result. With
	 * {@code autoResume} an existing file is continued by a Range request when the server allows it.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
		return new HttpHandler<File>(HttpMethod.GET, url, null, new File(target), autoResume, responseTextCharset,
				connectTimeout, readTimeout, callBack).start();
	}
}
