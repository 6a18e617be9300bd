/*
 * Connects the layout's views to MapNavigationActivity. It looks up each required view by id,
 * stores it in the matching field, and attaches click listeners that call the activity's handlers.
 * The views given listeners are kept so unbind can detach them and null every field. A missing
 * view or wrong view type fails during construction with a message naming the field or method.
 */
package cn.weltedex.app.ui.map.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class MapNavigationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private MapNavigationActivity target;

  private View contentClickView;
  private View titleClickView;
  private View searchLayoutView;
  private View backButtonView;
  private View navigationButtonView;

  /**
   * Binds against the activity window's decor view, so the content layout must already be in
   * place.
   */
  public MapNavigationActivity_ViewBinding(MapNavigationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapNavigationActivity_ViewBinding(final MapNavigationActivity target, View source) {
    this.target = target;

    View view;
    target.mAddressInfoLayout = Utils.findRequiredViewAsType(source, R.id.address_info_layout,
        "field 'mAddressInfoLayout'", ViewGroup.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'mDistanceLayout'", ViewGroup.class);
    target.mAddressKeyTv = Utils.findRequiredViewAsType(source, R.id.address_key, "field 'mAddressKeyTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetailTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTv'", TextView.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance, "field 'mDistanceTv'", TextView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchTv'", TextView.class);
    // The content and title views are both fields and click targets, so each is found once, cast,
    // and given a listener that calls onExperienceClick.
    view = Utils.findRequiredView(source, R.id.content, "field 'mExperienceContent' and method 'onExperienceClick'");
    target.mExperienceContent = Utils.castView(view, R.id.content, "field 'mExperienceContent'", TextView.class);
    contentClickView = view;
    // The debouncing listener collapses rapid repeated clicks into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceClick();
      }
    });
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.content_arrow, "field 'mArrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'mExperienceTitle' and method 'onExperienceClick'");
    target.mExperienceTitle = Utils.castView(view, R.id.title, "field 'mExperienceTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceClick();
      }
    });
    target.mExperienceTitleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'mExperienceTitleLabel'", TextView.class);
    // The search, back and navigation views are only click targets, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.common_search_layout, "method 'onSearchClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_btn, "method 'onNavigationClick'");
    navigationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationClick();
      }
    });
  }

  @Override
  public void unbind() {
    MapNavigationActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressInfoLayout = null;
    target.mDistanceLayout = null;
    target.mAddressKeyTv = null;
    target.mAddressDetailTv = null;
    target.mTimeTv = null;
    target.mDistanceTv = null;
    target.mSearchTv = null;
    target.mExperienceContent = null;
    target.mArrowIv = null;
    target.mExperienceTitle = null;
    target.mExperienceTitleLabel = null;

    // Detaches each listener so the views no longer hold references back to the activity.
    contentClickView.setOnClickListener(null);
    contentClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    navigationButtonView.setOnClickListener(null);
    navigationButtonView = null;
  }
}
