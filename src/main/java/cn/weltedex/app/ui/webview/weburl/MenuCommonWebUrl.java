/*
 * Holds a slash-prefixed menu path, as sorted by MenuUrlUtils, and returns it unchanged from
 * requestUrl.
 */
package cn.weltedex.app.ui.webview.weburl;

public class MenuCommonWebUrl extends BaseWebUrl {
    private String functionUrl;

    public MenuCommonWebUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    @Override
    public String requestUrl() {
        return functionUrl;
    }
}
