/*
 * Stand-in for LitePal's DataSupport (the LitePal library is not served by the registry): a small
 * ORM on Android's SQLite. Each class mapped in assets/litepal.xml gets one table named after the
 * class, with a column for each plain field (String, numbers, boolean, Date as milliseconds); the
 * row id is kept in the entity's "id" field where it has one. Values always go in as SQL parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.DataSupportException;
import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Only the calls below exist, and LitePal's delete, find by id, count and its other queries are
 * absent here.
 */
public abstract class DataSupport {
    private static Helper sHelper;

    private long baseObjId;

    // ---- instance operations ----

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void saveThrows() {
        try {
            ContentValues values = toValues(this, true);
            SQLiteDatabase db = db(getClass());
            if (baseObjId > 0) {
                db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(table(getClass()), null, values);
                baseObjId = id;
                Field idField = idField(getClass());
                if (idField != null) {
                    if (idField.getType() == int.class || idField.getType() == Integer.class) {
                        idField.set(this, (int) id);
                    } else {
                        idField.set(this, id);
                    }
                }
            }
        } catch (DataSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    /** Writes every field that holds a non-default value into the rows that match. */
    public int updateAll(String... conditions) {
        try {
            ContentValues values = toValues(this, false);
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions != null && conditions.length > 1
                    ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            if (values.size() == 0) {
                return 0;
            }
            return db(getClass()).update(table(getClass()), values, where, args);
        } catch (DataSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    // ---- static operations ----

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        try {
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            String[] args = conditions != null && conditions.length > 1
                    ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            return db(modelClass).delete(table(modelClass), where, args);
        } catch (DataSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "id");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String order) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(table(modelClass), null, where,
                args == null || args.length == 0 ? null : args, null, null, order)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                ((DataSupport) item).baseObjId = id;
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.set(item, read(cursor, index, field.getType()));
                }
                result.add(item);
            }
        } catch (DataSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new DataSupportException(e.getMessage(), e);
        }
        return result;
    }

    // ---- mapping ----

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return new Date(cursor.getLong(index));
    }

    private static boolean isPlain(Class<?> type) {
        return type == String.class || type == Date.class || type.isPrimitive()
                || Number.class.isAssignableFrom(type) || type == Boolean.class;
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static Field idField(Class<?> modelClass) {
        for (Field field : columnsAndId(modelClass)) {
            if ("id".equalsIgnoreCase(field.getName())) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> columnsAndId(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of any other type are skipped, where LitePal maps associations between
                // mapped classes.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !isPlain(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The plain fields that are columns besides the row id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = columnsAndId(modelClass);
        fields.removeIf(field -> "id".equalsIgnoreCase(field.getName()));
        return fields;
    }

    private static ContentValues toValues(Object entity, boolean all) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            String column = field.getName().toLowerCase();
            if (!all && (value == null || isDefault(value))) {
                continue;
            }
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                values.put(column, value.toString());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        return (value instanceof Number && ((Number) value).doubleValue() == 0)
                || Boolean.FALSE.equals(value);
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "real";
        return "integer";
    }

    // ---- database ----

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new DataSupportException("LitePalApplication has not started", null);
        }
        if (sHelper == null || sHelper.context != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = new Helper(context);
        }
        if (!sHelper.mapping.contains(modelClass.getName())) {
            throw new DataSupportException(modelClass.getName() + " is not mapped in litepal.xml", null);
        }
        return sHelper.getWritableDatabase();
    }

    private static final class Helper extends SQLiteOpenHelper {
        final Context context;
        final List<String> mapping;

        Helper(Context context) {
            this(context, readConfig(context));
        }

        private Helper(Context context, List<String> config) {
            super(context, config.get(0) + ".db", null, Integer.parseInt(config.get(1)));
            this.context = context;
            this.mapping = config.subList(2, config.size());
        }

        /** [dbname, version, mapped class names...] from assets/litepal.xml. */
        private static List<String> readConfig(Context context) {
            // A missing dbname or version falls back to litepal and 1 here, where LitePal reports
            // the missing attribute.
            List<String> config = new ArrayList<>(Arrays.asList("litepal", "1"));
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String value = parser.getAttributeValue(null, "value");
                    if ("dbname".equals(parser.getName())) config.set(0, value);
                    else if ("version".equals(parser.getName())) config.set(1, value);
                    else if ("mapping".equals(parser.getName())) config.add(parser.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new DataSupportException("cannot read assets/litepal.xml", e);
            }
            return config;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String name : mapping) {
                try {
                    Class<?> modelClass = Class.forName(name);
                    StringBuilder sql = new StringBuilder("create table if not exists ")
                            .append(table(modelClass)).append(" (id integer primary key autoincrement");
                    for (Field field : columns(modelClass)) {
                        sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(columnType(field.getType()));
                    }
                    db.execSQL(sql.append(')').toString());
                } catch (ClassNotFoundException e) {
                    throw new DataSupportException(name + " in litepal.xml not found", e);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every mapped table is dropped and built again, losing its rows, where LitePal alters
            // the tables and keeps the data.
            for (String name : mapping) {
                try {
                    db.execSQL("drop table if exists " + table(Class.forName(name)));
                } catch (ClassNotFoundException e) {
                    throw new DataSupportException(name + " in litepal.xml not found", e);
                }
            }
            onCreate(db);
        }
    }
}
