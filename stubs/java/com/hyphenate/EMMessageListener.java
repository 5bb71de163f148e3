// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Message events of the chat manager (the 3.1.x callback set). */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
