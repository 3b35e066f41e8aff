package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;
import org.litepal.crud.callback.FindMultiCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal 1.x's model base (LitePal is served by no registry). A subclass is one SQLite table named after
 * the class (lower case), with one column per field of a plain type (lower-case name), minus @Column(ignore = true);
 * the field "id" is the row id: a model saved with an id of its own keeps it, one without gets the row's.
 * Conditions are LitePal's: {"where clause with ?", arg, ...}.
 */
public class DataSupport {

    private static final Set<String> createdTables = new HashSet<>();

    /** The row id of a model that has no id field of its own. */
    private long baseObjId;

    // ---------- saving, updating, deleting one model ----------

    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = toValues(this);
        long id = getId(this);
        if (id > 0) {
            values.put("id", id);
        }
        long rowId = db.insertWithOnConflict(tableName(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            return false;
        }
        setId(this, rowId);
        return true;
    }

    public synchronized boolean saveOrUpdate() {
        return save();
    }

    public synchronized int update(long id) {
        ContentValues values = toValues(this);
        return database(getClass()).update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int delete() {
        long id = getId(this);
        if (id <= 0) {
            return 0;
        }
        return database(getClass()).delete(tableName(getClass()), "id = ?", new String[]{String.valueOf(id)});
    }

    // ---------- static queries ----------

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static <T> FindMultiExecutor findAllAsync(final Class<T> modelClass) {
        final FindMultiExecutor executor = new FindMultiExecutor();
        new Thread(() -> {
            final List<T> rows = findAll(modelClass);
            new Handler(Looper.getMainLooper()).post(() -> executor.finish(rows));
        }).start();
        return executor;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(tableName(modelClass), values, clause(conditions), args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------- chained query ----------

    /** where(...) and order(...) collected, then find(Class). */
    public static class ClusterQuery {
        private String[] conditions;
        private String orderBy;

        public ClusterQuery where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public ClusterQuery order(String column) {
            this.orderBy = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> rows = new ArrayList<>();
            try (Cursor cursor = database(modelClass).query(tableName(modelClass), null, clause(conditions),
                    args(conditions), null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    rows.add(fromCursor(modelClass, cursor));
                }
            }
            return rows;
        }
    }

    /** The answer of findAllAsync: the callback given to listen() gets the rows on the main thread. */
    public static class FindMultiExecutor {
        private FindMultiCallback callback;
        private List<?> rows;
        private boolean done;

        public synchronized void listen(FindMultiCallback callback) {
            this.callback = callback;
            if (done) {
                callback.onFinish(rows);
            }
        }

        synchronized void finish(List<?> rows) {
            this.rows = rows;
            this.done = true;
            if (callback != null) {
                callback.onFinish(rows);
            }
        }
    }

    // ---------- mapping ----------

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String columnType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    /** The fields that are columns, the id among them. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || (column != null && column.ignore()) || columnType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Field f : columns(modelClass)) {
            if (f.getName().equalsIgnoreCase("id")) return f;
        }
        return null;
    }

    private static long getId(DataSupport model) {
        try {
            Field f = idField(model.getClass());
            return f == null ? model.baseObjId : ((Number) f.get(model)).longValue();
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    private static void setId(DataSupport model, long id) {
        try {
            Field f = idField(model.getClass());
            if (f == null) {
                model.baseObjId = id;
                return;
            }
            if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
            else f.set(model, id);
        } catch (IllegalAccessException ignored) {
        }
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        String table = tableName(modelClass);
        synchronized (createdTables) {
            if (!createdTables.contains(db.getPath() + table)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                        + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columns(modelClass)) {
                    if (!f.getName().equalsIgnoreCase("id")) {
                        sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(columnType(f.getType()));
                    }
                }
                db.execSQL(sql.append(')').toString());
                createdTables.add(db.getPath() + table);
            }
        }
        return db;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object v = f.get(model);
                String key = f.getName().toLowerCase();
                if (v == null) values.putNull(key);
                else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(key, ((Number) v).longValue());
                else values.put(key, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            T model = newInstance(modelClass);
            setId((DataSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            for (Field f : columns(modelClass)) {
                int i = cursor.getColumnIndex(f.getName().toLowerCase());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == char.class || t == Character.class) f.set(model, cursor.getString(i).charAt(0));
                else f.set(model, cursor.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The no-argument constructor, or else the first one, given zero values (a Kotlin data class has none without). */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?>[] constructors = modelClass.getDeclaredConstructors();
        for (Constructor<?> c : constructors) {
            if (c.getParameterTypes().length == 0) {
                c.setAccessible(true);
                return (T) c.newInstance();
            }
        }
        Constructor<?> c = constructors[0];
        Class<?>[] types = c.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == boolean.class) args[i] = false;
            else if (t == char.class) args[i] = '\0';
            else if (t == long.class) args[i] = 0L;
            else if (t == float.class) args[i] = 0f;
            else if (t == double.class) args[i] = 0d;
            else if (t == int.class) args[i] = 0;
            else if (t == short.class) args[i] = (short) 0;
            else if (t == byte.class) args[i] = (byte) 0;
            else if (t == String.class) args[i] = "";
        }
        c.setAccessible(true);
        return (T) c.newInstance(args);
    }
}
