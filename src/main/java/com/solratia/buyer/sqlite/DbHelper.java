package com.solratia.buyer.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 地区数据库帮助类
 * <p>
 * The province/city/district table solratia_area ships prebuilt in assets/solratia_area.db. The
 * constructor copies it into the app's database directory the first time; openDatabase then opens
 * that copy read-only, a new connection on every call, which the caller closes.
 */
public class DbHelper {

	private static final String TAG = "DbHelper";
	public static final String DB_NAME = "solratia_area.db";

	/** Path of the copied database; set by the first constructor call. */
	private static String sDbPath;

	public DbHelper(Context context) {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (!dbFile.exists()) {
			copyDatabase(context, dbFile);
		}
		if (dbFile.exists()) {
			sDbPath = dbFile.getPath();
		}
	}

	/**
	 * 打开地区数据库
	 * 
	 * @return a read-only connection, or null when no DbHelper has set the database up or it
	 *         cannot be opened
	 */
	public static SQLiteDatabase openDatabase() {
		if (sDbPath == null) {
			return null;
		}
		try {
			return SQLiteDatabase.openDatabase(sDbPath, null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			Log.e(TAG, "open " + sDbPath + " failed", e);
			return null;
		}
	}

	/**
	 * Copies the asset through a temporary file, so an interrupted copy never leaves a half
	 * database under the real name.
	 */
	private static void copyDatabase(Context context, File dbFile) {
		File dir = dbFile.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "cannot create " + dir);
			return;
		}
		File tmpFile = new File(dir, DB_NAME + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(DB_NAME);
			out = new FileOutputStream(tmpFile);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
			if (!tmpFile.renameTo(dbFile)) {
				Log.e(TAG, "cannot rename " + tmpFile + " to " + dbFile);
			}
		} catch (IOException e) {
			Log.e(TAG, "copy " + DB_NAME + " from assets failed", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			tmpFile.delete();
		}
	}
}
