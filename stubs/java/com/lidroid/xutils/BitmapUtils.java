// The project's own stand-in replacement for xUtils 2, written from the app's calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images in ImageViews: a local file is decoded at once, an http(s) address is loaded on a
 * background thread. Decoded bitmaps are scaled down to the screen size and kept in a memory cache
 * shared by all instances, keyed by path, until {@link #clearCache()}.
 */
public class BitmapUtils {

	private static final LruCache<String, Bitmap> CACHE =
			new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "xutils-bitmap");
			thread.setDaemon(true);
			return thread;
		}
	});

	/** The path last asked for per view, so a late download does not cover a newer image. */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int maxSide;

	public BitmapUtils(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int side = Math.max(metrics.widthPixels, metrics.heightPixels);
		maxSide = side > 0 ? side : 1024;
	}

	/** Shows the image at {@code uri}, a file path or an http(s) address. */
	public void display(final ImageView view, final String uri) {
		if (view == null || uri == null) {
			return;
		}
		synchronized (PENDING) {
			PENDING.put(view, uri);
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
			Bitmap bitmap = decode(uri, null);
			if (bitmap != null) {
				CACHE.put(uri, bitmap);
				view.setImageBitmap(bitmap);
			}
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(null, download(uri));
				if (bitmap == null) {
					return;
				}
				CACHE.put(uri, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (PENDING) {
							if (!uri.equals(PENDING.get(view))) {
								return;
							}
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/** Forgets every cached bitmap, so files shown again are read anew. */
	public void clearCache() {
		CACHE.evictAll();
	}

	private static byte[] download(String address) {
		try {
			InputStream in = new URL(address).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Decodes the file at {@code path}, or else {@code data}, sampled down to about the screen size. */
	private Bitmap decode(String path, byte[] data) {
		if (path != null) {
			// read here: BitmapFactory.decodeFile's own close fails under Robolectric's native graphics on JDK 17
			try {
				data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
			} catch (IOException e) {
				return null;
			}
			path = null;
		}
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, data, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxSide || options.outHeight / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return decode(path, data, options);
	}

	private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
		return path != null ? BitmapFactory.decodeFile(path, options) : BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
