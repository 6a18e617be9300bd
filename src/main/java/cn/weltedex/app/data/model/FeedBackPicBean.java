/*
 * Feedback picture entry with a type, TYPE_COMMON_PIC by default, and a url that starts as an
 * empty string.
 */
package cn.weltedex.app.data.model;

public class FeedBackPicBean {

    public static int TYPE_COMMON_PIC = 0;
    public static int TYPE_ADD = 1;

    //默认为普通图片
    public int type =TYPE_COMMON_PIC;

    //uri
    public String url ="";
}
