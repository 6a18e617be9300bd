/*
 * Flat record of one reverse-geocoded location, split into province, city, district, street,
 * street number, business area and full formatted address, with static helpers that build display
 * strings from those parts. createGeocodingAddressDO fills a record from a ReGeocodeAddress.
 * createAddress joins chosen parts, and createAddressByStreetDynamic picks the most specific
 * non-blank one.
 */
package cn.weltedex.app.utils.geocoding.addressloader;

import cn.weltedex.app.ui.map.model.ReGeocodeAddress;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.MyTextUtils;

/**
 * 地址数据实体
 */
public final class GeoCodingAddressDO {

    /**
     * 格式化地址组件
     */
    public enum FormatUnit {
        /**
         * 省
         */
        PROVINCE,
        /**
         * 市
         */
        CITY,
        /**
         * 区(县)
         */
        DISTRICT,
        /**
         * 道路
         */
        STREET,
        /**
         * 门牌号
         */
        STREET_NUMBER,
        /**
         * 商圈
         */
        BUSINESS,
        /**
         * 结构化地址信息
         */
        FORMATTED
    }


    public int id;

    public String locationKey;

    public double lat;

    public double lng;

    /**
     * Holds the name of a CoordinateType, not the enum itself.
     */
    public String coordinateType;

    public String addressProvince;

    public String addressCity;

    public String addressDistrict;

    public String addressStreet;

    public String addressStreetNumber;

    public String addressBusiness;

    public String addressFormatted;

    public long updateTime;

    /**
     * 通过{@link ReGeocodeAddress} 生成 {@link GeoCodingAddressDO} 对象
     *
     * @param lat     纬度
     * @param lng     经度
     * @param address 地址
     * @return {@link GeoCodingAddressDO} 对象
     */
    public static GeoCodingAddressDO createGeocodingAddressDO(double lat, double lng, ReGeocodeAddress address) {
        // Only the coordinates and address parts are set; id, locationKey and updateTime keep
        // their defaults.
        GeoCodingAddressDO addressDO = new GeoCodingAddressDO();
        addressDO.lat = lat;
        addressDO.lng = lng;
        // Always tagged BD09_LL, whatever datum the passed lat and lng were in.
        addressDO.coordinateType = CoordinateType.BD09_LL.getName();
        addressDO.addressProvince = address.getProvince(); // 省或直辖市
        addressDO.addressCity = address.getCity(); // 市或区
        addressDO.addressDistrict = address.getDistrict(); // 区
        addressDO.addressStreet = address.getStreet(); // 街道
        addressDO.addressStreetNumber = address.getStreetNumber(); // 门牌
        addressDO.addressBusiness = address.getBusinessCircle(); // 商圈
        addressDO.addressFormatted = address.getAddress(); // 全称
        return addressDO;
    }

    /**
     * 创建格式化复合组件地址信息
     *
     * @param addressDO {@link GeoCodingAddressDO}实体
     * @param units     待格式化组件
     * @return 生成格式化后地址信息
     */
    public static String createAddress(GeoCodingAddressDO addressDO, FormatUnit[] units) {
        String address = null;
        try {
            address = "";
            // A null addressDO, or null or empty units, gives an empty string. Parts are appended
            // in the order of units, with no separator and with repeats allowed, and a null part
            // is appended as the text null. Example: {CITY, STREET} with city "A" and street "B"
            // gives "AB".
            if (addressDO != null && units != null && units.length > 0) {
                for (FormatUnit unit : units) {
                    switch (unit) {
                        case PROVINCE:
                            address += addressDO.addressProvince;
                            break;
                        case CITY:
                            address += addressDO.addressCity;
                            break;
                        case DISTRICT:
                            address += addressDO.addressDistrict;
                            break;
                        case STREET:
                            address += addressDO.addressStreet;
                            break;
                        case STREET_NUMBER:
                            address += addressDO.addressStreetNumber;
                            break;
                        case BUSINESS:
                            address += addressDO.addressBusiness;
                            break;
                        case FORMATTED:
                            address += addressDO.addressFormatted;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // A null entry in units makes the switch throw; the exception is printed and the text
            // built so far is returned.
            e.printStackTrace();
        }
        return address;
    }


    /**
     * 创建基于街道信息的地址信息，若街道信息缺省，则向高端降低
     *
     * @param addressDO {@link GeoCodingAddressDO}实体
     * @return {@link String}
     */
    public static String createAddressByStreetDynamic(GeoCodingAddressDO addressDO) {
        String address = null;
        try {
            // Falls back from street to district, city, province and then formatted, stopping at
            // the first non-blank value: a blank street and district "X" give "X". The formatted
            // value is returned even if blank. A null addressDO throws, the exception is printed,
            // and null is returned.
            address = addressDO.addressStreet;
            if (MyTextUtils.isBlank(address)) {
                address = addressDO.addressDistrict;
                if (MyTextUtils.isBlank(address)) {
                    address = addressDO.addressCity;
                    if (MyTextUtils.isBlank(address)) {
                        address = addressDO.addressProvince;
                        if (MyTextUtils.isBlank(address)) {
                            address = addressDO.addressFormatted;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }
}
