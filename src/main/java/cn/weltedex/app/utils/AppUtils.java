/*
 * Static helpers shared across the app: password hashing, host extraction from a URL, and
 * push-service detection. getDeviceInfo builds a DeviceInfo from getXmServiceFlag, which checks
 * the same fixed package and version threshold that getOsType uses for one brand.
 */
package cn.weltedex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.android.commons.codec.binary.StringUtils;
import org.apache.android.commons.codec.digest.DigestUtils;

import push.DeviceInfo;

/**
 * 项目中的一些共用的方法
 */

public final class AppUtils {

  /**
   * Returns the lowercase hex MD5 digest of the password's UTF-8 bytes; null gives an empty string
   * rather than an exception.
   */
  public static String encryptPassword(String password) {
    String p = "";
    if (password != null) {
      p = DigestUtils.md5Hex(StringUtils.getBytesUtf8(password.toString())).toLowerCase();
    }
    return p;
  }

  /**
   * 获取访问URL的顶级域名
   *
   * @param url 本次访问的URL
   * @return 域名
   */
  public static String getTopDomain(String url) {
    String topDomain = "";
    // Returns the whole host, lowercased, not only its last labels: a host of A.B.C gives "a.b.c".
    // A malformed URL prints the stack trace and yields an empty string.
    try {
      URL urlObj = new URL(url);
      topDomain = urlObj.getHost().toLowerCase();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return topDomain;
  }

  /**
   * 获取手机操作系统的类型(看当前系统是否集成推送服务)
   *
   * @param context 上下文
   * @return 1,无法接入推送服务 2,接入小米推送服务 3， 接入华为推送服务
   */
  public static int getOsType(Context context) {
    // Result codes: 1 by default, 2 for the first brand when the fixed package exists at
    // versionCode 105 or higher, and 3 for either of the other two brand strings with no package
    // check. A missing package leaves 1.
    int rom = 1;
    PackageManager packageManager = context.getPackageManager();
    try {
      String brand = Build.BRAND.toLowerCase();
      if (TextUtils.equals("xiaomi", brand)) {
        //XM rom
        PackageInfo service = packageManager
                .getPackageInfo("com.xiaomi.xmsf",
                        PackageManager.GET_SERVICES);
        if (service != null && service.versionCode >= 105) {
          // xm rom exist
          rom = 2;
        }
      } else if (TextUtils.equals("huawei", brand)|| TextUtils.equals("honor", brand)) { // 华为 or 荣耀
          rom = 3;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return rom;
  }


  /**
   * 只针对小米
   */
  //1表示集成了小米推送服务 0表示未集成小米推送服务
  public static int getXmServiceFlag(Context context) {
    // Returns 1 only when the fixed package is installed with versionCode at least 105; a missing
    // package leaves 0.
    int rom = 0;
    PackageManager packageManager = context.getPackageManager();
    try {
      //XM rom
      PackageInfo service = packageManager
              .getPackageInfo("com.xiaomi.xmsf",
                      PackageManager.GET_SERVICES);
      if (service != null && service.versionCode >= 105) {
        // xm rom exist
        rom = 1;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // not installed: flag stays 0
    }
    return rom;
  }

  /**
   * 其他厂家的坚挺推送服务可以为真。
   */
  public static DeviceInfo getDeviceInfo(Context context) {
    DeviceInfo deviceInfo = new DeviceInfo();
    int hasXmService = getXmServiceFlag(context);
    deviceInfo.hasXmService = hasXmService;
    return deviceInfo;
  }

  public static boolean isIntentExisting(Context context, String packageName) {
    // packageName is parsed as a URI for an ACTION_VIEW intent; the result is true when any
    // default-category activity resolves it.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
    List<ResolveInfo> activities = context.getPackageManager()
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return activities.size() > 0;
  }

}
