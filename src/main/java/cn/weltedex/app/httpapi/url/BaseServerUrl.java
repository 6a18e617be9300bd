/*
 * Holds the hosts that the subclasses' initUrl methods join their endpoint paths onto.
 */
package cn.weltedex.app.httpapi.url;

/**
 * The hosts are public, non-final statics shared by every subclass rather than copied per class. A
 * host changed after an initUrl call only reaches that class's URLs once its initUrl runs again.
 */
public class BaseServerUrl {

    /**
     * 基础地址
     */
    public static String hostAppServer = "https://api.app.example";

    /**
     * 基础地址
     */
    public static String hostAppView = "https://html.app.example";

    /**
     * 消息服务地址
     */
    public static String hostMessage = "https://msg.app.example";
}
