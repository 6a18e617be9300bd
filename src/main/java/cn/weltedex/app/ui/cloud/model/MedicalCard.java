/*
 * Medical profile with free-text fields, an Integer sex code and a Long birthday. Every field is
 * null until assigned.
 */
package cn.weltedex.app.ui.cloud.model;

import java.io.Serializable;

public class MedicalCard implements Serializable {
    public String name;
    public String drug;
    public String height;
    public String weight;
    public Integer sex;  // 0 | 1
    public Long birthday;  //1970年1月1日至今为止的毫秒数
    public String bloodType;  //血型  A O B AB - +
    public String medicalCondition;   //病症
}
