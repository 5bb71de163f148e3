package com.solratia.buyer.activity.chat;

import android.content.Context;
import android.content.Intent;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.SolratiaNewsActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * 环信新消息通知的内容配置
 * <p>
 * The notification is titled with the app name, shows "sender: message", uses the launcher icon
 * and opens the message centre (SolratiaNewsActivity), where the conversation list is.
 */
public class EMNotificationConfig implements EaseNotifier.EaseNotificationInfoProvider {

    private Context mContext;

    public EMNotificationConfig(Context context) {
        // The application context is kept, since EMUtils holds this object for the whole process.
        mContext = context.getApplicationContext();
    }

    @Override
    public String getTitle(EMMessage message) {
        return mContext.getString(R.string.app_name);
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        return message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, mContext);
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return R.drawable.ic_launcher;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        Intent intent = new Intent(mContext, SolratiaNewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
