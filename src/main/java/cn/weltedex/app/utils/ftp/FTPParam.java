/*
 * Holds the host, port and credentials that FTPConnect uses for every connection. It also holds
 * directory and file name values, which only the six-argument constructor sets.
 */
package cn.weltedex.app.utils.ftp;

import android.text.TextUtils;

public class FTPParam {
    private String hostName;
    private Integer serverPort;
    private String userName;
    private String password;
    private String dirpath;
    private String filename;


    /**
     * Leaves dirpath and filename null.
     */
    public FTPParam(String hostName, int serverPort, String userName, String password) {
        this.hostName = hostName;
        this.serverPort = serverPort;
        this.userName = userName;
        this.password = password;
    }

    public FTPParam(String hostName, int serverPort, String userName, String password, String dirpath, String filename) {
        this.hostName = hostName;
        this.serverPort = serverPort;
        this.userName = userName;
        this.password = password;
        this.dirpath = dirpath;
        this.filename = filename;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Both constructors set serverPort from an int, so this unboxing never sees null.
     */
    public int getServerPort() {
        return serverPort;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getDirpath() {
        return dirpath;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * The port is not checked, so a non-empty host, user and password pass even with port 0. A
     * null or "" in any of the three fails, and connect, login and copyFileToLocal turn that into
     * ERROR_PARAM.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(hostName) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
    }

    @Override
    public String toString() {
        return "FTPParam{" +
                "hostName='" + hostName + '\'' +
                ", serverPort=" + serverPort +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", dirpath='" + dirpath + '\'' +
                ", filename='" + filename + '\'' +
                '}';
    }
}
