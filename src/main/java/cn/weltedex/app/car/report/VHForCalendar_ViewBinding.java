/*
 * Sets VHForCalendar's grid field to the grid in the month layout. The lookup is required, so a
 * missing or wrongly typed view fails at bind time. unbind clears the field and throws if called a
 * second time.
 */
package cn.weltedex.app.car.report;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForCalendar_ViewBinding implements Unbinder {
  private VHForCalendar target;

  public VHForCalendar_ViewBinding(VHForCalendar target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.report_month_grid, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    VHForCalendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
