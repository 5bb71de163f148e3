// Stand-in for EaseUI 3.1.x (Hyphenate chat UI kit), written from this app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/** User display helpers; no user profiles are kept, so the user name stands for the nick. */
public class EaseUserUtils {
    /** No avatar is known for any user: the view keeps the image it already shows. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(username);
        }
    }
}
