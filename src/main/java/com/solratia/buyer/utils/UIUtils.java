package com.solratia.buyer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.solratia.buyer.activity.LoadLocalHtmlActivity;
import com.solratia.buyer.base.BaseApplication;
import com.solratia.buyer.conf.Constants;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * UI相关的工具类: the application context and its resources, opening screens, picking and
 * cropping photos, sizes and number formats.
 */
public class UIUtils {

	private static Handler mainThreadHandler;

	public static Context getContext() {
		return BaseApplication.getInstance();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}

	public static String getString(int resId, Object... formatArgs) {
		return getResources().getString(resId, formatArgs);
	}

	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

	/**
	 * The device's id (Settings.Secure.ANDROID_ID), sent with the login.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Runs the task on the main thread: at once when called there, else posted.
	 */
	public static void postTaskSafely(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			getMainThreadHandler().post(task);
		}
	}

	private static synchronized Handler getMainThreadHandler() {
		if (mainThreadHandler == null) {
			mainThreadHandler = new Handler(Looper.getMainLooper());
		}
		return mainThreadHandler;
	}

	/*-------------------------------- 打开界面 --------------------------------*/

	public static void openActivity(Context context, Class<?> clazz) {
		openActivity(context, clazz, (Bundle) null);
	}

	public static void openActivity(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(context, intent);
	}

	/**
	 * Opens the screen with one extra.
	 */
	public static void openActivity(Context context, Class<?> clazz, String key, Serializable value) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		startActivity(context, intent);
	}

	/**
	 * Opens the screen with one extra.
	 */
	public static void openActivity(Context context, Class<?> clazz, String key, Parcelable value) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		startActivity(context, intent);
	}

	/**
	 * context must be an Activity: the result comes back to its onActivityResult.
	 */
	public static void openActivityForResult(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.putExtra(Constants.KEY_REQUEST_CODE, requestCode);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * context must be an Activity: the result comes back to its onActivityResult.
	 */
	public static void openActivityForResult(Context context, Class<?> clazz, String key, Serializable value, int requestCode) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(key, value);
		intent.putExtra(Constants.KEY_REQUEST_CODE, requestCode);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the web page screen with a title.
	 */
	public static void openLocalHtmlActivity(Context context, String title, String url) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("html_name", url);
		openActivity(context, LoadLocalHtmlActivity.class, bundle);
	}

	private static void startActivity(Context context, Intent intent) {
		// Started from the application context, the screen needs a task of its own.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/*-------------------------------- 图片 --------------------------------*/

	/**
	 * Asks whether to take a photo or pick one. The camera writes to
	 * Constants.PHOTO_FILE_NAME on external storage and answers cameraRequestCode; the gallery
	 * answers galleryRequestCode with the picked Uri as the result data.
	 */
	public static void openDialogForImage(int cameraRequestCode, int galleryRequestCode, Activity activity) {
		showImageDialog(cameraRequestCode, galleryRequestCode, activity, null);
	}

	/**
	 * As openDialogForImage(int, int, Activity), with the results going to the fragment.
	 */
	public static void openDialogForImage(int cameraRequestCode, int galleryRequestCode, Fragment fragment) {
		showImageDialog(cameraRequestCode, galleryRequestCode, fragment.getActivity(), fragment);
	}

	private static void showImageDialog(final int cameraRequestCode, final int galleryRequestCode,
			final Activity activity, final Fragment fragment) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							if (FileUtils.isSDCardAvailable()) {
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
										Environment.getExternalStorageDirectory(), Constants.PHOTO_FILE_NAME)));
							}
							startActivityForResult(intent, cameraRequestCode, activity, fragment);
						} else {
							startActivityForResult(galleryIntent(), galleryRequestCode, activity, fragment);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private static void startActivityForResult(Intent intent, int requestCode, Activity activity, Fragment fragment) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Opens the gallery; the picked image's Uri comes back as the result data.
	 */
	public static void selectFromGallery(int requestCode, Activity activity) {
		activity.startActivityForResult(galleryIntent(), requestCode);
	}

	private static Intent galleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * Square crop of the image; the cropped bitmap comes back in the result's "data" extra.
	 */
	public static void crop(Uri uri, int requestCode, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The share image as a local file: the loaded image at imageUrl (from the image loader's disk
	 * cache) saved as fileName in the app's image folder. Its path, or null when the image has
	 * not been loaded.
	 */
	public static String editShareImg(String imageUrl, String fileName) {
		File cache = ImageLoadHelper.getDiskCache(imageUrl);
		if (cache == null || !cache.exists()) {
			return null;
		}
		if (TextUtils.isEmpty(fileName)) {
			return cache.getAbsolutePath();
		}
		File file = FileUtils.saveBitmapToJPEG(BitmapFactory.decodeFile(cache.getAbsolutePath()), fileName);
		return file == null ? cache.getAbsolutePath() : file.getAbsolutePath();
	}

	/**
	 * The QR picture of a store (type 1) or a goods (type 2), on the image host.
	 */
	public static String getQRUrl(int type, Long id) {
		return "http://img.shop.example/qrcode/" + (type == 1 ? "store" : "goods") + "_" + id + ".png";
	}

	/*-------------------------------- 其他 --------------------------------*/

	/**
	 * Opens the dialler with the number filled in.
	 */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		startActivity(context, intent);
	}

	/**
	 * Opens a QQ chat with the number; a toast when QQ is not installed.
	 */
	public static void qqChat(Context context, String qq) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
		try {
			startActivity(context, intent);
		} catch (ActivityNotFoundException e) {
			ShowToast.show(context, "请先安装QQ");
		}
	}

	/**
	 * Strikes the text through (a former price).
	 */
	public static void setStrikeText(TextView textView) {
		textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	public static int dip2Px(float dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2Dp(float px) {
		return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * An amount with two decimals, e.g. 37.5 gives "37.50".
	 */
	public static String formatNumber(double number) {
		return String.format(Locale.US, "%.2f", number);
	}

	public static String formatNumber(BigDecimal number) {
		return number.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
