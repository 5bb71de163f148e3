/*
 * Shows the red-hall dialogs for a packet pickup: a success dialog with avatar, nickname, info
 * text and count, and a failure dialog whose action button passes its tap to a listener the caller
 * supplies. State is static: the last dialog shown, its context and the button listener sit in
 * fields that each show call replaces and that the shared dismiss listener clears together. One
 * shared click listener serves both the close and action buttons, forwards only the action button,
 * and then dismisses the dialog, which triggers that clearing.
 */
package com.solratia.buyer.redhall;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.ResourceUtils;
import com.solratia.buyer.utils.UIUtils;

/**
 * <p>
 * 功能描述:红包大厅领取结果弹出框的显示工具
 */
public class RedHallDialogHelper {

    /**
     * Static, so only the most recently shown dialog is held here and dismissed by clickListener.
     */
    private static Dialog dialog;// 系统的dialog
    private static Context mContext;// 上下文

    /**
     * <p>
     * 方法功能描述: 红包领取成功的推送后的dialog的UI设置
     * </p>
     */
    public static void showRedHallReceiveSuccessDialog(Context context, String avatarUri, String nickname,
            String info, int num) {
        // Kept only for the avatar image options; dismissListener sets it back to null.
        mContext = context;
        View view = View.inflate(context, R.layout.redhall_receive_success_dialog, null);
        ImageView mAvatar = (ImageView) view.findViewById(R.id.redhall_receive_success_usericon);
        ImageView mClose = (ImageView) view.findViewById(R.id.redhall_receive_success_close);
        TextView tvNickname = (TextView) view.findViewById(R.id.redhall_receive_fail_nickname);
        TextView mAdInfo = (TextView) view.findViewById(R.id.redhall_receive_success_info);
        TextView tvNum = (TextView) view.findViewById(R.id.redhall_receive_success_num);

        ImageLoadHelper.displayImage(avatarUri, mAvatar, ImageLoaderConfig.getCircleViewOption(mContext));
        tvNickname.setText(nickname);
        // A null or empty info falls back to the redPackage_message string resource.
        mAdInfo.setText(TextUtils.isEmpty(info) ? ResourceUtils.getResString(R.string.redPackage_message) : info);
        // The count is shown as its plain decimal text, e.g. 5 shows "5".
        tvNum.setText(String.valueOf(num));

        dialog = new Dialog(context, R.style.dimEnabledFullScreenDialog);
        // Touching outside does not close it; the close button, which dismisses through
        // clickListener, does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        dialog.show();
        // Set after show, and still fires when the dialog is dismissed later, so the static fields
        // are cleared after each dialog.
        dialog.setOnDismissListener(dismissListener);
        mClose.setOnClickListener(clickListener);

    }

    /**
     * <p>
     * 功能描述:对外提供显示弹出框布局。
     * 
     * @param context
     *            上下文
     * @param userIconUrl
     *            头像的url
     * @param nickname
     *            昵称
     * @param messege
     *            消息内容
     * @param btnText
     *            按钮内容
     * @param redId
     *            红包id
     * @param listener
     *            弹出框的可点击的接口对象
     */
    public static void showRedHallReceiveFailDialog(Context context, String userIconUrl, String nickname,
            String messege, String btnText, Long redId, RedHallDialogHelperBtnListener listener) {
        mContext = context;
        // Held in a static field until dismissListener clears it, so it is called only for taps on
        // this dialog's action button.
        btnListener = listener;
        View view = View.inflate(context, R.layout.redhall_receive_fail_dialog, null);
        ImageView mAvatar = (ImageView) view.findViewById(R.id.redhall_receive_fail_usericon);
        ImageView close = (ImageView) view.findViewById(R.id.redhall_receive_fail_close_btn);
        TextView tvNickname = (TextView) view.findViewById(R.id.redhall_receive_fail_nickname);
        TextView tvMessege = (TextView) view.findViewById(R.id.redhall_receive_fail_messege);
        TextView tvBtn = (TextView) view.findViewById(R.id.redhall_receive_fail_button);

        ImageLoadHelper.displayImage(userIconUrl, mAvatar, ImageLoaderConfig.getCircleViewOption(mContext));
        tvNickname.setText(nickname);
        tvMessege.setText(messege);
        tvBtn.setText(btnText);
        close.setOnClickListener(clickListener);

        dialog = new Dialog(context, R.style.dimEnabledFullScreenDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // 动态计算dialog的高度
        Window window = dialog.getWindow();
        // The height is computed before show so the window opens at the measured size.
        WindowManager.LayoutParams lp = window.getAttributes();
        // The view measures at its natural height. The window height is that plus dip2Px(48),
        // e.g. 600 + 96 = 696 when dip2Px(48) gives 96.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = view.getMeasuredHeight() + UIUtils.dip2Px(48);
        window.setAttributes(lp);

        dialog.show();
        dialog.setOnDismissListener(dismissListener);
        // The packet id rides on the button's tag, so the caller's listener can read it from the
        // view it receives; the Long may be null.
        tvBtn.setTag(redId);// 此处保存红包的id
        tvBtn.setOnClickListener(clickListener);

    }

    /**
     * 对dialog销毁的监听
     */
    private static DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dlog) {
            // Clearing all three drops the references to the dialog, the context and the caller's
            // listener once the dialog closes.
            dialog = null;
            mContext = null;
            btnListener = null;
        }
    };

    /**
     * 定义弹出框的可点击的按钮接口
     */
    public static interface RedHallDialogHelperBtnListener {
        void onRedHallDialogBtnListener(View v);
    }

    private static RedHallDialogHelperBtnListener btnListener;

    /**
     * 定义弹出框的可点击的按钮
     */
    private static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Only the action button reaches the caller's listener, which gets the button itself
            // with its redId tag; the close button takes the default branch.
            case R.id.redhall_receive_fail_button:
                if (btnListener != null) {
                    btnListener.onRedHallDialogBtnListener(v);
                }
                break;
            default:// 包含关闭按钮
                break;
            }

            // Every click, on either button, ends by dismissing the current dialog, which runs
            // dismissListener.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };
}
