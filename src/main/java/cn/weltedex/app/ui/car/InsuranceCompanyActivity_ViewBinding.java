/*
 * Binds an InsuranceCompanyActivity's list, search box, clear button and header to its fields by
 * resource id, and routes clicks on the clear button to the activity's setClearBtnOnClick. The
 * constructor must run after the activity's layout is set, because every lookup is required.
 * unbind reverses the binding and may run only once.
 */
package cn.weltedex.app.ui.car;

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

  private View clearBtnView;

  public InsuranceCompanyActivity_ViewBinding(InsuranceCompanyActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceCompanyActivity_ViewBinding(
      final InsuranceCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.insurance_company_list, "field 'mListView'", ListView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    // The clear button's view is kept apart from the field so unbind can detach its listener after
    // the activity field has been nulled.
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClearBtnOnClick();
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    InsuranceCompanyActivity target = this.target;
    // Clearing target first makes a second unbind throw, instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSearchEt = null;
    target.mClearBtn = null;
    target.mHeaderView = null;

    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
