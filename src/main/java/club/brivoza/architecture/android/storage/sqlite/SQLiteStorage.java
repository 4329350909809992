/*
 * Stores StorageItem objects as table rows. add and the update methods flatten an item with
 * toMap(). get turns each selected row map back into an instance through reflection. updateOrAdd
 * tries an update first and inserts only when no row matched. Subclasses still supply the schema
 * callbacks of SQLiteOpenHelper.
 */
package club.brivoza.architecture.android.storage.sqlite;

import android.content.Context;

import club.brivoza.architecture.android.storage.StorageItem;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;
import club.brivoza.architecture.java.utils.core.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of a local storage backed by an SQLite.
 */
public abstract class SQLiteStorage extends SQLiteHelperBase {
    public SQLiteStorage(final Context context, final String dbName, final int dbVersion) {
        super(context, dbName, dbVersion);
    }

    public long add(final String table, final StorageItem item) {
        Asserts.notNull(item);
        // Returns the row ID from insert, or -1 on failure.
        return insert(table, item.toMap());
    }

    public <T extends StorageItem> ArrayList<T> get(final Class<T> classOfItem, final String table, final String selection, final String... selectionParameters) {
        Asserts.notNull(classOfItem);
        // An inner class that is not static needs an enclosing instance, so reflection cannot
        // build it from a row alone. Top-level and static nested classes pass.
        Asserts.isTrue(!classOfItem.isMemberClass() || Classes.isStatic(classOfItem), "Incorrect definition of class %s, it can't be instantiated. Declare it as static or move outside of parent class", classOfItem);

        final ArrayList<HashMap<String, Object>> records = select(table, selection, selectionParameters);
        Asserts.notNull(records);

        final int numberOfItems = records.size();
        final ArrayList<T> restoredItems = new ArrayList<>();

        for (int index = 0; index < numberOfItems; index++) {
            // Each row map, keyed by column name, is given to the reflective constructor call, one
            // instance per row.
            final T restoredItem = Reflection.newInstance(classOfItem, false, records.get(index));
            restoredItems.add(restoredItem);
        }

        return restoredItems;
    }

    public int updateIfExists(final String table, final StorageItem item, final String selection, final String... selectionParameters) {
        Asserts.notNull(item);
        // Returns how many rows were changed; 0 means nothing matched and nothing was added.
        return update(table, item.toMap(), selection, selectionParameters);
    }

    public int updateOrAdd(final String table, final StorageItem item, final String selection, final String... selectionParameters) {
        Asserts.notNull(item);

        final Map<String, Object> content = item.toMap();
        // If the update changes 3 rows, 3 is returned. If it changes 0, the same map is inserted:
        // the result is 1 when the insert gives a row ID of 0 or more, and 0 when it gives -1.
        int updatesCount = update(table, content, selection, selectionParameters);

        if (updatesCount == 0) {
            if (insert(table, content) >= 0L) {
                updatesCount = 1;
            }
        }

        return updatesCount;
    }

    @Override
    public int delete(final String table, final String whereClause, final String... whereArgs) {
        return super.delete(table, whereClause, whereArgs);
    }
}
