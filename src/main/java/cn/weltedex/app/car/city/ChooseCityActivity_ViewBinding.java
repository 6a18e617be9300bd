/*
 * Binds ChooseCityActivity's views by id into its package-visible fields and connects two of them
 * to its methods: taps on city list items go to onItemClick, and clicks on the clear button go to
 * clearKeywords. The one-argument constructor binds against the window's decor view. unbind nulls
 * the fields, detaches both listeners, and throws if it is called twice.
 */
package cn.weltedex.app.car.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.QuickAlphabeticBar;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  private View cityListView;

  private View clearBtnView;

  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCityActivity_ViewBinding(final ChooseCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.city_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.city_list, "field 'mListView'", ListView.class);
    // The list and the clear button are kept here so unbind can remove their listeners after the
    // fields are nulled.
    cityListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Positions are passed unchanged, including the header at 0, so
        // ChooseCityActivity.onItemClick must apply the offset.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
    target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'clearKeywords'");
    target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
    clearBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap clears only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeywords();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRecyclerView = null;
    target.mAlphabeticBar = null;
    target.mAlphabeticTv = null;
    target.mSearchEt = null;
    target.mClearBtn = null;
    target.mMainLayout = null;

    ((AdapterView<?>) cityListView).setOnItemClickListener(null);
    cityListView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
