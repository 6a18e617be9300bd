/*
 * Serializable gift item with a category type, a status, a title and a description; type defaults
 * to TYPE_SECURITY.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

public class NewComerGiftBean implements Serializable {
    public static int TYPE_SECURITY=1 ;//安全健康
    public static int TYPE_CAR=2;//车联网
    public static int TYPE_HELP=3;//施救
    public static int TYPE_NOVICE=4;//新手小白
    public int type=TYPE_SECURITY;
    public int status;
    public String title;
    public String desc;
}
