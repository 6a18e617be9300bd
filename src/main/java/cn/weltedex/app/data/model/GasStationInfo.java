/*
 * Serializable record of one gas station: its name, logos, distance and coordinates, a link and an
 * address. It also carries three price strings, a factory code, and int type and condition codes
 * alongside a discount text.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

public class GasStationInfo implements Serializable{



    public String name;
    public String logoBig ;
    public String logoSmall ;
    public  double distance ;//距离
    public  double longitude ;//经度
    public   double latitude;//纬度
    public   String url ;//链接
    public   int factory;//1中石油2中石化
    public   String address;//地址
    public   String priceOfficial;//国标价
    public   String priceYfq ;//一口清价格
    public   String priceGun ;//加油枪价格
    public   int  type ;
    /**
     * 优惠信息
     */
    public String conText;
    /**
     * 优惠的标签
     */
    public int condition;

}
