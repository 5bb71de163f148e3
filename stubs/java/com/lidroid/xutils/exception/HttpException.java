// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.exception;

/** Failure of a request: an HTTP status of 300 or more (in the message) or the I/O error as cause. */
public class HttpException extends Exception {

	public HttpException(int code, String reason) {
		super("HTTP " + code + (reason == null ? "" : " " + reason));
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
