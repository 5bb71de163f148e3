package com.solratia.buyer.base;

import java.io.File;

/**
 * The app under Robolectric (which picks a Test-prefixed Application by name): a phone gives the
 * app a native library folder, which Fresco's loader reads at start; the host gives none.
 */
public class TestBaseApplication extends BaseApplication {

	@Override
	public void onCreate() {
		File libs = new File(getFilesDir().getParentFile(), "lib");
		libs.mkdirs();
		getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
		super.onCreate();
	}
}
