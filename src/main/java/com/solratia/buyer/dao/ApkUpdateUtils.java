package com.solratia.buyer.dao;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 版本更新：用系统 DownloadManager 下载安装包
 */
public class ApkUpdateUtils {

	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	/**
	 * 下载安装包
	 * <p>
	 * The download runs in the system DownloadManager with a notification titled title, which
	 * stays after completion so the user can tap it to install. The file goes to the app's own
	 * Downloads directory on external storage, under the last part of the url.
	 * 
	 * @param context
	 * @param url
	 *            安装包地址
	 * @param title
	 *            通知栏标题
	 * @return the DownloadManager id of the download
	 */
	public static long download(Context context, String url, String title) {
		Uri uri = Uri.parse(url);
		String fileName = uri.getLastPathSegment();
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		request.setDescription(fileName);
		request.setMimeType(APK_MIME_TYPE);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return downloadManager.enqueue(request);
	}
}
