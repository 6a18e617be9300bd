/*
 * Connects the message fragment's status bar spacer and RecyclerView to its fields for a given
 * root view and clears them in unbind.
 */
package cn.weltedex.app.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabetec.app.android.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Looked up without a class, so the spacer is stored as a plain View.
        target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Clearing target first makes the binding single use, so a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBarView = null;
        target.mRecyclerView = null;
    }
}
