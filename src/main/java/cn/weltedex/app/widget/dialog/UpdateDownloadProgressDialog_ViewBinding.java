/*
 * Fills each of an UpdateDownloadProgressDialog's six view fields with the view found by id under
 * a source view, and clears those fields on unbind. The one-argument constructor searches the
 * dialog window's decor view. Every lookup is required and checks the view's type, so a missing id
 * or a wrong type fails at bind time.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class UpdateDownloadProgressDialog_ViewBinding implements Unbinder {
  private UpdateDownloadProgressDialog target;

  public UpdateDownloadProgressDialog_ViewBinding(UpdateDownloadProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No click listeners are attached here, because the dialog sets its own in show after binding.
   */
  public UpdateDownloadProgressDialog_ViewBinding(UpdateDownloadProgressDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.alert_dialog_title_tv, "field 'mTitleTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", TextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.alert_dialog_left_btn, "field 'mCancelTv'", TextView.class);
    target.mBackgroundDownloadTv = Utils.findRequiredViewAsType(source, R.id.alert_dialog_right_btn, "field 'mBackgroundDownloadTv'", TextView.class);
    target.mProgressTvPercent = Utils.findRequiredViewAsType(source, R.id.progress_tv_percent, "field 'mProgressTvPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDownloadProgressDialog target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mProgressBar = null;
    target.mProgressTv = null;
    target.mCancelTv = null;
    target.mBackgroundDownloadTv = null;
    target.mProgressTvPercent = null;
  }
}
