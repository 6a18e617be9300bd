/*
 * Enumerates coordinate-system names, and each constant carries a string equal to its own
 * identifier; ofName maps a string back to its constant.
 */
package cn.weltedex.app.utils;

/**
 * 百度地图坐标系枚举
 * <p>
 */
public enum CoordinateType {
    /**
     * 百度地图坐标系
     **/
    BD09_LL("BD09_LL"),
    /**
     * 国际标准坐标系，google地图采用
     **/
    GCJ02_LL("GCJ02_LL"),
    /**
     * 正常gps坐标系
     **/
    WGS84_LL("WGS84_LL"),

    /**
     * 百度地图坐标系 路测点专用
     **/
    BD09_LL_STREET("BD09_LL_STREET"),
    /**
     * 国际标准坐标系，google地图采用，路测点专用
     **/
    GCJ02_LL_STREET("GCJ02_LL_STREET"),
    /**
     * 正常gps坐标系，路测点专用
     **/
    WGS84_LL_STREET("WGS84_LL_STREET"),
    /**
     * WGS84坐标系，比STREET更精细的数据，路测点专用
     **/
    WGS84_LL_DISTRICT_STREET("WGS84_LL_DISTRICT_STREET");

    private String mName;

    /**
     * 获取坐标系枚举
     *
     * @param name 坐标系名称
     */
    public static CoordinateType ofName(String name) {
        // Linear, case-sensitive scan; null or an unknown name such as "wgs84_ll" returns null
        // instead of throwing as valueOf would.
        if (name != null) {
            for(CoordinateType type : values()) {
                if(name.equals(type.getName())) {
                    return type;
                }
            }
        }
        return null;
    }

    CoordinateType(String name) {
        this.mName = name;
    }

    public String getName() {
        return this.mName;
    }
}
