/*
 * Assigns CityItemView's three view fields by looking up ids in a source view, and nulls them
 * again on unbind.
 */
package cn.weltedex.app.ui.car.city;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.GridViewNoVScroll;

public class CityItemView_ViewBinding implements Unbinder {
  private CityItemView target;

  public CityItemView_ViewBinding(CityItemView target) {
    // With only a target, the target view itself is searched for the ids.
    this(target, target);
  }

  public CityItemView_ViewBinding(CityItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error.
    target.mGridViewNoVScroll = Utils.findRequiredViewAsType(source, R.id.city_choose_grid_view, "field 'mGridViewNoVScroll'", GridViewNoVScroll.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.lin_space, "field 'mSpace'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_type_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CityItemView target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridViewNoVScroll = null;
    target.mSpace = null;
    target.mTextTitle = null;
  }
}
