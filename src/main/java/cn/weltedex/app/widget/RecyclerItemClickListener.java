/*
 * Callback for a click on a recycler item, given its position.
 */
package cn.weltedex.app.widget;

public interface RecyclerItemClickListener {
    void onRecyclerItemClick(int position);
}
