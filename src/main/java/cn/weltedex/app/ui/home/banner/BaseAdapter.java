package cn.weltedex.app.ui.home.banner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a banner: it reports the size of one item, which is the scroll step of the banner,
 * and is told the banner's current (unreduced) index.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getItemWidth();

    public abstract int getItemHeight();

    public abstract void setPosition(int position);
}
