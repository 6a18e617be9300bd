/*
 * Serializable plain record of a city's name, code, py string and a time value.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

public final class CityBean implements Serializable {

    public String city_name;
    public String city_code;
    public String py;
    public long time;
}
