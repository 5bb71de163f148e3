package com.solratia.buyer.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存工具类
 * <p>
 * Each cache entry is a text file in the app's cache directory: cacheDir/dirName/fileName.
 * saveDataForLocal writes the save time on the first line and the data after it, and is read with
 * getDataFromLocal(dirName, fileName, true), which drops the entry once CACHE_TIME has passed.
 * saveDataForLocal2 writes the data alone and is read with getDataFromLocal(dirName, fileName,
 * false). The string-list entries keep one string a line, oldest first.
 */
public class CacheUtils {

	private static final String CHARSET = "UTF-8";

	/** How long data saved by saveDataForLocal stays valid: one day. */
	public static final long CACHE_TIME = 24 * 60 * 60 * 1000L;

	/**
	 * 获取缓存文件
	 * 
	 * @param dirName
	 *            缓存目录名
	 * @param fileName
	 *            缓存文件名
	 * @return the file; it may not exist yet
	 */
	public static File getCacheFile(String dirName, String fileName) {
		File dir = new File(UIUtils.getContext().getCacheDir(), dirName);
		return new File(dir, fileName);
	}

	/**
	 * 保存带有时间的缓存数据，读取时用 getDataFromLocal(dirName, fileName, true)
	 */
	public static boolean saveDataForLocal(String dirName, String fileName, String data) {
		return write(getCacheFile(dirName, fileName), System.currentTimeMillis() + "\n" + data, false);
	}

	/**
	 * 保存不过期的缓存数据，读取时用 getDataFromLocal(dirName, fileName, false)
	 */
	public static boolean saveDataForLocal2(String dirName, String fileName, String data) {
		return write(getCacheFile(dirName, fileName), data, false);
	}

	/**
	 * 读取缓存数据
	 * 
	 * @param hasTime
	 *            true for data saved by saveDataForLocal: the first line is the save time, and
	 *            data older than CACHE_TIME counts as missing
	 * @return the data, or "" when there is none, it has expired or it cannot be read
	 */
	public static String getDataFromLocal(String dirName, String fileName, boolean hasTime) {
		List<String> lines = read(getCacheFile(dirName, fileName));
		if (lines == null || lines.isEmpty()) {
			return "";
		}
		int start = 0;
		if (hasTime) {
			try {
				long saveTime = Long.parseLong(lines.get(0).trim());
				if (System.currentTimeMillis() - saveTime > CACHE_TIME) {
					return "";
				}
			} catch (NumberFormatException e) {
				return "";
			}
			start = 1;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < lines.size(); i++) {
			if (i > start) {
				sb.append('\n');
			}
			sb.append(lines.get(i));
		}
		return sb.toString();
	}

	/**
	 * 读取字符串列表缓存
	 * 
	 * @return the saved strings, oldest first; null when nothing has been saved under this name
	 */
	public static List<String> getStringDataFromLocal(String dirName, String fileName) {
		return read(getCacheFile(dirName, fileName));
	}

	/**
	 * 在字符串列表缓存的末尾添加一条
	 * 
	 * @return whether it was written
	 */
	public static boolean saveStringDataToLocal(String dirName, String fileName, String data) {
		return write(getCacheFile(dirName, fileName), data + "\n", true);
	}

	private static boolean write(File file, String text, boolean append) {
		File dir = file.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), CHARSET));
			writer.write(text);
			writer.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return the file's lines, or null when it does not exist or cannot be read
	 */
	private static List<String> read(File file) {
		if (!file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), CHARSET));
			List<String> lines = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			return lines;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
