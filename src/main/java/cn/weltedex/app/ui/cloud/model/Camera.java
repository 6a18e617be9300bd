/*
 * Holds a camera channel number and its URL, with constants for the three channels.
 */
package cn.weltedex.app.ui.cloud.model;

public class Camera {

    public static int CAM_1 = 1; //外部通道
    public static int CAM_2 = 2; //内部通道
    public static int CAM_3 = 3; //辅助通道

    public int id;
    public String url;

}
