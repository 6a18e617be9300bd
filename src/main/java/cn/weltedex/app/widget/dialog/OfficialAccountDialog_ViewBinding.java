/*
 * Binds OfficialAccountDialog's pager, indicator and button fields to views found under a source
 * view and routes button clicks through a debouncing listener to onGoWXClick. unbind clears those
 * fields and the listener and can succeed only once.
 */
package cn.weltedex.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.ViewPagerNoScroll;

import com.viewpagerindicator.CirclePageIndicator;

public class OfficialAccountDialog_ViewBinding implements Unbinder {
  private OfficialAccountDialog target;

  private View view7f0900d4;

  @UiThread
  public OfficialAccountDialog_ViewBinding(OfficialAccountDialog target) {
    // Uses the dialog's decor view as the search root, so the content must already be set or the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialAccountDialog_ViewBinding(final OfficialAccountDialog target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerNoScroll.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.attend_btn, "field 'mAttendBtn' and method 'onGoWXClick'");
    target.mAttendBtn = Utils.castView(view, R.id.attend_btn, "field 'mAttendBtn'", TextView.class);
    // Kept so unbind can detach the click listener later.
    view7f0900d4 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling onGoWXClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoWXClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OfficialAccountDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mAttendBtn = null;

    // Removing the listener stops clicks from reaching the dialog after unbinding.
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
