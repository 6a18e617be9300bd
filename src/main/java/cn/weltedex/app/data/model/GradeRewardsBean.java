/*
 * Serializable reward row for one grade: icon, description, button text and url, a task code and
 * an int unlock value.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

public class GradeRewardsBean implements Serializable {

    public String icon;
    public String des;
    public String grade;
    public String btn;
    public String btnUrl;
    public int unlock;
    public String taskCode;
}
