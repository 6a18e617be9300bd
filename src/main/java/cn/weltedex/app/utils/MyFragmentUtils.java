/*
 * Looks up nested fragments through a fragment's child FragmentManager.
 */
package cn.weltedex.app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * <p>Description: Fragment相关工具类</p>
 *
 */
public final class MyFragmentUtils {

    /**
     * 根据id查找子fragment.
     */
    public static <T extends Fragment> T findChildFragmentById(Fragment fragment, int id) {
        // The caller's T comes from an unchecked cast; null means no child fragment has this id.
        return (T) getChildFragmentManager(fragment).findFragmentById(id);
    }

    public static FragmentManager getChildFragmentManager(Fragment fragment) {
        return fragment.getChildFragmentManager();
    }
}
