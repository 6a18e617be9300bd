/*
 * A ProgressBar that always spins indefinitely using the app's load_icon drawable, set the same
 * way in every constructor.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.weltedex.app.R;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs after the superclass has applied XML attributes, so it replaces any indeterminate
     * drawable given in the layout.
     */
    private void initView() {
        setIndeterminate(true);
        setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.load_icon));
    }
}
