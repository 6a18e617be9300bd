/*
 * Stand-in for AMap search's com.amap.api.services.core.AMapException: a failed search request.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
