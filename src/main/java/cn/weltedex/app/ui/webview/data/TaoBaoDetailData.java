/*
 * Plain holder with two public strings, pid and url, and no behavior.
 */
package cn.weltedex.app.ui.webview.data;

public class TaoBaoDetailData {

    public String pid;
    public String url;
}
