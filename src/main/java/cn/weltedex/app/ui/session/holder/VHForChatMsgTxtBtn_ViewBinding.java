/*
 * Extends the base binding with the description, command list and button layouts. The super
 * constructor binds the base fields first, and unbind clears these three fields before delegating
 * to the base.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForChatMsgTxtBtn_ViewBinding extends VHForChatMsgBase_ViewBinding {
  private VHForChatMsgTxtBtn target;

  public VHForChatMsgTxtBtn_ViewBinding(VHForChatMsgTxtBtn target, View source) {
    // Keeps its own typed target reference, separate from the base binding's.
    super(target, source);

    this.target = target;

    target.mListDesTv = Utils.findRequiredViewAsType(source, R.id.msg_list_des, "field 'mListDesTv'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.msg_list_layout, "field 'mListLayout'", LinearLayout.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.msg_btn_layout, "field 'mBtnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VHForChatMsgTxtBtn target = this.target;
    // A second call fails here, before the base binding is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListDesTv = null;
    target.mListLayout = null;
    target.mBtnLayout = null;

    super.unbind();
  }
}
