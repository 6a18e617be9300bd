/*
 * Wires CommonItemEditActivity's input, clear button and header right-hand text into its fields.
 * Taps on the clear button go to onCleanText and taps on the header text go to doSave. On unbind
 * it clears the fields and detaches both listeners. Every lookup is required, so binding throws if
 * the layout lacks any of the three ids.
 */
package cn.weltedex.app.user;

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

  private View view7f080154;

  private View view7f0802a1;

  public CommonItemEditActivity_ViewBinding(CommonItemEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonItemEditActivity_ViewBinding(final CommonItemEditActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonItemInput = Utils.findRequiredViewAsType(source, R.id.common_item_input, "field 'mCommonItemInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_clean_btn, "field 'mCleanBtn' and method 'onCleanText'");
    target.mCleanBtn = Utils.castView(view, R.id.edit_clean_btn, "field 'mCleanBtn'", ImageButton.class);
    view7f080154 = view;
    // The debouncing listener drops further taps on any debounced view until a runnable it posts
    // to the main thread runs, so a quick double tap on save runs doSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanText();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mRightTxt' and method 'doSave'");
    target.mRightTxt = Utils.castView(view, R.id.header_right_title, "field 'mRightTxt'", TextView.class);
    view7f0802a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  public void unbind() {
    CommonItemEditActivity target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonItemInput = null;
    target.mCleanBtn = null;
    target.mRightTxt = null;

    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f0802a1.setOnClickListener(null);
    view7f0802a1 = null;
  }
}
