// Stand-in for the LeCloud SDK's log helper com.le.utils.common.e, written from this app's calls.
package com.le.utils.common;

import android.util.Log;

public class e {
    /** Debug log. */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
