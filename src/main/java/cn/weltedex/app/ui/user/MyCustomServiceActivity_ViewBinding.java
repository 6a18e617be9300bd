/*
 * Fills MyCustomServiceActivity's web view, layout and progress bar fields from a root view, and
 * clears them in unbind. No click listeners are bound here.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class MyCustomServiceActivity_ViewBinding implements Unbinder {

    private MyCustomServiceActivity target;

    /**
     * The decor view serves as the root, so the content view must already be set.
     */
    public MyCustomServiceActivity_ViewBinding(MyCustomServiceActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    public MyCustomServiceActivity_ViewBinding(MyCustomServiceActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_web_wv, "field 'mWebView'", WebView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MyCustomServiceActivity target = this.target;
        // Guards against clearing twice. target is nulled before the fields, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mMainLayout = null;
        target.mProgressBar = null;
    }
}
