/*
 * Stand-in for the Android-repackaged Apache Commons Codec: hands on to commons-codec.
 */
package org.apache.android.commons.codec.binary;

public final class StringUtils {
    private StringUtils() {
    }

    public static byte[] getBytesUtf8(String string) {
        return org.apache.commons.codec.binary.StringUtils.getBytesUtf8(string);
    }
}
