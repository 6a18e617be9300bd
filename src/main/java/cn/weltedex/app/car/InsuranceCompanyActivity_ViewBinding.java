/*
 * Wires InsuranceCompanyActivity's list, search box, clear button and header view from the
 * activity window, and forwards clear-button clicks to setClearBtnOnClick. The clear button serves
 * both as an ImageButton field and as the click source whose listener unbind removes.
 */
package cn.weltedex.app.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.HeaderView;

public class InsuranceCompanyActivity_ViewBinding implements Unbinder {
  private InsuranceCompanyActivity target;

  private View view2131296498;

  @UiThread
  public InsuranceCompanyActivity_ViewBinding(InsuranceCompanyActivity target) {
    // Looks up every id under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceCompanyActivity_ViewBinding(final InsuranceCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.insurance_company_list, "field 'mListView'", ListView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
    // castView throws unless the view found by edit_clear_btn is an ImageButton.
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearBtnOnClick();
      }
    });
    // The header view is only injected and has no listener here.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceCompanyActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSearchEt = null;
    target.mClearBtn = null;
    target.mHeaderView = null;

    // Detaching the listener drops its reference to the activity.
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
  }
}
