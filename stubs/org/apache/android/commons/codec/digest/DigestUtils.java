/*
 * Stand-in for the Android-repackaged Apache Commons Codec: hands on to commons-codec.
 */
package org.apache.android.commons.codec.digest;

public final class DigestUtils {
    private DigestUtils() {
    }

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }

    public static String md5Hex(byte[] data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
