/*
 * Binds CloudVideoActivity's annotated fields and its share-icon click to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity window's decor
 * view as the root. Every lookup is required, so a missing id fails while binding rather than
 * later.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;

public class CloudVideoActivity_ViewBinding implements Unbinder {
  private CloudVideoActivity target;

  private View headerRightIconView;

  public CloudVideoActivity_ViewBinding(CloudVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudVideoActivity_ViewBinding(final CloudVideoActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", SuperPlayerView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_video_time, "field 'mTextTime'", TextView.class);
    target.mPlayLayout = Utils.findRequiredView(source, R.id.container_view1, "field 'mPlayLayout'");
    target.mInfoLayout = Utils.findRequiredView(source, R.id.container_view2, "field 'mInfoLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.container_view3, "field 'mBottomLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightIcon'");
    headerRightIconView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, then calls clickRightIcon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightIcon();
      }
    });
  }

  @Override
  public void unbind() {
    CloudVideoActivity target = this.target;
    // Bindings are single-use: a second unbind throws, and clearing the fields and the listener
    // lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mTextTime = null;
    target.mPlayLayout = null;
    target.mInfoLayout = null;
    target.mBottomLayout = null;

    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
  }
}
