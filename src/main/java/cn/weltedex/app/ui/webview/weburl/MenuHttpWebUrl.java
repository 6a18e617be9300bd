/*
 * Wraps an http or https address picked by MenuUrlUtils and returns it unchanged as the request
 * string.
 */
package cn.weltedex.app.ui.webview.weburl;

public class MenuHttpWebUrl extends BaseWebUrl {
    private String url;

    public MenuHttpWebUrl(String url) {
        this.url = url;
    }

    @Override
    public String requestUrl() {
        return this.url;
    }
}
