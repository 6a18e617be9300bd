/*
 * Serializable supertype whose subclasses each supply one request string through requestUrl.
 */
package cn.weltedex.app.ui.webview.weburl;

import java.io.Serializable;

public abstract class BaseWebUrl implements Serializable {

    public abstract String requestUrl();

}
