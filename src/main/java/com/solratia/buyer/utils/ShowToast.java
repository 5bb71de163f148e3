/*
 * Shows toasts through one static Toast, so a new message replaces the one on screen. Each show
 * method checks whether it is running on the thread named "main"; otherwise it posts the work with
 * UIUtils.postTaskSafely. cancle hides the current toast and clears the shared field.
 */
package com.solratia.buyer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solratia.buyer.R;

public class ShowToast {
	/**
	 * Shared by every method: show and showError cancel it before making a new one, while showHud
	 * reuses it.
	 */
	private static Toast toast;

	public static void show(final Context mContext, final String message) {
		if (toast != null) {
			cancle();
		}

		// The main thread is detected by its name. From any other thread (socket and network
		// callbacks, which pass the application context) the toast is posted to the main thread.
		if (Thread.currentThread().getName().equals("main")) {
			toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
			toast.show();
		} else {
			UIUtils.postTaskSafely(new Runnable() {
				public void run() {
					toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
					toast.show();
				}
			});
		}

	}

	/**
	 * 显示等待toast
	 * 
	 * @param mContext
	 * @param message
	 */
	public static void showLoading(final Context mContext, String message) {
		// The view is inflated on the calling thread before any posting; only the image is hidden.
		final View simpleHud = LayoutInflater.from(mContext).inflate(R.layout.simplehud, null);
		ImageView image = (ImageView) simpleHud.findViewById(R.id.simplehud_image);
		image.setVisibility(View.GONE);
		if (Thread.currentThread().getName().equals("main")) {
			showHud(mContext, simpleHud);
		} else {
			UIUtils.postTaskSafely(new Runnable() {
				public void run() {
					showHud(mContext, simpleHud);
				}
			});
		}

	}

	/**
	 * Unlike show, this does not cancel the current toast; it reuses it, swaps in the hud view and
	 * centres it.
	 */
	private static void showHud(Context mContext, View simpleHud) {
		if (toast == null) {
			toast = new Toast(mContext);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(simpleHud);
		toast.show();
	}

	/**
	 * toast显示错误信息
	 * 
	 * @param mContext
	 * @param message
	 *            如果为空显示：无返回错误信息
	 */
	public static void showError(final Context mContext, String message) {
		if (toast != null) {
			cancle();
		}
		// A null or empty message falls back to the default error text.
		final String text = TextUtils.isEmpty(message) ? "无返回错误信息" : message;
		if (Thread.currentThread().getName().equals("main")) {
			toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			UIUtils.postTaskSafely(new Runnable() {
				public void run() {
					toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
					toast.show();
				}
			});
		}
	}

	/**
	 * Nulling the field after cancel makes the next show or showHud create a fresh Toast.
	 */
	public static void cancle() {
		if (toast != null) {
			LogUtils.i("Cancle toast");
			toast.cancel();
			toast = null;
		}
	}

}
