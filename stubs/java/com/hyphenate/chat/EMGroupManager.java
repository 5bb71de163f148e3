// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The groups known on this device; with no server, only those added here. */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();

    EMGroupManager() {
    }

    /** The group with this id, or null when it is unknown. */
    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public void addGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }
}
