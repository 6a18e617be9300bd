/*
 * Connects CloudMirrorActivity's fields and click handlers to the views of its layout, and later
 * disconnects them. The constructor looks up each required view by resource id and stores it in
 * the activity field, cast to the declared type where one is given. Where a handler exists, it
 * attaches a debouncing click listener that forwards to the matching activity method. Every view
 * that gets a listener is also kept in a field of this binding, because unbind must later clear
 * those listeners, even on views the activity holds no field for. unbind is meant to run once;
 * afterwards the activity's fields are null and no bound view calls back into it.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.view.Cloud360Menu;
import cn.weltedex.app.ui.cloud.view.FakeButton;
import cn.weltedex.app.ui.cloud.view.MyCheckBox;
import cn.weltedex.app.ui.cloud.view.play360.Player360View;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;

public class CloudMirrorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound: set by the constructor and nulled by unbind, which uses null as its
   * marker that the bindings were already cleared.
   */
  private CloudMirrorActivity target;

  /**
   * Each of these view fields holds a view that received a click listener, kept so unbind can
   * remove that listener; the activity may or may not have its own field for the same view.
   */
  private View mButtonSwitchView;

  private View mRadioCamera1View;

  private View mRadioCamera2View;

  private View mRadioCamera3View;

  private View mButtonPlayView;

  private View mCheckMuteView;

  private View mButtonBreakView;

  private View mButtonFullView;

  private View mButtonExitFullView;

  private View mRightIconView;

  private View mDragPhotoView;

  private View mDragVideoView;

  private View mSettingView;

  private View mMenuDragView;

  private View mMenuMsgView;

  private View mMenuBacView;

  private View mMenuSaveView;

  private View mMenuSetView;

  private View mMenuInstructionView;

  /**
   * Binds against the window's decor view, so views are found only once the activity's content
   * view has been set; called earlier, the first required lookup fails.
   */
  public CloudMirrorActivity_ViewBinding(CloudMirrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order below, and the first missing or wrongly typed view makes
   * ButterKnife's Utils throw, leaving the later fields unset; the quoted strings only describe
   * the field or method in that error message.
   */
  public CloudMirrorActivity_ViewBinding(final CloudMirrorActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", SuperPlayerView.class);
    target.mPlayerView360 = Utils.findRequiredViewAsType(source, R.id.player_view_360, "field 'mPlayerView360'", Player360View.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextName'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped and then cast, so the
    // same instance receives the listener and is recorded for unbind.
    View view = Utils.findRequiredView(source, R.id.button_title_switch, "field 'mButtonSwitch' and method 'switchCar'");
    target.mButtonSwitch = Utils.castView(view, R.id.button_title_switch, "field 'mButtonSwitch'", ImageButton.class);
    mButtonSwitchView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task posted to the main
    // thread has run; that flag is shared by every debounced listener, so a quick second tap here
    // or on another bound button is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCar();
      }
    });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_camera, "field 'mRadioGroup'", RadioGroup.class);
    // All three camera buttons forward to clickRadioButton1 and pass the clicked view, so the
    // activity must tell the cameras apart from that view argument rather than from which method
    // was called.
    view = Utils.findRequiredView(source, R.id.radio_camera1, "field 'mRadioCamera1' and method 'clickRadioButton1'");
    target.mRadioCamera1 = Utils.castView(view, R.id.radio_camera1, "field 'mRadioCamera1'", RadioButton.class);
    mRadioCamera1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRadioButton1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_camera2, "field 'mRadioCamera2' and method 'clickRadioButton1'");
    target.mRadioCamera2 = Utils.castView(view, R.id.radio_camera2, "field 'mRadioCamera2'", RadioButton.class);
    mRadioCamera2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRadioButton1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_camera3, "field 'mRadioCamera3' and method 'clickRadioButton1'");
    target.mRadioCamera3 = Utils.castView(view, R.id.radio_camera3, "field 'mRadioCamera3'", RadioButton.class);
    mRadioCamera3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRadioButton1(v);
      }
    });
    // mRadioState and mImageTip are looked up as fields only; they get no listener and therefore
    // no entry in this binding.
    target.mRadioState = Utils.findRequiredViewAsType(source, R.id.radio_state, "field 'mRadioState'", RadioButton.class);
    target.mImageTip = Utils.findRequiredViewAsType(source, R.id.image_msg_tip, "field 'mImageTip'", ImageView.class);
    // mButtonPlay, mButtonFull and mButtonExitFull are stored as plain View without a cast, so no
    // type beyond View is checked for them.
    view = Utils.findRequiredView(source, R.id.button_cloud_player_play, "field 'mButtonPlay' and method 'buttonForStartPush'");
    target.mButtonPlay = view;
    mButtonPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonForStartPush();
      }
    });
    // mProgressPlay, mLinNormal, mLinCamera and mLinPlay are likewise untyped Views bound without
    // listeners.
    target.mProgressPlay = Utils.findRequiredView(source, R.id.progress_cloud_player_loadding, "field 'mProgressPlay'");
    view = Utils.findRequiredView(source, R.id.button_play_mute, "field 'mCheckMute' and method 'buttonForMute'");
    target.mCheckMute = Utils.castView(view, R.id.button_play_mute, "field 'mCheckMute'", MyCheckBox.class);
    mCheckMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonForMute();
      }
    });
    target.mLinNormal = Utils.findRequiredView(source, R.id.lin_menu_normal, "field 'mLinNormal'");
    target.mCloud360Menu = Utils.findRequiredViewAsType(source, R.id.cloud_360_menu, "field 'mCloud360Menu'", Cloud360Menu.class);
    target.mLinCamera = Utils.findRequiredView(source, R.id.container_view1, "field 'mLinCamera'");
    view = Utils.findRequiredView(source, R.id.button_cloud_break_play, "field 'mButtonBreak' and method 'breakPushPlay'");
    target.mButtonBreak = Utils.castView(view, R.id.button_cloud_break_play, "field 'mButtonBreak'", FakeButton.class);
    mButtonBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.breakPushPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cloud_player_full, "field 'mButtonFull' and method 'clickFullScreen'");
    target.mButtonFull = view;
    mButtonFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFullScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cloud_player_full_exit, "field 'mButtonExitFull' and method 'clickExitFullScreen'");
    target.mButtonExitFull = view;
    mButtonExitFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExitFullScreen();
      }
    });
    target.mLinPlay = Utils.findRequiredView(source, R.id.lin_play, "field 'mLinPlay'");
    // From here on the views are click targets only: the activity keeps no field for them, so the
    // binding's own field is the sole reference used to detach each listener later.
    view = Utils.findRequiredView(source, R.id.header_text_right_icon, "method 'rightBindCloudMirror'");
    mRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightBindCloudMirror();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_drag_photo, "method 'buttonForDragPhoto'");
    mDragPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonForDragPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_drag_video, "method 'buttonForDragVideo'");
    mDragVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonForDragVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_setting, "method 'buttonForSetting'");
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonForSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_drag, "method 'menuForDrag'");
    mMenuDragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuForDrag();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_msg, "method 'menuForMsg'");
    mMenuMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuForMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_bac, "method 'menuForBac'");
    mMenuBacView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuForBac();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_save, "method 'menuForSave'");
    mMenuSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuForSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_set, "method 'menuForSet'");
    mMenuSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuForSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_menu_instruction, "method 'menuForInstruction'");
    mMenuInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuForInstruction();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; target is cleared
   * before anything else so the binding counts as unbound from the first step.
   */
  @Override
  public void unbind() {
    CloudMirrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity sees null in every bound field, so any later use of them inside the
    // activity fails instead of touching the old views.
    target.mPlayerView = null;
    target.mPlayerView360 = null;
    target.mTextName = null;
    target.mButtonSwitch = null;
    target.mRadioGroup = null;
    target.mRadioCamera1 = null;
    target.mRadioCamera2 = null;
    target.mRadioCamera3 = null;
    target.mRadioState = null;
    target.mImageTip = null;
    target.mButtonPlay = null;
    target.mProgressPlay = null;
    target.mCheckMute = null;
    target.mLinNormal = null;
    target.mCloud360Menu = null;
    target.mLinCamera = null;
    target.mButtonBreak = null;
    target.mButtonFull = null;
    target.mButtonExitFull = null;
    target.mLinPlay = null;

    // Clearing each listener drops the anonymous listener that holds the activity, so these views
    // stop forwarding clicks to it and no longer keep it reachable.
    mButtonSwitchView.setOnClickListener(null);
    mButtonSwitchView = null;
    mRadioCamera1View.setOnClickListener(null);
    mRadioCamera1View = null;
    mRadioCamera2View.setOnClickListener(null);
    mRadioCamera2View = null;
    mRadioCamera3View.setOnClickListener(null);
    mRadioCamera3View = null;
    mButtonPlayView.setOnClickListener(null);
    mButtonPlayView = null;
    mCheckMuteView.setOnClickListener(null);
    mCheckMuteView = null;
    mButtonBreakView.setOnClickListener(null);
    mButtonBreakView = null;
    mButtonFullView.setOnClickListener(null);
    mButtonFullView = null;
    mButtonExitFullView.setOnClickListener(null);
    mButtonExitFullView = null;
    mRightIconView.setOnClickListener(null);
    mRightIconView = null;
    mDragPhotoView.setOnClickListener(null);
    mDragPhotoView = null;
    mDragVideoView.setOnClickListener(null);
    mDragVideoView = null;
    mSettingView.setOnClickListener(null);
    mSettingView = null;
    mMenuDragView.setOnClickListener(null);
    mMenuDragView = null;
    mMenuMsgView.setOnClickListener(null);
    mMenuMsgView = null;
    mMenuBacView.setOnClickListener(null);
    mMenuBacView = null;
    mMenuSaveView.setOnClickListener(null);
    mMenuSaveView = null;
    mMenuSetView.setOnClickListener(null);
    mMenuSetView = null;
    mMenuInstructionView.setOnClickListener(null);
    mMenuInstructionView = null;
  }
}
