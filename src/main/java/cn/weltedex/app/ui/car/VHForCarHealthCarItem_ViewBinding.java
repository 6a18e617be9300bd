/*
 * Connects the four view fields of VHForCarHealthCarItem to their ids in the row layout and
 * releases them again. Each lookup throws, naming the quoted field, when an id is absent or the
 * view is not a TextView, so a layout mismatch fails when the holder is created rather than at the
 * first bind. unbind clears its own target before nulling the fields.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForCarHealthCarItem_ViewBinding implements Unbinder {
    private VHForCarHealthCarItem target;

    public VHForCarHealthCarItem_ViewBinding(VHForCarHealthCarItem target, View source) {
        this.target = target;

        target.mItemView = Utils.findRequiredView(source, R.id.item_icon, "field 'mItemView'");
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TextView.class);
        target.mItemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mItemStatus'", TextView.class);
        target.mItemResult = Utils.findRequiredViewAsType(source, R.id.item_result, "field 'mItemResult'", TextView.class);
    }

    @Override
    public void unbind() {
        VHForCarHealthCarItem target = this.target;
        // After the first unbind, target is null, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemView = null;
        target.mItemName = null;
        target.mItemStatus = null;
        target.mItemResult = null;
    }
}
