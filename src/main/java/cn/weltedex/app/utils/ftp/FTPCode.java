/*
 * String codes that FTPConnect puts into exception messages and passes to callbacks to say which
 * FTP step failed; CODE_SUCCESS is "0".
 */
package cn.weltedex.app.utils.ftp;

public class FTPCode {
    /**
     * getFilesFrom compares its status code with this value. copyFileToJson and copyFileToLocal
     * also pass this value to onError when they fail.
     */
    public static final String CODE_SUCCESS = "0";
    //ERROR_代表异常code
    public static final String ERROR_PARAM            = "ERROR_PARAM";
    public static final String ERROR_CONNECT          = "ERROR_CONNECT";
    public static final String ERROR_CONFIG           = "ERROR_CONFIG";
    public static final String ERROR_CONFIG_FILE_TYPE = "ERROR_CONFIG_FILE_TYPE";
    public static final String ERROR_LOGIN            = "ERROR_LOGIN";
    public static final String ERROR_FILE_LIST        = "ERROR_FILE_LIST";
    public static final String ERROR_FILE_NOT_EXIST   = "ERROR_FILE_NOT_EXIST";
    public static final String ERROR_FILE_COPY        = "ERROR_FILE_COPY";
    public static final String ERROR_CLOSE_CONNECT    = "ERROR_CLOSE_CONNECT";
    public static final String ERROR_SEND_COMMAND     = "ERROR_SEND_COMMAND";//使用makeDirectory(arg)方法发送命令时出现IO异常，会抛出此异常。
    /**
     * Unlike the ERROR_ entries above, this value is numeric text, not its own name.
     */
    public static final String ERROR_OTHER            = "-1000";
}
