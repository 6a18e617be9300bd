/*
 * Binds the activity's annotated views by resource id and wires debounced click listeners to its
 * two click handlers. Construction does all lookups, and unbind reverses them so the views no
 * longer point back at the activity. The activity fields are only valid between binding and
 * unbind.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.view.Cloud360Menu;
import cn.weltedex.app.ui.cloud.view.play360.Player360View;

import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.player.WindowPlayer;

public class Cloud360VideoActivity_ViewBinding implements Unbinder {
  private Cloud360VideoActivity target;

  private View view7f090123;

  private View view7f0902c9;

  public Cloud360VideoActivity_ViewBinding(Cloud360VideoActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Cloud360VideoActivity_ViewBinding(final Cloud360VideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has the wrong type,
    // instead of leaving a null field.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", Player360View.class);
    target.mFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.superplayer_controller_fill, "field 'mFullScreenPlayer'", FullScreenPlayer.class);
    target.mWindowPlayer = Utils.findRequiredViewAsType(source, R.id.superplayer_controller_small, "field 'mWindowPlayer'", WindowPlayer.class);
    target.mPlayLayout = Utils.findRequiredView(source, R.id.lin_360_play, "field 'mPlayLayout'");
    target.mCloud360Menu = Utils.findRequiredViewAsType(source, R.id.cloud_360_menu, "field 'mCloud360Menu'", Cloud360Menu.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_video_time, "field 'mTextTime'", TextView.class);
    target.mInfoLayout = Utils.findRequiredView(source, R.id.container_view2, "field 'mInfoLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.container_view3, "field 'mBottomLayout'");
    // One view is both the mButtonExitFull field and the target of clickExitFullScreen.
    view = Utils.findRequiredView(source, R.id.button_cloud_player_full_exit, "field 'mButtonExitFull' and method 'clickExitFullScreen'");
    target.mButtonExitFull = view;
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExitFullScreen();
      }
    });
    // The header icon is used only for its click handler, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'clickRightIcon'");
    view7f0902c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightIcon();
      }
    });
  }

  @Override
  public void unbind() {
    Cloud360VideoActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.mFullScreenPlayer = null;
    target.mWindowPlayer = null;
    target.mPlayLayout = null;
    target.mCloud360Menu = null;
    target.mTextTime = null;
    target.mInfoLayout = null;
    target.mBottomLayout = null;
    target.mButtonExitFull = null;

    // Removing the listeners drops their references to the activity.
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
  }
}
