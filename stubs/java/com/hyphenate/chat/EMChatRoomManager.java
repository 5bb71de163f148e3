// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The chat rooms known on this device; with no server, only those added here. */
public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new ConcurrentHashMap<String, EMChatRoom>();

    EMChatRoomManager() {
    }

    /** The room with this id, or null when it is unknown. */
    public EMChatRoom getChatRoom(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    public void addChatRoom(EMChatRoom room) {
        rooms.put(room.getId(), room);
    }
}
