/*
 * Finds the title text view in a letter header row and stores it on a CityIndexHolder. unbind
 * clears it and throws IllegalStateException on a second call.
 */
package cn.weltedex.app.ui.car.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class ChooseCityAdapter$CityIndexHolder_ViewBinding implements Unbinder {
  private ChooseCityAdapter.CityIndexHolder target;

  public ChooseCityAdapter$CityIndexHolder_ViewBinding(ChooseCityAdapter.CityIndexHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, when the row is bound, not later when text is
    // set.
    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_location_type_title, "field 'mIndexTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseCityAdapter.CityIndexHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexTv = null;
  }
}
