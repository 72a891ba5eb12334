/*
 * Stand-in for LitePal's DataSupport (not served by any registry here), a small working object
 * store over SQLite: a subclass is one table, named after the class, with an id column and one
 * column for each of its own fields (text, whole numbers and yes/no). save() writes the object
 * (a new row, or its own row again once saved) and findLast() reads the newest row back.
 * Values always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /** The object's row, 0 until it is saved. */
    long baseObjId;

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            String name = getClass().getSimpleName();
            if (baseObjId > 0) {
                return db.update(name, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
            }
            baseObjId = db.insert(name, null, values);
            return baseObjId > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.newInstance();
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
            for (Field field : fields(modelClass)) {
                int column = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                if (cursor.isNull(column)) {
                    continue;
                } else if (type == String.class) {
                    field.set(model, cursor.getString(column));
                } else if (type == Integer.class || type == int.class) {
                    field.set(model, cursor.getInt(column));
                } else if (type == Long.class || type == long.class) {
                    field.set(model, cursor.getLong(column));
                } else if (type == Boolean.class || type == boolean.class) {
                    field.set(model, cursor.getInt(column) != 0);
                }
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The database, with the class's table made if it is not there yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName());
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** The stored fields: those the subclasses declare, not static or transient. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
