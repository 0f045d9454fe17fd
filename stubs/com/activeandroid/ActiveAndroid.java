/*
 * Opens the manifest's database and creates each listed model's table and its indexes.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/**
 * Stand-in for ActiveAndroid (the library is not served): opens the SQLite database named by
 * the manifest's AA_DB_NAME meta-data and creates a table for each model class in AA_MODELS.
 */
public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            database = context.openOrCreateDatabase(metaData.getString("AA_DB_NAME"), Context.MODE_PRIVATE, null);
            // Without AA_MODELS this throws NullPointerException; the library instead scans the
            // app for models.
            for (String name : metaData.getString("AA_MODELS").split(",")) {
                createTable(Class.forName(name.trim()));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void createTable(Class<?> type) {
        String table = Model.tableName(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : Model.columns(type)) {
            Column column = field.getAnnotation(Column.class);
            // Only Long becomes INTEGER here; the library also maps int and boolean to INTEGER and
            // double to REAL.
            sql.append(", ").append(column.name()).append(field.getType() == Long.class ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(")").toString());
        for (Field field : Model.columns(type)) {
            Column column = field.getAnnotation(Column.class);
            if (column.index()) {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column.name()
                        + " ON " + table + " (" + column.name() + ")");
            }
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }
}
