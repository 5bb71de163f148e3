/*
 * Computes MD5 digests as lowercase hex strings, either of a string's bytes or of a whole input
 * stream, and returns null when the digest cannot be computed.
 */
package com.solratia.buyer.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * Md5计算的工具类
 */
public class MD5Utils {

    private static final String TAG = "MD5Utils";

    /**
     * 计算字符串的md5
     * @param string
     * @return
     */
    public static String encode(String string){
        MessageDigest digest;
        String md5 = null;
        try {
            // Algorithm names are not case-sensitive to MessageDigest, so "md5" and "MD5" give the
            // same digest.
            digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform's default charset, so non-ASCII text hashes by that
            // encoding.
            byte[] result = digest.digest(string.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                // Masking makes the byte unsigned: the byte -1 becomes 255 and then "ff".
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // Pads one-digit values, so 0x0a gives "0a" and every byte adds exactly two
                // characters, 32 in all.
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 传递一个文件的输入流,得到md5结果
     * @param is
     * @return
     */
    public static String encode(InputStream is){
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[8192];
            int byteCount;
            // A read that returns 0 or -1 ends the loop.
            while ((byteCount = is.read(bytes)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            byte[] digest = digester.digest();
            StringBuffer sb = new StringBuffer();
            for(byte b : digest){
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if(str.length() == 1){
                    sb.append("0");
                }
                sb.append(str);
            }
            return sb.toString();

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, success or failure, so the caller must not reuse
            // it.
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an exception was caught, since the success path returns earlier.
        return null;
    }
}
