/*
 * Finds the address text and top divider in a city row and stores them on a CityHolder. unbind
 * sets both to null and throws on a second call.
 */
package cn.weltedex.app.ui.car.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class ChooseCityAdapter$CityHolder_ViewBinding implements Unbinder {
  private ChooseCityAdapter.CityHolder target;

  public ChooseCityAdapter$CityHolder_ViewBinding(ChooseCityAdapter.CityHolder target,
      View source) {
    this.target = target;

    target.addrTv = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'addrTv'", TextView.class);
    // topLine is declared as a plain View, so it needs only a lookup and no type check.
    target.topLine = Utils.findRequiredView(source, R.id.top_horizontal_line, "field 'topLine'");
  }

  @Override
  public void unbind() {
    ChooseCityAdapter.CityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addrTv = null;
    target.topLine = null;
  }
}
