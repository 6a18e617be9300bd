/*
 * Plain holder with one public string id and no behavior.
 */
package cn.weltedex.app.ui.webview.data;

public class HomeActivityData {

    /**
     * id : 活动id
     */

    public String id;
}
