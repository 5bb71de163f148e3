// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate.chat;

/** A text chat message. */
public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final Direct direct;
    private final String from;
    private final String to;
    private final String text;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status;
    private long msgTime = System.currentTimeMillis();
    private volatile boolean unread;

    private EMMessage(Direct direct, String from, String to, String text, Status status, boolean unread) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.text = text;
        this.status = status;
        this.unread = unread;
    }

    /** An outgoing text from the signed-in user to a user, group or chat room. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), to, content, Status.CREATE, false);
    }

    /** An incoming, unread text; to is the signed-in user, or the group/room id. */
    public static EMMessage createTxtReceiveMessage(String content, String from, String to) {
        return new EMMessage(Direct.RECEIVE, from, to, content, Status.SUCCESS, true);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The message text. */
    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The conversation the message belongs to: the other user, or the group/room id. */
    String conversationId() {
        return chatType != ChatType.Chat || direct == Direct.SEND ? to : from;
    }
}
