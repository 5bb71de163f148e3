// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client. There is no server: login succeeds for any non-empty user name and password
 * and then reports "connected"; callbacks arrive on the main thread.
 */
public class EMClient {
    /** Error code given for an empty user name or password. */
    public static final int ERROR_INVALID_ACCOUNT = 101;

    private static final EMClient INSTANCE = new EMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    if (callback != null) {
                        callback.onError(ERROR_INVALID_ACCOUNT, "user name or password is empty");
                    }
                    return;
                }
                currentUser = username;
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    /** Signs out and forgets the signed-in user's conversations. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
        return 0;
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }
}
