/*
 * Builds a set of activity classes from a fixed list of class names once, when the class loads;
 * callers test pages for membership in the public set. Each name that cannot be resolved is
 * skipped, so the set holds only the pages that exist at runtime.
 */
package cn.weltedex.app.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * 不允许右滑返回的页面：首页、引导页，以及地图、图片/视频拖动、左右翻页为主的页面
 */
public final class GestureFinishUtils {

    private static final String[] FORBID_PAGES = {
            "cn.weltedex.app.ui.launch.LaunchActivity",
            "cn.weltedex.app.ui.launch.WelcomeActivity",
            "cn.weltedex.app.ui.home.HomeActivity",
            "cn.weltedex.app.ui.car.TrackDetailActivity",
            "cn.weltedex.app.ui.car.CarDynamicShareActivity",
            "cn.weltedex.app.ui.map.navigation.MapNavigationActivity",
            "cn.weltedex.app.ui.session.MapLocationActivity",
            "cn.weltedex.app.ui.photo.PhotoViewActivity",
            "cn.weltedex.app.ui.cloud.Cloud360VideoActivity",
            "cn.weltedex.app.ui.cloud.Cloud360ImageViewActivity",
            "cn.weltedex.app.ui.cloud.CloudDragActivity",
            "cn.weltedex.app.ui.cloud.CloudMessageActivity",
            "cn.weltedex.app.ui.cloud.CloudPlayBackActivity",
    };

    /**
     * The set is mutable and public. Class equality is identity, so only the exact listed class
     * matches, not a subclass of it.
     */
    public static final Set<Class<?>> sForbidGestureFinishPages = new HashSet<>();

    static {
        for (String name : FORBID_PAGES) {
            try {
                // Passing initialize=false loads each class without running its static
                // initializers, so building the set does not start any page's static setup.
                sForbidGestureFinishPages.add(Class.forName(name, false, GestureFinishUtils.class.getClassLoader()));
            } catch (ClassNotFoundException ignored) {
                // 页面不存在时跳过
            }
        }
    }

    private GestureFinishUtils() {
    }
}
