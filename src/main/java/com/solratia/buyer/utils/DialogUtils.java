package com.solratia.buyer.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.solratia.buyer.view.CustomDialog;

/**
 * Shows one dialog at a time for its screen: a confirm dialog, a loading dialog or a dialog
 * around a custom view. dialogDismiss closes whichever is showing.
 */
public class DialogUtils {

	private Context context;
	private Dialog dialog;
	private OnConfirmListener onConfirmListener;
	private OnCancelClickListener onCancelClickListener;

	/**
	 * 确定按钮的回调
	 */
	public interface OnConfirmListener {
		void onConfirmClick(DialogInterface dialog, int which);
	}

	/**
	 * 取消按钮的回调
	 */
	public interface OnCancelClickListener {
		void onCancelClick();
	}

	public DialogUtils(Context context) {
		this.context = context;
	}

	public void setOnConfirmClickListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
		this.onCancelClickListener = onCancelClickListener;
	}

	/**
	 * 确定/取消对话框, with a title only.
	 */
	public void createDialog(String title) {
		createDialog("确定", "取消", title, null, null);
	}

	/**
	 * 确定/取消对话框
	 */
	public void createDialog(String title, String message) {
		createDialog("确定", "取消", title, message, null);
	}

	/**
	 * A dialog with the given button texts; an empty cancel text leaves only the confirm button.
	 * view, when not null, is shown below the message. Both buttons close the dialog; the
	 * listeners are read when a button is clicked, so they may be set after this call.
	 */
	public void createDialog(String confirmText, String cancelText, String title, String message, View view) {
		dialogDismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onConfirmListener != null) {
							onConfirmListener.onConfirmClick(dialog, which);
						}
					}
				});
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		if (view != null) {
			builder.setView(view);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (onCancelClickListener != null) {
						onCancelClickListener.onCancelClick();
					}
				}
			});
		}
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * 加载中对话框, not cancelable by touch outside.
	 */
	public void createLoadingDialog(String message) {
		dialogDismiss();
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		dialog = progressDialog;
		dialog.show();
	}

	/**
	 * A dialog holding the caller's view, which wires its own buttons.
	 */
	public CustomDialog createCustomViewDialog(View view) {
		dialogDismiss();
		CustomDialog customDialog = new CustomDialog(context, view);
		dialog = customDialog;
		customDialog.show();
		return customDialog;
	}

	public void dialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
