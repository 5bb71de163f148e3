// Stand-in for EaseUI 3.1.x (Hyphenate chat UI kit), written from this app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    /** One-line summary of a message for lists and notifications: its text (messages are text only). */
    public static String getMessageDigest(EMMessage message, Context context) {
        return message == null || message.getText() == null ? "" : message.getText();
    }
}
