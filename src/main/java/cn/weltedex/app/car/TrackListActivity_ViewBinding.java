/*
 * Binds the track list activity's views: it stores the pull-to-refresh list into the activity's
 * field and sends clicks on the header's right icon to setDatePicker. It keeps that icon so unbind
 * can detach the listener.
 */
package cn.weltedex.app.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TrackListActivity_ViewBinding implements Unbinder {
  private TrackListActivity target;

  private View headerRightIconView;

  public TrackListActivity_ViewBinding(TrackListActivity target) {
    // Looks views up under the window's decor view, so the lookups only succeed once the
    // activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public TrackListActivity_ViewBinding(final TrackListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: an id absent from the layout, or a view of another class, fails
    // here with a message naming the field or method.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.track_rule_list, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'setDatePicker'");
    headerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDatePicker();
      }
    });
  }

  @Override
  public void unbind() {
    TrackListActivity target = this.target;
    // Reading and then clearing the target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
