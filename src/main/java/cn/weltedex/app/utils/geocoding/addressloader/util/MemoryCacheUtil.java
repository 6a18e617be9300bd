package cn.weltedex.app.utils.geocoding.addressloader.util;

import java.util.Locale;

import cn.weltedex.app.utils.CoordinateType;

/**
 * Memory cache keys of addresses.
 */
public final class MemoryCacheUtil {

    private MemoryCacheUtil() {
    }

    /**
     * Key of the coordinate (rounded to 5 decimals, about one metre) and its type, e.g.
     * "39.90870_116.39750_WGS84_LL". The type is part of the key because it decides both the
     * coordinate system and the address format.
     */
    public static String generateKey(double lat, double lng, CoordinateType coordinateType) {
        return String.format(Locale.ENGLISH, "%.5f_%.5f_%s", lat, lng, coordinateType.getName());
    }
}
