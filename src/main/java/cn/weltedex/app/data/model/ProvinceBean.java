/*
 * Serializable province record with a name, an acronym, a py field, a province code and its list
 * of CityBean cities.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProvinceBean implements Serializable {
    public String    province;
    public String acronym;
    public String    py;
    public String    province_code;
    public ArrayList<CityBean> citys;
}
