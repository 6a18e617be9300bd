package cn.weltedex.app.utils.geocoding.addressloader.util;

/**
 * Source the address was loaded from.
 */
public enum LoadedFrom {
    /** reverse geocoding service */
    NETWORK,
    /** memory cache, filled by another task for the same coordinate */
    MEMORY_CACHE
}
