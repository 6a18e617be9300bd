/*
 * Snapshots the running device's build properties (brand, model, SDK level, ABI, release, display
 * build, maker) into public fields when an instance is created.
 */
package push;

import android.os.Build;

/**
 * 收集设备信息
 */

public class DeviceInfo {

    public String BRAND = Build.BRAND;

    // 手机的型号
    public String MODEL = Build.MODEL;
    // 系统SDK版本
    public int SDK_INT = Build.VERSION.SDK_INT;
    // 手机对应的ABI
    public String CPU_ABI = Build.CPU_ABI;

    public String VERSION_RELEASE = Build.VERSION.RELEASE;

    public String DISPLAY = Build.DISPLAY;

    public String MANUFACTURER = Build.MANUFACTURER;

    public int hasXmService;
}
