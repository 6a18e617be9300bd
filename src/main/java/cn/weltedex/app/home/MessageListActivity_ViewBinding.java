/*
 * Binds the required car_message_lv view as MessageListActivity's PullToRefreshRecyclerView. The
 * one-argument constructor searches the activity window's decor view. unbind nulls the field and
 * throws IllegalStateException if bindings were already cleared.
 */
package cn.weltedex.app.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.car_message_lv, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
  }
}
