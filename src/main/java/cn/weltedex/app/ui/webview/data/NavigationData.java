package cn.weltedex.app.ui.webview.data;

public class NavigationData {

    /**
     * lat : 纬度
     * lng : 经度
     * coord_type : 坐标类型，gcj02-国测局坐标，bd09-百度坐标
     */

    public double lat;
    public double lng;
    public String coord_type;


}
