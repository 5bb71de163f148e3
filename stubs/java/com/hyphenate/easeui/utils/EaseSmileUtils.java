// Stand-in for EaseUI 3.1.x (Hyphenate chat UI kit), written from this app's calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    /** The text as a Spannable; this stand-in has no emoticon images, so codes stay as written. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
