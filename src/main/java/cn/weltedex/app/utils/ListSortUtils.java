package cn.weltedex.app.utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <p>FileName: ListSortUtils </p>
 * <p>Description: 列表排序工具，采用java的列表排序算法Collections.sort(List<T> list, Comparator<? super T> c)。</p>
 */
public final class ListSortUtils {

    /**
     * To sort the listItems by the comparator .
     */
    public static final <T> void sort(List<T> listItems, Comparator<? super T> comparator) {
        Collections.sort(listItems, comparator);
    }

    /**
     * To group the listItems by segment key in the order of the segmentor's key values (unmatched items last),
     * and sort each group by the comparator.
     */
    public static final <T, V> void sort(List<T> listItems, Comparator<? super T> comparator, Segmentor<T, V> segmentor) {
        V[] segmentKeyValues = segmentor.getSegmentKeyValues();
        // There is one group per key plus a last group for items whose key matches none. With keys
        // {A, B}, the groups are A, B, then the rest.
        int segmentGroupSize = segmentKeyValues.length + 1;
        ArrayList<T>[] lists = new ArrayList[segmentGroupSize];
        //init the array lists.
        for (int i = 0; i < segmentGroupSize; i++) {
            lists[i] = new ArrayList<T>();
        }
        //fill the item to its corresponding list that has the same status(segmentKey).
        for (T item : listItems) {
            V segmentKeyValue = segmentor.getSegmentKeyValue(item);
            int index = segmentGroupSize - 1;
            for (int i = 0; i < segmentGroupSize - 1; i++) {
                // getSegmentKeyValue must not return null. If a key is listed twice, the first
                // position wins.
                if (segmentKeyValue.equals(segmentKeyValues[i])) {
                    index = i;
                    break;
                }
            }
            lists[index].add(item);
        }
        // The list is cleared and refilled in place, so it must be modifiable. Each group is
        // sorted only within itself.
        listItems.clear();
        for (ArrayList<T> list : lists) {
            Collections.sort(list, comparator);
            for (T t : list) {
                listItems.add(t);
            }
        }
    }
    /**
     * 翻转列表.
     */
    public static final <T> List<T> reverse(List<T> listItems) {
        // Reverses in place and returns the same list object.
        Collections.reverse(listItems);
        return listItems;
    }

    public interface Segmentor<T, V> {
        V getSegmentKeyValue(T item);

        V[] getSegmentKeyValues();
    }

    /**
     * Chinese Char will be sorted by pronunciation.
     *
     * @return 0: for equal to, negative: for lhs is less than rhs, positive: for lhs is larger than rhs.
     */
    public static int compareStringChineseAsc(String lhs, String rhs) {
        return compareString(lhs, rhs, Locale.CHINESE);
    }

    /**
     * 比较字符串
     */
    private static int compareString(String lhs, String rhs, Locale locale) {
        Collator collator = Collator.getInstance(locale);
        return collator.compare(lhs, rhs);
    }
}
