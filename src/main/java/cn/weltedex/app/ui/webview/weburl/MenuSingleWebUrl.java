/*
 * Holds a menu value that is neither http(s) nor slash-prefixed; getFunction and requestUrl both
 * return that same stored string.
 */
package cn.weltedex.app.ui.webview.weburl;

public class MenuSingleWebUrl extends BaseWebUrl {
    private String functionId;

    public MenuSingleWebUrl(String functionId) {
        this.functionId = functionId;
    }

    public String getFunction() {
        return this.functionId;
    }

    @Override
    public String requestUrl() {
        return functionId;
    }
}
