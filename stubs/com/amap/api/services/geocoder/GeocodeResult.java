/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (address to point; the
 * app asks for none).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
