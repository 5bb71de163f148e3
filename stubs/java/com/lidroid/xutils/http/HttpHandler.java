// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One request started by {@link com.lidroid.xutils.HttpUtils}: runs on a background thread and hands
 * its outcome to the callback on the main thread. A cancelled request calls onCancelled and never
 * onSuccess or onFailure.
 */
public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	/** Shortest time between two onLoading calls, except the last one. */
	private static final long PROGRESS_INTERVAL_MS = 300;

	/**
	 * A cached pool starts a new thread whenever none is idle, so every queued request runs at
	 * once, whereas xUtils 2 runs its requests on a fixed pool of three threads.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "xutils-http");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final String charset;
	private final int connectTimeout;
	private final int readTimeout;
	private final RequestCallBack<T> callBack;

	private volatile State state = State.WAITING;
	private volatile HttpURLConnection connection;
	private long lastProgressTime;
	private long lastProgressValue = -1;

	/** Made by HttpUtils; {@code target} is the file of a download, null for a text response. */
	public HttpHandler(HttpMethod method, String url, RequestParams params, File target, boolean autoResume,
			String charset, int connectTimeout, int readTimeout, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.charset = charset;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.callBack = callBack;
	}

	/** Queues the request on the background threads. */
	public HttpHandler<T> start() {
		EXECUTOR.execute(this);
		return this;
	}

	public State getState() {
		return state;
	}

	/** Stops the request; onCancelled runs at once when called on the main thread. */
	public void cancel() {
		synchronized (this) {
			if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
				return;
			}
			state = State.CANCELLED;
		}
		final HttpURLConnection conn = connection;
		if (conn != null) {
			EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					conn.disconnect();
				}
			});
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onCancelled();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onCancelled();
				}
			});
		}
	}

	@Override
	public void run() {
		if (!moveTo(State.STARTED)) {
			return;
		}
		postUnlessCancelled(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		HttpURLConnection conn = null;
		try {
			String address = url;
			if (method == HttpMethod.GET && params != null && !params.textParams.isEmpty()) {
				address += (address.indexOf('?') < 0 ? "?" : "&") + formEncode(params.textParams);
			}
			// Each request is sent once here with no retry, unlike xUtils 2, whose HttpUtils
			// retries a failed request three times by default.
			conn = (HttpURLConnection) new URL(address).openConnection();
			connection = conn;
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(method.name());
			long resumeFrom = target != null && autoResume && target.isFile() ? target.length() : 0;
			if (resumeFrom > 0) {
				conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
			}
			if (!moveTo(State.LOADING)) {
				return;
			}
			if (method == HttpMethod.POST) {
				writeBody(conn);
			}
			int code = conn.getResponseCode();
			Object result;
			// A 416 on a resumed download counts as success with the file already on disk in this
			// stub, whereas xUtils 2 reports it through onFailure as an HttpException.
			if (target != null && resumeFrom > 0 && code == 416) {
				// The range starts at the end of the file: it is complete already.
				result = target;
			} else if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			} else if (target != null) {
				result = readToFile(conn, resumeFrom > 0 && code == HttpURLConnection.HTTP_PARTIAL ? resumeFrom : 0);
			} else {
				result = readText(conn);
			}
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			finish(State.SUCCESS, new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (HttpException e) {
			fail(e);
		} catch (IOException e) {
			if (state != State.CANCELLED) {
				fail(new HttpException(e));
			}
		} catch (RuntimeException e) {
			// e.g. a malformed address
			fail(new HttpException(e));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private synchronized boolean moveTo(State next) {
		if (state == State.CANCELLED) {
			return false;
		}
		state = next;
		return true;
	}

	private void postUnlessCancelled(final Runnable action) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (state != State.CANCELLED) {
					action.run();
				}
			}
		});
	}

	/** The outcome is settled on the main thread, so a cancel() there wins over a pending outcome. */
	private void finish(final State outcome, final Runnable action) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (HttpHandler.this) {
					if (state == State.CANCELLED) {
						return;
					}
					state = outcome;
				}
				action.run();
			}
		});
	}

	private void fail(final HttpException e) {
		finish(State.FAILURE, new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	private void progress(final long total, final long current, final boolean uploading, boolean last) {
		long now = System.currentTimeMillis();
		if (current == lastProgressValue || !last && now - lastProgressTime < PROGRESS_INTERVAL_MS) {
			return;
		}
		lastProgressTime = now;
		lastProgressValue = current;
		postUnlessCancelled(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, uploading);
			}
		});
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		List<Object> parts = new ArrayList<Object>();
		if (params == null || params.fileParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			parts.add(utf8(params == null ? "" : formEncode(params.textParams)));
		} else {
			String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (String[] param : params.textParams) {
				parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0]
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
						+ (param[1] == null ? "" : param[1]) + "\r\n"));
			}
			for (Object[] param : params.fileParams) {
				File file = (File) param[1];
				String type = URLConnection.guessContentTypeFromName(file.getName());
				parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0]
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n"));
				parts.add(file);
				parts.add(utf8("\r\n"));
			}
			parts.add(utf8("--" + boundary + "--\r\n"));
		}
		long total = 0;
		for (Object part : parts) {
			total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
		}
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		try {
			long sent = 0;
			byte[] buffer = new byte[8192];
			for (Object part : parts) {
				if (part instanceof byte[]) {
					out.write((byte[]) part);
					sent += ((byte[]) part).length;
					continue;
				}
				InputStream in = new FileInputStream((File) part);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						checkNotCancelled();
						out.write(buffer, 0, n);
						sent += n;
						progress(total, sent, true, false);
					}
				} finally {
					in.close();
				}
			}
			out.flush();
			progress(total, sent, true, true);
		} finally {
			out.close();
		}
	}

	private String readText(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(conn, out, 0);
		String textCharset = charset;
		String contentType = conn.getContentType();
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8) && part.length() > 8) {
					textCharset = part.substring(8).replace("\"", "");
				}
			}
		}
		try {
			return new String(out.toByteArray(), textCharset);
		} catch (UnsupportedEncodingException e) {
			return new String(out.toByteArray(), charset);
		}
	}

	private File readToFile(HttpURLConnection conn, long resumeFrom) throws IOException {
		File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		OutputStream out = new FileOutputStream(target, resumeFrom > 0);
		try {
			copy(conn, out, resumeFrom);
		} finally {
			out.close();
		}
		return target;
	}

	private void copy(HttpURLConnection conn, OutputStream out, long start) throws IOException {
		long length = conn.getContentLengthLong();
		long total = length < 0 ? -1 : start + length;
		long current = start;
		lastProgressValue = -1;
		byte[] buffer = new byte[8192];
		InputStream in = conn.getInputStream();
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				checkNotCancelled();
				out.write(buffer, 0, n);
				current += n;
				progress(total, current, false, false);
			}
		} finally {
			in.close();
		}
		progress(total, current, false, true);
	}

	private void checkNotCancelled() throws IOException {
		if (state == State.CANCELLED) {
			throw new IOException("cancelled");
		}
	}

	private static String formEncode(List<String[]> pairs) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] utf8(String s) throws UnsupportedEncodingException {
		return s.getBytes("UTF-8");
	}
}
