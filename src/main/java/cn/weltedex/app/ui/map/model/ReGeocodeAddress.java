/*
 * Holds the result of turning a coordinate back into an address. It keeps the queried point, the
 * full address, and its administrative parts from province down to street number. It also keeps
 * the building, the business area and nearby places as PoiInfo. Every field is a plain reference
 * with a setter, and nothing is derived or checked, so any field the caller did not set stays
 * null.
 */
package cn.weltedex.app.ui.map.model;

import java.util.List;

/**
 * 逆地理编码结果
 */
public class ReGeocodeAddress {

    private MapLatLng latLng;

    private String address;

    private String building;

    private String province;

    private String city;

    private String cityCode;

    private String district;

    private String street;

    private String streetNumber;

    private String businessCircle;

    /**
     * The nearby places are stored as the reference passed to setPoiList.
     */
    private List<PoiInfo> poiList;

    public MapLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(MapLatLng latLng) {
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    /**
     * 商圈；检索结果不带商圈时为 null
     */
    public String getBusinessCircle() {
        return businessCircle;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }
}
