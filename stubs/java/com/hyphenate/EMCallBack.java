// Stand-in for the Hyphenate chat SDK 3.1.x: in-memory, written from this app's calls.
package com.hyphenate;

/** Result of an asynchronous call such as login; answered on the main thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
