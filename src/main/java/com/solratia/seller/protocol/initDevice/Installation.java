/*
 * Gives each install a stable text id. id() creates a file holding a random UUID if none exists,
 * reads it back and caches the text in a static field, so later calls skip the disk. Being
 * synchronized, it stops two threads in one process from both creating the file on first use.
 */
package com.solratia.seller.protocol.initDevice;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 安装标识: a random id made on first use and kept in the app's files folder, so it stays the
 * same until the app is reinstalled or its data cleared.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // Any failure to create or read the file is rethrown unchecked; sID stays null, so
                // the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        FileInputStream in = new FileInputStream(installation);
        try {
            // Sized from the file length; the loop repeats read until the buffer is full or the
            // stream ends, since one read may return fewer bytes than asked.
            byte[] bytes = new byte[(int) installation.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, so a file shorter than its reported length
            // gives a shorter id instead of trailing zero bytes.
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            // UUID.toString gives 36 ASCII characters, so the file holds 36 bytes.
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
