// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
