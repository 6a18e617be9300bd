/*
 * Plain holder with a URL string and a string target code.
 */
package cn.weltedex.app.ui.webview.data;

public class OpenHttpData {

    /**
     * target 0:当前webview 1:新开浏览器
     */

    public String url;
    public String target;
}
