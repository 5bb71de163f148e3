// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one user, group or chat room, oldest first. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversationType.GroupChat;
        }
        return chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
    }

    /** The other user's name, or the group/room id. */
    public String getUserName() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }
}
