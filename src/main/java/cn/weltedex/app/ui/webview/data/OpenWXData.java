package cn.weltedex.app.ui.webview.data;

public class OpenWXData {

    /**
     * txt : 要复制的微信号
     * toast : 引导语
     */

    public String txt;
    public String toast;
}
