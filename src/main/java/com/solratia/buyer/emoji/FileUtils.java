/*
 * Reads the bundled asset named emoji as UTF-8 text and returns its lines in order, one list entry
 * per line, or null when opening or reading the asset throws an IOException.
 */
package com.solratia.buyer.emoji;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读文件类
 * 
 */
public class FileUtils {
	public static List<String> getEmojiFile(Context context) {

		InputStream in = null;
		BufferedReader reader = null;
		try {
			ArrayList<String> list = new ArrayList<String>();
			in = context.getResources().getAssets().open("emoji");
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String str = null;
			while ((str = reader.readLine()) != null) {
				list.add(str);
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		// Reached only after an IOException, so callers must handle a null result.
		return null;
	}
}
