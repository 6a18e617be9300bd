/*
 * Request codes passed when starting activities for a result, so the result handler can tell which
 * screen returned. The values 1001 to 1010 and 2001 to 2002 are all distinct, and a new code
 * should stay distinct from them.
 */
package cn.weltedex.app.common;

public class ActivityRequestCode {
    public static final int REQUEST_CODE_CAPTURE_QR_CODE = 1001;//扫描二维码
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 1002;//照相
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 1003;//获取图片
    public static final int REQUEST_CODE_CROP_IMAGE = 1004;//裁剪图片
    public static final int REQUEST_CODE_CAR_TYPE_CHOOSE = 1005;//选择车型
    public static final int REQUEST_CODE_NICKNAME = 1006;//修改昵称
    public static final int REQUEST_INSURANCE_LIST = 1007;//保险查询（报价）列表
    public static final int REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM = 1008;//修改用户驾驶证号
    public static final int REQUEST_CODE_SELECT_CITY = 1009;//修改用户地区
    public static final int REQUEST_CODE_CLOUD_MIRROR_QR_CODE = 1010;//扫描二维码(云镜)
    public static final int REQUEST_CODE_VIDEO_ADVERT = 2001;//视频播放相关
    public static final int REQUEST_CODE_NAVIGATION_SEARCH = 2002;//设置目的地，建议选择目的地
}
