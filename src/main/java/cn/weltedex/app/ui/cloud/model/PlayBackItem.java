/*
 * A recorded playback file whose size arrives as a string. The CloudItem accessors expose its
 * fields and convert the size to an int.
 */
package cn.weltedex.app.ui.cloud.model;

import cn.weltedex.app.utils.MyTextUtils;

public class PlayBackItem extends CloudItem {

    public String fname;
    /**
     * getDate returns fdate, so CloudItem parses it as a number whenever the file name carries no
     * time stamp.
     */
    public String fdate;
    public String fsize;
    public String ftime;
    public String fileaddress;  //文件本地地址

    public String address;
    public String imei;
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
        return fdate;
    }

    @Override
    public int getSize() {
        // A blank size returns 0. An unparsable one, such as "1.5" or "12MB", also yields 0,
        // because the exception is swallowed and ans keeps its initial value.
        int ans = 0;
        if (MyTextUtils.isBlank(fsize)) {
            return 0;
        } else {
            try {
                ans = Integer.parseInt(fsize);
            } catch (Exception e) {
            }
        }
        return ans;
    }

    @Override
    public String getFileName() {
        return fname;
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

}
