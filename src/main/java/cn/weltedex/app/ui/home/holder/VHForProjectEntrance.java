package cn.weltedex.app.ui.home.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Top row of the message tab. Its entrance is laid out entirely by item_vh_project_entrance, so
 * there is no data to bind.
 */
public class VHForProjectEntrance extends RecyclerView.ViewHolder {

    public VHForProjectEntrance(View itemView) {
        super(itemView);
    }

    public void bindData() {
    }
}
