/*
 * A ButterKnife view binder for AdNotifyDialog that finds the recycler, the indicator and the
 * close button in the dialog's views. It wires the close button's clicks to onCloseClick through a
 * debouncing listener. unbind clears the fields and the listener and may run only once.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class AdNotifyDialog_ViewBinding implements Unbinder {
  private AdNotifyDialog target;

  private View view2131296534;

  @UiThread
  public AdNotifyDialog_ViewBinding(AdNotifyDialog target) {
    // With no root given, the window's decor view is used, so this needs the content view to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdNotifyDialog_ViewBinding(final AdNotifyDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing or has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_ad_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mADIndicator = Utils.findRequiredViewAsType(source, com.quabetec.app.android.R.id.indicator, "field 'mADIndicator'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseClick'");
    target.mCloseBtn = Utils.castView(view, R.id.btn_close, "field 'mCloseBtn'", ImageButton.class);
    // Kept so unbind can detach the click listener.
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdNotifyDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mADIndicator = null;
    target.mCloseBtn = null;

    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
