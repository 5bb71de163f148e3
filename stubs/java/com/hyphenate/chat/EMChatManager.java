// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the conversations in memory and tells the message listeners about received messages. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** A snapshot of the conversations, keyed by the other party's user name (or group/room id). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** Stores an outgoing message: it is sent when a user is signed in, and fails otherwise. */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMClient.getInstance().getCurrentUser() != null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        store(message);
    }

    /**
     * Where messages from the server arrive (there is no server; tests call this): stores them and
     * passes them to the listeners on the main thread.
     */
    public void receiveMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            store(message);
        }
        final List<EMMessage> received = Collections.unmodifiableList(new ArrayList<EMMessage>(messages));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(received);
                }
            }
        });
    }

    private synchronized void store(EMMessage message) {
        String id = message.conversationId();
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, EMConversation.typeOf(message.getChatType()));
            conversations.put(id, conversation);
        }
        conversation.add(message);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
