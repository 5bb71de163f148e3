// Stand-in for the camera helper of the LeCloud publisher (com.a.a.a.f), written from CameraConfigurator's calls.
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

/** Camera helper: leaves the camera's own settings as they are. */
public class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    /** The preview settings for the camera's parameters and pixel format. */
    public e a(Context context, Camera.Parameters parameters, int pixelFormat) {
        return new e(pixelFormat);
    }

    /** Would fit the camera to the activity's screen orientation; the stand-in changes nothing. */
    public void a(Activity activity, Camera camera, int pixelFormat) {
    }
}
