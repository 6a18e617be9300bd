/*
 * Holds the static FTP connection settings for the device, the folder and file-filter values for
 * each camera and recording type, and command strings sent over that connection. createConfig
 * formats the per-imei password into the shared static password, and getFTPPathWithPw then embeds
 * it, so the URL reflects the latest createConfig call.
 */
package cn.weltedex.app.ui.cloud.control;

import cn.weltedex.app.utils.ftp.FTPParam;

public class CloudFtpConfig {

    public static String hostname = "192.168.43.1";
    public static Integer port = 9898;

    static {
        // The system property app.mirror.ftp (host:port) points the app at another device address.
        String ftp = System.getProperty("app.mirror.ftp");
        // This runs after hostname and port get their defaults, since static initializers run in
        // text order. The text after the last ':' is the port: "cam.local:2121" gives hostname
        // "cam.local" and port 2121, while a value with no ':' or a non-numeric port throws during
        // class initialization.
        if (ftp != null) {
            hostname = ftp.substring(0, ftp.lastIndexOf(':'));
            port = Integer.valueOf(ftp.substring(ftp.lastIndexOf(':') + 1));
        }
    }
    public static String username = "dcim";
    public static String password = "dcim_%s";

    public static FTPParam createConfig(String imei) {
        // Reset the template first: the String.format below overwrites it, and a second call would
        // otherwise format a string with no %s, keeping the first imei's password.
        password = "dcim_%s";
        // For imei "123" the password becomes "dcim_123".
        password = String.format(password, imei);
        return new FTPParam(hostname, port, username, password);
    }

    public static int timeOut = 2;

    //格式
    public static String PATH_FORMAT_CAM_FONT = "F";
    public static String PATH_FORMAT_CAM_BAC = "B";
    public static String PATH_FORMAT_CAM_360 = "L";
    //普通录像
    public static String PATH_RECYCLER_VIDEO = "/VID_%s/";
    //拖移录像
    public static String PATH_DRAG_VIDEO = "/LOCK_%s/";
    //拖移拍照
    public static String PATH_DRAG_PHOTO = "/PIC_%s/";
    //行驶事件
    public static String PATH_DRIVING_VIDEO = "/LOCK_%s/";
    //驻车守护
    public static String PATH_STOP_VIDEO = "/LOCK_%s/";
    //报警事件
    public static String PATH_ALARM_VIDEO = "/LOCK_%s/";

    /**
     * Before any createConfig call this embeds the unformatted template.
     */
    public static String getFTPPathWithPw() {
        StringBuilder builder = new StringBuilder();
        builder.append("ftp://").append(username).append(":").append(password).append("@").append(hostname).append(":").append(port);
        return builder.toString();
    }

    public static String getFTPPath() {
        StringBuilder builder = new StringBuilder();
        builder.append("ftp://").append(hostname).append(":").append(port);
        return builder.toString();
    }

    public static String COMMAND_DRAG_VIDEO = "vftpapi:@mirror@capture";
    public static String COMMAND_GET_SETTING = "vftpapi:@mirror@getSet";
    public static String COMMAND_GET_SETTING_JSON = "/ftp_api/mirror/getSet/result.json";
    public static String COMMAND_SET_SETTING = "vftpapi:@mirror@set";


    /**
     * 前后360
     */
    public enum CamInfo {
        /**
         * type numbers the cameras 1 to 3, and path is the single-letter camera code.
         */
        CAM_FONT(PATH_FORMAT_CAM_FONT, 1), CAM_BAC(PATH_FORMAT_CAM_BAC, 2), CAM_360(PATH_FORMAT_CAM_360, 3);
        public String path;
        public int type;

        CamInfo(String path, int type) {
            this.path = path;
            this.type = type;
        }
    }

    public enum PathType {
        /**
         * Several types share the "/LOCK_%s/" folder and differ only by filter; types built with
         * the one-argument constructor leave filter null.
         */
        TYPE_RECYCLER_VIDEO(PATH_RECYCLER_VIDEO), TYPE_DRAG_VIDEO(PATH_DRAG_VIDEO, "[a-cp"), TYPE_DRAG_PHOTO(PATH_DRAG_PHOTO),
        TYPE_DRIVING_VIDEO(PATH_DRIVING_VIDEO, "[a-rc"), TYPE_STOP_VIDEO(PATH_STOP_VIDEO, "[a-sc"), TYPE_ALARM_VIDEO(PATH_ALARM_VIDEO, "[a-rs");
        public String path;
        public String filter;

        PathType(String path, String filter) {
            this.path = path;
            this.filter = filter;
        }

        PathType(String path) {
            this.path = path;
        }

    }
}
