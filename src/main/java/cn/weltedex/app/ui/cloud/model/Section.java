/*
 * A date-labelled group of items. The list is created on the first addItem, so every query method
 * treats a null list as empty.
 */
package cn.weltedex.app.ui.cloud.model;

import java.util.ArrayList;
import java.util.List;

public class Section<T> {

    private String date;
    public int position;        //总position
    private List<T> items;

    public Section() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addItem(T capture) {
        // Because the list is created lazily, getItems returns null until addItem or setItems has
        // run.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(capture);
    }

    public void removeItem(T t) {
        if (items != null) {
            // List.remove drops only the first element equal to t, and does nothing when there is
            // no match.
            items.remove(t);
        }
    }

    public boolean isEmpty() {
        if (items == null) {
            return true;
        } else {
            return items.isEmpty();
        }
    }

    public boolean contains(T t) {
        if (items == null || items.size() == 0) {
            return false;
        } else {
            return items.contains(t);
        }
    }

}
