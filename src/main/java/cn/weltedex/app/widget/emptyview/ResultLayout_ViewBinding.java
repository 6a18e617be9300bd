/*
 * ButterKnife binding for ResultLayout that fills its image, main prompt and deputy prompt fields
 * from views in source, and clears them on unbind.
 */
package cn.weltedex.app.widget.emptyview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class ResultLayout_ViewBinding implements Unbinder {
  private ResultLayout target;

  public ResultLayout_ViewBinding(ResultLayout target) {
    // Searches the result layout's own view tree.
    this(target, target);
  }

  public ResultLayout_ViewBinding(ResultLayout target, View source) {
    this.target = target;

    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_img, "field 'mTipView'", ImageView.class);
    target.mTextMain = Utils.findRequiredViewAsType(source, R.id.no_data_main_prompt, "field 'mTextMain'", TextView.class);
    target.mTextDeputy = Utils.findRequiredViewAsType(source, R.id.no_data_deputy_prompt_one, "field 'mTextDeputy'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultLayout target = this.target;
    // Only the first unbind succeeds; later calls see a null target and throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mTextMain = null;
    target.mTextDeputy = null;
  }
}
