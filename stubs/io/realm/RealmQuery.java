/*
 * Stand-in for Realm's io.realm.RealmQuery: filters and sorts the stored rows of one model class
 * by field name.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> numberEquals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return where(fieldName, v -> v != null && ((Number) v).longValue() < value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Realm.field(clazz, fieldName);
        Comparator<Object> c = (a, b) -> compare(Realm.get(a, fieldName), Realm.get(b, fieldName));
        order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    public RealmResults<E> findAll() {
        // The rows are copied when this runs, so writes made afterwards never show in the returned
        // results, unlike Realm, whose RealmResults update live as the store changes.
        return new RealmResults<>(realm, run());
    }

    public E findFirst() {
        List<E> list = run();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return run().size();
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Realm.field(clazz, fieldName);
        conditions.add(row -> test.test(Realm.get(row, fieldName)));
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> run() {
        realm.checkOpen();
        List<Object> rows = realm.store().snapshot(clazz);
        List<E> result = new ArrayList<>();
        for (Object row : rows) {
            boolean match = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add((E) row);
            }
        }
        if (order != null) {
            result.sort(order);
        }
        return result;
    }

    private static boolean numberEquals(Object fieldValue, Number value) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        return ((Number) fieldValue).longValue() == value.longValue();
    }

    /** Nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
