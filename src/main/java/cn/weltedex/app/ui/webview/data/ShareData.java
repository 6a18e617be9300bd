package cn.weltedex.app.ui.webview.data;

public class ShareData {

    /**
     * title : 标题
     * summary : 摘要
     * url : 链接
     * icon : 分享内容图标url
     * img_url : 直接发图用
     */

    public String title;
    public String summary;
    public String url;
    public String icon;
    public String img_url;
}
