/*
 * Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeAddress: the description of
 * a point. Parts that are not known are empty strings.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    String formatAddress = "";
    String province = "";
    String city = "";
    /**
     * GeocodeSearch.describe leaves this empty, where AMap's service reports the city's code.
     */
    String cityCode = "";
    String district = "";
    String building = "";
    StreetNumber streetNumber = new StreetNumber("", "");
    final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
