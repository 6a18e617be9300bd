/*
 * Connects the eight view fields of VHForCarHealthItem to their ids in the row layout and clears
 * them again. The lookups throw, naming the quoted field, when an id is missing or a text field is
 * not a TextView, so a layout without any of these ids fails when the holder is created. The
 * constructor must run before bindData, because bindData and stopScan use every one of these
 * fields.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForCarHealthItem_ViewBinding implements Unbinder {
    private VHForCarHealthItem target;

    public VHForCarHealthItem_ViewBinding(VHForCarHealthItem target, View source) {
        this.target = target;

        target.mItemView = Utils.findRequiredView(source, R.id.item_icon, "field 'mItemView'");
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TextView.class);
        target.mItemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mItemStatus'", TextView.class);
        target.mItemResult = Utils.findRequiredViewAsType(source, R.id.item_result, "field 'mItemResult'", TextView.class);
        target.mItemEvent = Utils.findRequiredViewAsType(source, R.id.item_event, "field 'mItemEvent'", TextView.class);
        target.mViewDetail = Utils.findRequiredView(source, R.id.view_detail, "field 'mViewDetail'");
        target.mLoading = Utils.findRequiredView(source, R.id.item_loading, "field 'mLoading'");
        // Kept as a plain View because the holder only animates it, changes its background and
        // toggles its visibility.
        target.mViewScan = Utils.findRequiredView(source, R.id.scan_view, "field 'mViewScan'");
    }

    @Override
    public void unbind() {
        VHForCarHealthItem target = this.target;
        // target is null after the first unbind, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemView = null;
        target.mItemName = null;
        target.mItemStatus = null;
        target.mItemResult = null;
        target.mItemEvent = null;
        target.mViewDetail = null;
        target.mLoading = null;
        target.mViewScan = null;
    }
}
