/*
 * Binds TrackListActivity's pull-to-refresh list and routes clicks on the header's right icon to
 * setDatePicker. The click goes through ButterKnife's debouncing listener, which drops rapid
 * repeat clicks. unbind clears the list field and the icon's listener, and throws if it is called
 * twice.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TrackListActivity_ViewBinding implements Unbinder {
    private TrackListActivity target;

    /**
     * Keeps the icon view so unbind can remove the click listener it was given.
     */
    private View view7f0902c9;

    public TrackListActivity_ViewBinding(TrackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrackListActivity_ViewBinding(TrackListActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.track_rule_list, "field 'mListView'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setDatePicker'");
        view7f0902c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDatePicker();
            }
        });
    }

    @Override
    public void unbind() {
        TrackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        view7f0902c9.setOnClickListener(null);
        view7f0902c9 = null;
    }
}
