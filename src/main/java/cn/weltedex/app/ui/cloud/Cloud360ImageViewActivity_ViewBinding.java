/*
 * Butter Knife view binding for the 360 viewer. The constructor finds the image view and six
 * buttons under a root view and stores the image view in the activity. It wires five mode buttons
 * to click360Option and the download button to onFuncBtnClick. The button views are kept so unbind
 * can detach their listeners and drop every reference; unbind may run only once.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.view.play360.Image360View;

public class Cloud360ImageViewActivity_ViewBinding implements Unbinder {
  private Cloud360ImageViewActivity target;

  private View button3601View;

  private View button3602View;

  private View button3603View;

  private View button3604View;

  private View button3605View;

  private View downloadBtnView;

  @UiThread
  public Cloud360ImageViewActivity_ViewBinding(Cloud360ImageViewActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Cloud360ImageViewActivity_ViewBinding(final Cloud360ImageViewActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is absent from the layout, putting the quoted
    // description in the message, so a missing view fails at bind time rather than later.
    target.mImageView360 = Utils.findRequiredViewAsType(source, R.id.image_view_360, "field 'mImageView360'", Image360View.class);
    view = Utils.findRequiredView(source, R.id.button_360_1, "method 'click360Option'");
    button3601View = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click360Option(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_360_2, "method 'click360Option'");
    button3602View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click360Option(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_360_3, "method 'click360Option'");
    button3603View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click360Option(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_360_4, "method 'click360Option'");
    button3604View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click360Option(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_360_5, "method 'click360Option'");
    button3605View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click360Option(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_btn, "method 'onFuncBtnClick'");
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Cloud360ImageViewActivity target = this.target;
    // target is cleared first, so a second unbind call hits this null check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView360 = null;

    // Listeners are removed as well as references dropped, so the buttons no longer call into the
    // activity after unbinding.
    button3601View.setOnClickListener(null);
    button3601View = null;
    button3602View.setOnClickListener(null);
    button3602View = null;
    button3603View.setOnClickListener(null);
    button3603View = null;
    button3604View.setOnClickListener(null);
    button3604View = null;
    button3605View.setOnClickListener(null);
    button3605View = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
  }
}
