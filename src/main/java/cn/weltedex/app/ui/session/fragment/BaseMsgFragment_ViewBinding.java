/*
 * Connects BaseMsgFragment's three @BindView fields to their views in the given root. The
 * constructor looks each one up by ID and casts it, failing if a view is missing or of the wrong
 * type, and unbind sets all three back to null.
 */
package cn.weltedex.app.ui.session.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class BaseMsgFragment_ViewBinding implements Unbinder {
    private BaseMsgFragment target;

    public BaseMsgFragment_ViewBinding(BaseMsgFragment target, View source) {
        this.target = target;

        target.mMsgRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'mMsgRecycler'", PullToRefreshRecyclerView.class);
        target.mShortcutLayout = Utils.findRequiredViewAsType(source, R.id.shortcut_instruction_layout, "field 'mShortcutLayout'", LinearLayout.class);
        target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.message_Layout, "field 'mInputLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseMsgFragment target = this.target;
        // Clearing target makes unbind one-shot, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgRecycler = null;
        target.mShortcutLayout = null;
        target.mInputLayout = null;
    }
}
