package cn.weltedex.app.utils.ftp;

import android.text.TextUtils;

import cn.weltedex.app.ui.cloud.model.CloudItem;

/**
 * One file listed on the device over FTP. The date and time shown come from the device's file
 * name ("F_20201231_235959.mp4", see CloudItem), or from the listing time when the name has none.
 */
public class FileBean extends CloudItem {

    private String name;
    private String path;    //设备上的路径
    private long size;      //字节
    private long time;      //秒
    private int type;       //1 图片  2 视频
    private int cam;
    private String address;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPicture() {
        return type == 1;
    }

    public boolean isVideo() {
        return type == 2;
    }

    public boolean isNameAvailable() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim());
    }

    @Override
    public int getCam() {
        return cam;
    }

    @Override
    public void setCam(int cam) {
        this.cam = cam;
    }

    @Override
    public String getDate() {
        return String.valueOf(time);
    }

    /**
     * In KB, as getTitleDesc divides it once more to show MB.
     */
    @Override
    public int getSize() {
        return (int) (size / 1024);
    }

    @Override
    public String getFileName() {
        return name;
    }

    /**
     * A listed file has no local copy of its own; downloads are found by file name in FileCache.
     */
    @Override
    public String getFileAddress() {
        return null;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }
}
