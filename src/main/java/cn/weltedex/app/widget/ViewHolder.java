package cn.weltedex.app.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView row cache: the child views found in a row are kept in a SparseArray stored as the row's
 * tag, so a recycled convertView is searched only once per id.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
