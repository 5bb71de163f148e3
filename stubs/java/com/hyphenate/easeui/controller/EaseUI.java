// Stand-in for EaseUI 3.1.x (Hyphenate chat UI kit), written from this app's calls.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

/** Entry point of the chat UI kit: holds the notifier once init has run. */
public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private EaseNotifier notifier;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Sets up the kit; returns whether it is ready (always, after the first call). */
    public synchronized boolean init(Context context, EMOptions options) {
        if (notifier == null) {
            notifier = new EaseNotifier(context.getApplicationContext());
        }
        return true;
    }

    /** The notifier, or null before init. */
    public EaseNotifier getNotifier() {
        return notifier;
    }

    /** Whether a chat screen of the kit is in front; this app shows none of the kit's screens. */
    public boolean hasForegroundActivies() {
        return false;
    }
}
