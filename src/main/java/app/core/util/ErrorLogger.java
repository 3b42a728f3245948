/*
 * Static helpers: one sends exceptions to Android's error log, the other hashes links with MD5 to
 * make cache keys.
 */
package app.core.util;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Exception ex) {
        // String.valueOf turns a missing message into the text "null", so an exception without a
        // message still logs.
        Log.e(TAG, String.valueOf(ex.getMessage()), ex);
    }

    /**
     * The key under which a link's thumbnail is cached: the MD5 of the link in lower-case hex.
     */
    public static String toCacheKey(String link) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(link.getBytes(Charset.forName("UTF-8")));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // The mask gives a value from 0 to 255 and %02x pads it to two digits, so -1
                // becomes ff and 10 becomes 0a; the 16 digest bytes give 32 characters.
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException ex) {
            // Java platforms must provide MD5, so this is not expected; it is rethrown unchecked
            // so callers need no catch.
            throw new IllegalStateException(ex);
        }
    }
}
