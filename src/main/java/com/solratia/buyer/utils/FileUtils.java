package com.solratia.buyer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类: images the app saves (the startup picture, pictures to upload) go to one folder,
 * "icon", under the app's external files folder, or under its cache folder without a card.
 */
public class FileUtils {
	private static final String ICON_DIR = "icon";

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The image folder's path, created if missing.
	 */
	public static String getIconDir() {
		Context context = UIUtils.getContext();
		File root = null;
		if (isSDCardAvailable()) {
			root = context.getExternalFilesDir(null);
		}
		if (root == null) {
			root = context.getCacheDir();
		}
		File dir = new File(root, ICON_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Saves the bitmap as JPEG under the image folder; the file, or null if it could not be saved.
	 */
	public static File saveBitmapToJPEG(Bitmap bitmap, String fileName) {
		return saveBitmap(bitmap, fileName, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * Saves the bitmap as PNG under the image folder; the file, or null if it could not be saved.
	 */
	public static File saveBitmapToPNG(Bitmap bitmap, String fileName) {
		return saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG);
	}

	private static File saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
		if (bitmap == null || fileName == null) {
			return null;
		}
		File file = new File(getIconDir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(format, 100, out)) {
				return null;
			}
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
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
}
