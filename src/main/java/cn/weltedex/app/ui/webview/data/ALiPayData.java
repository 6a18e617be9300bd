/*
 * Plain holder with one public payment-data string and no behavior.
 */
package cn.weltedex.app.ui.webview.data;

public class ALiPayData {

    /**
     * pay_data : 阿里支付时的商贸信息
     */

    public String pay_data;
}
