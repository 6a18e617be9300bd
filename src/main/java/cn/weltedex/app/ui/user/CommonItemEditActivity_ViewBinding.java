/*
 * Binds the edit screen's input field, clear button and header right title from a root view onto
 * CommonItemEditActivity, and routes clear-button clicks to onCleanText through a debounced
 * listener; unbind nulls those fields, detaches the listener, and throws if called twice.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CommonItemEditActivity_ViewBinding implements Unbinder {
  private CommonItemEditActivity target;

  private View cleanBtnView;

  public CommonItemEditActivity_ViewBinding(CommonItemEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonItemEditActivity_ViewBinding(final CommonItemEditActivity target, View source) {
    this.target = target;

    target.mCommonItemInput = Utils.findRequiredViewAsType(source, R.id.common_item_input, "field 'mCommonItemInput'", EditText.class);
    View view;
    // The clear button is found once and then cast, so one view instance is both mCleanBtn and the
    // click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_clean_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clean_btn, "field 'mCleanBtn'", ImageButton.class);
    cleanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    // Bound after the listener is attached; a missing header_right_title still makes the whole
    // binding fail with an exception.
    target.mRightTxt = Utils.findRequiredViewAsType(source, R.id.header_right_title, "field 'mRightTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonItemEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonItemInput = null;
    target.mCleanBtn = null;
    target.mRightTxt = null;

    // Detaching the listener drops the reference from the button back to the activity that the
    // anonymous class captured.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
  }
}
