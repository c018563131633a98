// Part of the LitePal stand-in (LitePal is served by no registry here): maps the beans to tables of
// Android's SQLite. A table is named after the bean class; each non-static field of a stored type
// (numbers, boolean, String, Date) is a column named after the field in lower case, except fields
// marked @Column(ignore = true); the field "id" holds the row id. assets/litepal.xml gives the
// database name, its version and the classes to create tables for.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.annotation.Column;
import org.litepal.exceptions.DatabaseGenerateException;
import org.xmlpull.v1.XmlPullParser;

public final class Tables {

    private static final String TAG = "LitePal";
    private static final String ID = "id";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> columns = new HashMap<>();

    private Tables() {
    }

    /** A new application context (a new process, or a new test) opens its own database. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            if (helper != null) {
                helper.close();
            }
            helper = null;
            context = app;
        }
    }

    static synchronized SQLiteDatabase database() {
        if (context == null) {
            throw new DatabaseGenerateException("LitePal.initialize(context) was not called");
        }
        if (helper == null) {
            helper = openHelper(context);
        }
        try {
            return helper.getWritableDatabase();
        } catch (SQLException e) {
            throw new DatabaseGenerateException("cannot open the database: " + e.getMessage());
        }
    }

    /** Reads assets/litepal.xml: dbname, version and the mapped classes. */
    private static SQLiteOpenHelper openHelper(Context ctx) {
        String name = null;
        int version = 1;
        final List<Class<?>> mapped = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    mapped.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new DatabaseGenerateException("cannot read assets/litepal.xml: " + e);
        }
        if (name == null || name.isEmpty()) {
            throw new DatabaseGenerateException("assets/litepal.xml names no dbname");
        }
        if (!name.endsWith(".db")) {
            name = name + ".db";
        }
        return new SQLiteOpenHelper(ctx, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> modelClass : mapped) {
                    createTable(db, modelClass);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // On upgrade, only missing tables and columns are added, so old columns and tables
                // stay with their data. LitePal itself also drops the columns and tables that are
                // no longer mapped.
                for (Class<?> modelClass : mapped) {
                    createTable(db, modelClass);
                    addMissingColumns(db, modelClass);
                }
            }
        };
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields of the class and its superclasses below LitePalSupport, id included. */
    static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> list = columns.get(modelClass);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Column annotation = field.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || (annotation != null && annotation.ignore()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        columns.put(modelClass, list);
        return list;
    }

    /**
     * char, byte and byte[] fields get no column here, because sqlType gives null and fields()
     * skips them, although LitePal stores them. Fields holding other beans or lists are also
     * skipped, whereas LitePal maps them as associations.
     */
    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class) {
            return "text";
        }
        return null;
    }

    static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table(modelClass))
                .append(" (").append(ID).append(" integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            if (!ID.equals(column(field))) {
                sql.append(", ").append(columnDefinition(field));
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    static String columnDefinition(Field field) {
        return column(field) + " " + sqlType(field.getType());
    }

    static void addMissingColumns(SQLiteDatabase db, Class<?> modelClass) {
        List<String> present = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table(modelClass) + ")", null)) {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        }
        for (Field field : fields(modelClass)) {
            if (!present.contains(column(field))) {
                db.execSQL("alter table " + table(modelClass) + " add column " + columnDefinition(field));
            }
        }
    }

    private static Field idField(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (ID.equals(column(field))) {
                return field;
            }
        }
        return null;
    }

    private static long idOf(LitePalSupport bean) {
        Field field = idField(bean.getClass());
        try {
            return field == null ? 0 : ((Number) field.get(bean)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(LitePalSupport bean, long id) {
        bean.baseObjId = id;
        Field field = idField(bean.getClass());
        if (field != null) {
            set(field, bean, field.getType() == int.class || field.getType() == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ContentValues values(LitePalSupport bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                String name = column(field);
                if (ID.equals(name)) {
                    continue;
                }
                Object value = field.get(bean);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Integer || value instanceof Short) {
                    values.put(name, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The value at index as type; a NULL reads as null, or as 0/false for a primitive type. */
    static Object read(Cursor cursor, int index, Class<?> type) {
        boolean isNull = cursor.isNull(index);
        if (type == int.class || type == Integer.class) {
            return isNull ? (type.isPrimitive() ? Integer.valueOf(0) : null) : Integer.valueOf(cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            return isNull ? (type.isPrimitive() ? Long.valueOf(0) : null) : Long.valueOf(cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            return isNull ? (type.isPrimitive() ? Short.valueOf((short) 0) : null) : Short.valueOf(cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            return isNull ? (type.isPrimitive() ? Boolean.FALSE : null) : Boolean.valueOf(cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            return isNull ? (type.isPrimitive() ? Float.valueOf(0) : null) : Float.valueOf(cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            return isNull ? (type.isPrimitive() ? Double.valueOf(0) : null) : Double.valueOf(cursor.getDouble(index));
        } else if (type == Date.class) {
            return isNull ? null : new Date(cursor.getLong(index));
        }
        return isNull ? null : cursor.getString(index);
    }

    private static <T> T load(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T bean = constructor.newInstance();
        for (Field field : fields(modelClass)) {
            int index = cursor.getColumnIndex(column(field));
            if (index >= 0) {
                field.set(bean, read(cursor, index, field.getType()));
            }
        }
        if (bean instanceof LitePalSupport) {
            ((LitePalSupport) bean).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        }
        return bean;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Rows matching conditions (where clause, then its ? arguments), in order (by id when null). */
    public static <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database().query(table(modelClass), null, where(conditions), arguments(conditions),
                null, null, orderBy != null ? orderBy : ID, limit)) {
            while (cursor.moveToNext()) {
                rows.add(load(modelClass, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return rows;
    }

    public static int deleteAll(Class<?> modelClass, String[] conditions) {
        return database().delete(table(modelClass), where(conditions), arguments(conditions));
    }

    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor cursor = database().rawQuery("select max(" + columnName + ") from " + table(modelClass), null)) {
            cursor.moveToFirst();
            return (T) read(cursor, 0, columnType);
        }
    }

    static boolean save(LitePalSupport bean) {
        SQLiteDatabase db = database();
        String table = table(bean.getClass());
        ContentValues values = values(bean);
        // A bean that was never saved or loaded still updates the row named by its id field when
        // that row exists. LitePal decides by the saved state alone and inserts such a bean as a
        // new row.
        long id = bean.baseObjId > 0 ? bean.baseObjId : idOf(bean);
        try {
            if (id > 0 && db.update(table, values, ID + " = ?", new String[]{String.valueOf(id)}) > 0) {
                setId(bean, id);
                return true;
            }
            long row = db.insertOrThrow(table, null, values);
            setId(bean, row);
            return true;
        } catch (SQLException e) {
            Log.w(TAG, "save " + table + " refused: " + e.getMessage());
            return false;
        }
    }

    static int delete(LitePalSupport bean) {
        // Likewise, a bean that was never saved is deleted here by its id field. LitePal deletes
        // only a saved bean and returns 0 otherwise.
        long id = bean.baseObjId > 0 ? bean.baseObjId : idOf(bean);
        if (id <= 0) {
            return 0;
        }
        int rows = database().delete(table(bean.getClass()), ID + " = ?", new String[]{String.valueOf(id)});
        bean.baseObjId = 0;
        return rows;
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> beans) {
        SQLiteDatabase db = database();
        boolean all = true;
        db.beginTransaction();
        try {
            for (T bean : beans) {
                all &= bean.save();
            }
            // A refused save is only logged inside save(). The transaction still commits the other
            // beans and the call returns false, whereas LitePal's saveAll rolls back all of them
            // when one fails.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return all;
    }
}
