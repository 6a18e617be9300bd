/*
 * Holds the message endpoints, filled in by initUrl(). Fetching and acknowledging messages are
 * built on hostMessage, while sending is built on hostAppServer, so changing only hostMessage
 * moves the first two and leaves sending where it was.
 */
package cn.weltedex.app.httpapi.url;

public class MessageAppServerUrl extends BaseServerUrl {

    /**
     * 获取助手回话
     */
    public static String MESSAGES_GET;

    /**
     * 确认消息已收到
     */
    public static String MESSAGES_GOT;


    /**
     * 发送消息
     */
    public static String MESSAGES_SEND;

    public static void initUrl() {

        /**
         * 获取助手回话
         */
        MESSAGES_GET = hostMessage + "/msg/msg_get";


        /**
         * 确认消息已收到
         */
        MESSAGES_GOT = hostMessage + "/msg/msg_got";


        /**
         * 发送消息
         */
        MESSAGES_SEND = hostAppServer + "/car/man/speak";

    }
}
