/*
 * Binds the views of a CloudWifiActivity and routes taps on four menu buttons to its click
 * methods. The constructor looks up each view by resource id in the source view and stores the two
 * text views and the loading view into the activity's fields. It also keeps the four buttons in
 * private fields so unbind can detach their listeners. unbind may be called at most once; it
 * clears the activity's fields and the listeners, so the buttons no longer call into the activity.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudWifiActivity_ViewBinding implements Unbinder {
    /**
     * Activity the bindings write into; it becomes null after unbind, which is how a second unbind
     * is detected.
     */
    private CloudWifiActivity target;

    /**
     * Each held button is kept only so unbind can remove its click listener.
     */
    private View view7f09012c;

    private View view7f09012a;

    private View view7f090129;

    private View view7f09012b;

    public CloudWifiActivity_ViewBinding(CloudWifiActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CloudWifiActivity_ViewBinding(final CloudWifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and
        // the quoted description names the field in that error.
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextName'", TextView.class);
        target.mTextConnect = Utils.findRequiredViewAsType(source, R.id.text_cloud_connect, "field 'mTextConnect'", TextView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
        view = Utils.findRequiredView(source, R.id.button_menu_drag_video, "method 'clickMenuForVideo'");
        view7f09012c = view;
        // Debounced listener, so a burst of quick taps results in a single call to the activity
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenuForVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_menu_drag_picture, "method 'clickMenuForPhoto'");
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenuForPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_menu_drag_file, "method 'clickMenuForFile'");
        view7f090129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenuForFile();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_menu_drag_setting, "method 'clickMenuForSetting'");
        view7f09012b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenuForSetting();
            }
        });
    }

    @Override
    public void unbind() {
        CloudWifiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextName = null;
        target.mTextConnect = null;
        target.mLoadingView = null;

        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f090129.setOnClickListener(null);
        view7f090129 = null;
        view7f09012b.setOnClickListener(null);
        view7f09012b = null;
    }
}
