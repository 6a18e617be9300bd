/*
 * Stand-in for Realm's io.realm.RealmObjectSchema, used by migrations. The in-memory rows are
 * instances of the model classes, so their fields are those the classes declare; adding or
 * removing a field changes no row, and transform visits every stored row of the class.
 */
package io.realm;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Realm.Store store;
    private final String className;

    RealmObjectSchema(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object row : store.all()) {
            if (row.getClass().getSimpleName().equals(className)) {
                function.apply(new DynamicRealmObject(row));
            }
        }
        return this;
    }
}
