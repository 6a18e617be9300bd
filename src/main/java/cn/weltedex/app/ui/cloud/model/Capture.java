/*
 * Describes one captured photo or video file, which may be stored locally, in the cloud, or both.
 * It implements the CloudItem accessors over its public fields, so CloudItem's shared time and
 * title helpers can read it.
 */
package cn.weltedex.app.ui.cloud.model;

import cn.weltedex.app.utils.MyTextUtils;

import java.io.Serializable;

public class Capture extends CloudItem implements Serializable {

    public String id;
    public String filename;
    public int fsize;
    public String time;
    public int section;
    public int type;    //1 图片  2 视频
    public String address;  //文件在云服务器上的地址
    public String fileaddress; //手机地址

    public String lat, lng;
    public int cam;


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
        return time;
    }

    @Override
    public int getSize() {
        return fsize;
    }

    public boolean isVideo() {
        // Only type 2 counts as video, so 1 and any other value, including the default 0, read as
        // not video.
        return type == 2;
    }

    public boolean isUpload() {
        // A non-blank cloud address marks the file as uploaded. Setting it through setAddress
        // flips this result.
        return MyTextUtils.isNotBlank(address);
    }

    @Override
    public String getFileAddress() {
        return fileaddress;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getFileName() {
        return filename;
    }
}
