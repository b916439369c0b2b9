// Stand-in for LiteOrm 1.9 (not served on Maven Central): stores annotated objects in SQLite, cascading @Mapping lists.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each class gets a table named by @Table, with one column per field (named like the field).
 * Numbers and booleans are stored as numbers, strings as text, any other field type as JSON.
 * A @Mapping list is stored as rows of the element class's own table plus a link table
 * ("mapping_parentTable_field": key1 = parent key, key2 = child key, apart from the entity tables'
 * names), saved and loaded with the parent.
 */
public class LiteOrm {
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, Entity> ENTITIES = new HashMap<>();

    private final Context context;
    private final String dbName;
    private final SQLiteDatabase db;
    private final Set<String> createdTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        this.db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext(), dbName);
    }

    /**
     * Inserts the object, or replaces the row with the same key, with its mapped lists.
     */
    public synchronized long save(Object entity) {
        db.beginTransaction();
        try {
            long rowId = saveRow(entity);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized <T> int save(Collection<T> collection) {
        db.beginTransaction();
        try {
            for (T entity : collection) {
                saveRow(entity);
            }
            db.setTransactionSuccessful();
            return collection.size();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Like save, but only for an object whose key is already stored; returns 0 otherwise.
     */
    public synchronized int update(Object entity) {
        Entity e = entity(entity.getClass());
        Object key = e.keyValue(entity);
        if (key == null || queryRow(e, String.valueOf(key)) == null) {
            return 0;
        }
        save(entity);
        return 1;
    }

    public synchronized <T> int update(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            count += update(entity);
        }
        return count;
    }

    /**
     * Deletes the object's row and, through its @Mapping lists, its child rows.
     */
    public synchronized int delete(Object entity) {
        Entity e = entity(entity.getClass());
        Object key = e.keyValue(entity);
        return key == null ? 0 : deleteRow(e, String.valueOf(key));
    }

    public synchronized <T> int deleteAll(Class<T> claxx) {
        Entity e = entity(claxx);
        int count = 0;
        for (String key : keys(e, null, null)) {
            count += deleteRow(e, key);
        }
        return count;
    }

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Entity e = entity(qb.getQueryClass());
        ArrayList<T> list = new ArrayList<>();
        for (String key : keys(e, qb.getWhere(), qb.getWhereArgs())) {
            list.add(qb.getQueryClass().cast(queryRow(e, key)));
        }
        return list;
    }

    public synchronized <T> T queryById(String id, Class<T> claxx) {
        return claxx.cast(queryRow(entity(claxx), id));
    }

    /**
     * Closes and deletes the database file; this instance is unusable afterwards.
     */
    public synchronized boolean deleteDatabase() {
        db.close();
        return context.deleteDatabase(dbName);
    }

    private long saveRow(Object entity) {
        Entity e = entity(entity.getClass());
        ensureTable(e);
        ContentValues values = new ContentValues();
        for (Field f : e.columns) {
            putValue(values, f.getName(), get(f, entity));
        }
        long rowId;
        Object key = e.keyValue(entity);
        if (e.autoKey && (key == null || ((Number) key).longValue() == 0)) {
            values.remove(e.key.getName());
            rowId = db.insertOrThrow(e.table, null, values);
            set(e.key, entity, e.key.getType() == int.class || e.key.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
        } else {
            rowId = db.insertWithOnConflict(e.table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        String parentKey = String.valueOf(e.keyValue(entity));
        for (Field f : e.mappings) {
            String link = linkTable(e, f);
            Entity child = entity(elementClass(f));
            Set<String> oldKeys = new HashSet<>(childKeys(link, parentKey));
            db.delete(link, "key1=?", new String[]{parentKey});
            Collection<?> children = (Collection<?>) get(f, entity);
            if (children != null) {
                for (Object c : children) {
                    saveRow(c);
                    String childKey = String.valueOf(child.keyValue(c));
                    oldKeys.remove(childKey);
                    ContentValues linkRow = new ContentValues();
                    linkRow.put("key1", parentKey);
                    linkRow.put("key2", childKey);
                    db.insert(link, null, linkRow);
                }
            }
            // Children that left the list are deleted with the link.
            for (String oldKey : oldKeys) {
                deleteRow(child, oldKey);
            }
        }
        return rowId;
    }

    private int deleteRow(Entity e, String key) {
        ensureTable(e);
        for (Field f : e.mappings) {
            String link = linkTable(e, f);
            Entity child = entity(elementClass(f));
            for (String childKey : childKeys(link, key)) {
                deleteRow(child, childKey);
            }
            db.delete(link, "key1=?", new String[]{key});
        }
        return db.delete(e.table, quote(e.key.getName()) + "=?", new String[]{key});
    }

    private Object queryRow(Entity e, String key) {
        ensureTable(e);
        Cursor cursor = db.query(e.table, null, quote(e.key.getName()) + "=?", new String[]{key}, null, null, null);
        Object entity = null;
        try {
            if (cursor.moveToFirst()) {
                entity = e.newInstance();
                for (Field f : e.columns) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0) {
                        readValue(cursor, index, f, entity);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        if (entity != null) {
            for (Field f : e.mappings) {
                Entity child = entity(elementClass(f));
                ArrayList<Object> list = new ArrayList<>();
                for (String childKey : childKeys(linkTable(e, f), key)) {
                    Object c = queryRow(child, childKey);
                    if (c != null) {
                        list.add(c);
                    }
                }
                set(f, entity, list);
            }
        }
        return entity;
    }

    private List<String> keys(Entity e, String where, String[] whereArgs) {
        ensureTable(e);
        return firstColumn(db.query(e.table, new String[]{quote(e.key.getName())}, where, whereArgs, null, null, "rowid"));
    }

    private List<String> childKeys(String link, String parentKey) {
        return firstColumn(db.query(link, new String[]{"key2"}, "key1=?", new String[]{parentKey}, null, null, "rowid"));
    }

    private static List<String> firstColumn(Cursor cursor) {
        List<String> values = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    private void ensureTable(Entity e) {
        if (!createdTables.add(e.table)) {
            return;
        }
        // This stub leaves a table that already exists as it is, so a field added to the class
        // gets no column and saving such an object fails its insert; the library adds missing
        // columns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(e.table)).append(" (");
        for (int i = 0; i < e.columns.size(); i++) {
            Field f = e.columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == e.key) {
                sql.append(e.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
        for (Field f : e.mappings) {
            String link = linkTable(e, f);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(link) + " (key1 TEXT, key2 TEXT)");
            ensureTable(entity(elementClass(f)));
        }
    }

    private static String linkTable(Entity e, Field f) {
        return "mapping_" + e.table + "_" + f.getName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static void putValue(ContentValues values, String name, Object v) {
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof String) {
            values.put(name, (String) v);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(name, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(name, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(name, ((Number) v).doubleValue());
        } else {
            values.put(name, GSON.toJson(v));
        }
    }

    private static void readValue(Cursor cursor, int index, Field f, Object entity) {
        Class<?> type = f.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                set(f, entity, null);
            }
        } else if (type == String.class) {
            set(f, entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            set(f, entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            set(f, entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            set(f, entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            set(f, entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            set(f, entity, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            set(f, entity, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            set(f, entity, cursor.getFloat(index));
        } else {
            set(f, entity, GSON.fromJson(cursor.getString(index), f.getGenericType()));
        }
    }

    private static Class<?> elementClass(Field f) {
        return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Entity entity(Class<?> claxx) {
        Entity e = ENTITIES.get(claxx);
        if (e == null) {
            e = new Entity(claxx);
            ENTITIES.put(claxx, e);
        }
        return e;
    }

    private static class Entity {
        final Class<?> claxx;
        final String table;
        final List<Field> columns = new ArrayList<>();
        final List<Field> mappings = new ArrayList<>();
        Field key;
        boolean autoKey;

        Entity(Class<?> claxx) {
            this.claxx = claxx;
            Table t = claxx.getAnnotation(Table.class);
            table = t != null ? t.value() : claxx.getSimpleName();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (f.isAnnotationPresent(Mapping.class)) {
                        mappings.add(f);
                        continue;
                    }
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = f;
                        autoKey = pk.value() == AssignType.AUTO_INCREMENT;
                    }
                    columns.add(f);
                }
            }
        }

        Object keyValue(Object entity) {
            return get(key, entity);
        }

        Object newInstance() {
            try {
                Constructor<?> ctor = claxx.getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
