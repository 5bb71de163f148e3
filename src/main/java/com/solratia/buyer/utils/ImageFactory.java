package com.solratia.buyer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩工具类（买家和卖家共用）
 * <p>
 * A picture is first decoded at a reduced size, so that it fits within MAX_WIDTH x MAX_HEIGHT
 * (the sample size halves it as often as needed), and then saved as JPEG at a falling quality
 * until it is at most MAX_SIZE_KB.
 */
public class ImageFactory {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;
	private static final int MAX_SIZE_KB = 100;

	/**
	 * 按比例和质量压缩本地图片
	 * 
	 * @param srcPath
	 *            图片路径
	 * @return the compressed picture, or null when the path is empty or not a picture
	 */
	public static Bitmap comp(String srcPath) {
		if (TextUtils.isEmpty(srcPath)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return null;
		}
		byte[] jpeg = compressImage(bitmap);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(jpeg));
	}

	/**
	 * 压缩图片（相册或相机返回的 Uri）并保存为 JPEG 文件
	 * 
	 * @return a new file in the app's cache directory (the caller deletes it after use), or null
	 *         when the picture cannot be read or the file cannot be written
	 */
	public static File compressPic(Context context, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeUri(context, uri, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = decodeUri(context, uri, options);
		if (bitmap == null) {
			return null;
		}
		byte[] jpeg = compressImage(bitmap);
		bitmap.recycle();
		File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(jpeg);
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Quality compression: starts at 100 and goes down by 10 until the JPEG is at most
	 * MAX_SIZE_KB, stopping at quality 10.
	 */
	private static byte[] compressImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return baos.toByteArray();
	}

	/**
	 * The power of two that brings width x height within MAX_WIDTH x MAX_HEIGHT (either way round).
	 */
	private static int sampleSize(int width, int height) {
		int longSide = Math.max(width, height);
		int shortSide = Math.min(width, height);
		int sampleSize = 1;
		while (longSide / sampleSize > MAX_HEIGHT || shortSide / sampleSize > MAX_WIDTH) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
