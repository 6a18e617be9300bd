/*
 * A cloud message with an optional attachment, exposed through the CloudItem accessors so list
 * code can treat it like other items. msgType codes 4, 5 and 6 map to the CloudMessageType enum.
 * getCameraName turns the camera number into a string from the application resources.
 * createCapture and createPlayBackItem copy selected fields into a new Capture or PlayBackItem.
 */
package cn.weltedex.app.ui.cloud.model;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;

import java.io.Serializable;

public class MessageItem extends CloudItem implements Serializable {

    public static final int TYPE_CLOUD_MESSAGE_DRIVING = 4; // 驾驶行为通知
    public static final int TYPE_CLOUD_MESSAGE_STOP = 5; // 停车检测通知
    public static final int TYPE_CLOUD_MESSAGE_ALARM = 6; // 报警通知

    //硬件消息id,主要用于清除消息
    public String id;
    //消息id
    public String cid;
    //消息时间
    public String time;
    //经度
    public String lng;
    //纬度
    public String lat;
    //消息标题
    public String title;
    //消息正文（选填）
    public String desc;
    //附件文件名
    public String filename;
    //文件大小
    public int fsize;
    //附件类型（1-图片，2-视频，3-文件，4-其它）
    public int type;
    //附件ID
    public String address;
    //文件地址
    public String fileaddress;
    //摄像头编号
    public int cam;
    //消息类型
    public int msgType;
    //设备号
    public String imei;

    /**
     * 获取消息类型
     */
    public CloudMessageType getMessageType() {
        // Any msgType other than 4, 5 or 6, including the default 0, yields TypeDriving.
        return CloudMessageType.type(msgType);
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
        return time;
    }

    @Override
    public int getSize() {
        return fsize;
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

    public String getCameraName() {
        // Cameras 1 to 3 map to string resources, and any other number, including the default 0,
        // gives an empty string.
        String c = "";
        switch (cam) {
            case 1:
                c = IOVApplication.getInstance().getString(R.string.cloud_camera_1);
                break;
            case 2:
                c = IOVApplication.getInstance().getString(R.string.cloud_camera_2);
                break;
            case 3:
                c = IOVApplication.getInstance().getString(R.string.cloud_camera_3);
                break;

            default:
                c = "";
                break;
        }
        return c;
    }

    //message => capture
    public Capture createCapture() {
        // Only address, filename, time and position are copied. id, fsize, cam and fileaddress
        // keep their defaults, so the capture's getSize and getCam both return 0.
        Capture capture = new Capture();
        capture.address = this.address;
        capture.filename = this.filename;
        capture.time = this.time;
        capture.lat = this.lat;
        capture.lng = this.lng;
        // Type is forced to 2, so isVideo on the result is true whatever this message's own
        // attachment type is.
        capture.type = 2;
        return capture;
    }

    //message =》video
    public PlayBackItem createPlayBackItem() {
        // Copies name, time, camera and device number. fsize, address and fileaddress stay null on
        // the new item.
        PlayBackItem item = new PlayBackItem();
        item.fname = this.filename;
        item.fdate = this.time;
        item.cam = this.cam;
        item.imei = this.imei;
        return item;
    }

    /**
     * The enum's own numbers 1 to 3 differ from the message codes 4 to 6 that type() accepts. For
     * example, TypeStop.type is 2, and type(2) falls to the default, TypeDriving.
     */
    public enum CloudMessageType {
        TypeDriving(1),
        TypeStop(2),
        TypeAlarm(3);

        public int type;

        CloudMessageType(int type) {
            this.type = type;
        }

        /**
         * Package-private, so code outside this package reaches it through getMessageType.
         */
        static CloudMessageType type(int type) {
            switch (type) {
                case TYPE_CLOUD_MESSAGE_DRIVING:
                    return TypeDriving;
                case TYPE_CLOUD_MESSAGE_STOP:
                    return TypeStop;
                case TYPE_CLOUD_MESSAGE_ALARM:
                    return TypeAlarm;

                default:
                    return TypeDriving;
            }
        }
    }


}
