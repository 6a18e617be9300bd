/*
 * Plain holder with one public string code and no behavior.
 */
package cn.weltedex.app.ui.webview.data;

public class BlackCardExchangeData {

    /**
     * code : 兑换码
     */

    public String code;
}
