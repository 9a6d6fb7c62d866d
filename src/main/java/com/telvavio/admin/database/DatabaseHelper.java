package com.telvavio.admin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one helper of the accounts database. Its single table ACCOUNT_TABLE holds a row per logged-in
 * account, all columns text; DatabaseActionAccount reads and writes it. getInstance(Context) must
 * run first (the Application does it); getInstance() then returns the same helper.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "telvavio_admin.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // EXPIRE_IN holds the token's end as epoch seconds in text; MODE is "", "0" or "1".
        db.execSQL("CREATE TABLE ACCOUNT_TABLE (LOGIN TEXT, PASSWORD TEXT, MODE TEXT, TOKEN TEXT, EXPIRE_IN TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
