// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate;

/** Error codes handed to EMCallBack.onError. */
public class EMError {
    public static final int GENERAL_ERROR = 1;
}
