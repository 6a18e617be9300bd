package cn.weltedex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * View 显示/尺寸工具
 */
public final class ViewUtils {

    private static final int INDICATOR_COLOR_SELECTED = 0xFFFFFFFF;
    private static final int INDICATOR_COLOR_NORMAL = 0x80FFFFFF;

    private ViewUtils() {
    }

    public static void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isGone(View view) {
        return view == null || view.getVisibility() == View.GONE;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * DecorView 的高度；尚未布局时取屏幕高度
     */
    public static int getDecorViewHeight(Activity activity) {
        int height = activity.getWindow().getDecorView().getHeight();
        return height > 0 ? height : getScreenHeight(activity);
    }

    /**
     * 屏幕上有导航栏时返回导航栏高度，否则返回 0
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        Point size = new Point();
        display.getSize(size);
        if (real.heightPixels - size.y <= 0) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 将 text 中出现的每处 key（忽略大小写）标成 color
     */
    public static CharSequence highlightString(String key, String text, int color) {
        if (MyTextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (MyTextUtils.isEmpty(key)) {
            return span;
        }
        String lowerText = text.toLowerCase();
        String lowerKey = key.toLowerCase();
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerKey, index + key.length());
        }
        return span;
    }

    /**
     * 轮播指示点：count 个点，selected 为当前页（从 0 开始）。
     * wideSelected 为 true 时当前页画成长条，否则与其他点同为圆点。只有一页时不显示。
     */
    public static void setIndicator(Context context, ViewGroup indicator, int count, int selected,
                                    boolean wideSelected) {
        if (indicator == null) {
            return;
        }
        if (count <= 1) {
            gone(indicator);
            return;
        }
        visible(indicator);
        if (indicator.getChildCount() != count) {
            indicator.removeAllViews();
            for (int i = 0; i < count; i++) {
                indicator.addView(new View(context));
            }
        }
        int dot = dip2px(context, 6);
        int margin = dip2px(context, 3);
        for (int i = 0; i < count; i++) {
            View view = indicator.getChildAt(i);
            boolean isSelected = i == selected;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    isSelected && wideSelected ? dot * 2 : dot, dot);
            lp.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(lp);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dot / 2f);
            bg.setColor(isSelected ? INDICATOR_COLOR_SELECTED : INDICATOR_COLOR_NORMAL);
            view.setBackground(bg);
        }
    }
}
