/*
 * SQLiteOpenHelper over a single table in history.db that stores HistoryBean rows, handed out as
 * one shared instance bound to the current MyApp context. Callers add rows, read them all newest
 * first, and delete one by id or all at once. Each call opens the database itself through
 * getWritableDatabase or getReadableDatabase.
 */
package com.zennovex.yongfilecorrect.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennovex.yongfilecorrect.App.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The history table, newest row first.
 */
public class HistoryBeanSqlUtil extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    private static HistoryBeanSqlUtil mInstance;
    private final Context mContext;

    private HistoryBeanSqlUtil(Context context) {
        super(context, "history.db", null, 1);
        mContext = context;
    }

    public static synchronized HistoryBeanSqlUtil getInstance() {
        // A new helper is built whenever MyApp's context differs from the one the cached helper
        // holds, so a replaced Application, as each Robolectric test has, gets its own helper.
        if (mInstance == null || mInstance.mContext != MyApp.getContext()) {
            mInstance = new HistoryBeanSqlUtil(MyApp.getContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indices searchAll reads: 0 id, 1 imgPath, 2
        // originPath, 3 time, 4 sort.
        db.execSQL("CREATE TABLE " + TABLE + " (historyID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " imgPath TEXT, originPath TEXT, time TEXT, sort INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        // A null id is stored as NULL, which SQLite replaces with the next key for an INTEGER
        // PRIMARY KEY column.
        values.put("historyID", bean.historyID);
        values.put("imgPath", bean.imgPath);
        values.put("originPath", bean.originPath);
        values.put("time", bean.time);
        values.put("sort", bean.sort);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<HistoryBean> searchAll() {
        List<HistoryBean> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so sorting by id descending gives newest first;
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "historyID DESC")) {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4)));
            }
        }
        return list;
    }

    public void delAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void delByID(Long historyID) {
        // The id goes in as a bound argument; an id with no matching row deletes nothing.
        getWritableDatabase().delete(TABLE, "historyID = ?", new String[]{String.valueOf(historyID)});
    }
}
