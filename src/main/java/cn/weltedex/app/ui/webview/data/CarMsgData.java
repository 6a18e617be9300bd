/*
 * Plain holder with one public string cid and no behavior.
 */
package cn.weltedex.app.ui.webview.data;

public class CarMsgData {

    /**
     * cid : 车型id
     */

    public String cid;
}
