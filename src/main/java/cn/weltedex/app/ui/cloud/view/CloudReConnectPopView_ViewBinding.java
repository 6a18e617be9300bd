/*
 * Binds the dialog's progress TextView by id and clears it again in unbind; when no source view is
 * given, the lookup runs in the dialog window's decor view.
 */
package cn.weltedex.app.ui.cloud.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CloudReConnectPopView_ViewBinding implements Unbinder {

    private CloudReConnectPopView target;

    public CloudReConnectPopView_ViewBinding(CloudReConnectPopView target) {
        this(target, target.getWindow().getDecorView());
    }


    public CloudReConnectPopView_ViewBinding(CloudReConnectPopView target, View source) {
        this.target = target;
        target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.text_cloud_reconnect, "field 'mTextProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        CloudReConnectPopView target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextProgress = null;
    }
}
