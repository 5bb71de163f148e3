// Stand-in for the camera configuration holder of the LeCloud publisher (com.a.a.a.e), written from CameraConfigurator's calls.
package com.a.a.a;

/** The preview settings worked out for a camera. */
public class e {
    final int pixelFormat;

    e(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }
}
