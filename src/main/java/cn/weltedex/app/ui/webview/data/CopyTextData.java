/*
 * Plain holder with one public string of text and no behavior.
 */
package cn.weltedex.app.ui.webview.data;

public class CopyTextData {

    /**
     * txt : 复制文本
     */

    public String txt;
}
