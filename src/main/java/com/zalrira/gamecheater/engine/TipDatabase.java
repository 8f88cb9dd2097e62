/*
 * Caches one search tip per package in a local SQLite table, keyed by the MD5 of the package name.
 * findTip queries the search_tip table by that hash and returns the tip column of the first
 * matching row, or null. saveTip calls findTip first to choose between an insert and an update, so
 * repeated saves for the same package rewrite the existing row instead of adding another. Stored
 * tips have single quotes and @ signs removed, and the schema is created once at version 1.
 */
package com.zalrira.gamecheater.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrira.gamecheater.util.Md5Util;

/**
 * 搜索提示 本地数据库操作类
 */
final class TipDatabase extends SQLiteOpenHelper {


    /**
     * Passes version 1 and no cursor factory; name picks the database file, which callers give as
     * search_tip.db.
     */
    public TipDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    /**
     * Returns a copy of s with every ' and @ character dropped, so "it's@x" becomes "itsx"; s must
     * be non-null.
     */
    private static String sanitize(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '@')
                continue;
            sb.append(c);
        }

        return sb.toString();
    }

    public final String findTip(String packageName)
    {
        String md5 = (new Md5Util()).getMd5(packageName);
        // The where clause is built by concatenation, and the hash is the only value placed in it.
        String where = "md5='" + md5 + "'";
        SQLiteDatabase sq = getReadableDatabase();
        String columns[] = {"md5", "tip"};
        Cursor cur = sq.query("search_tip", columns, where,
                null, null, null, null);
        try
        {
            // Only the first matching row is read; no row, or a null cursor, yields null.
            if (cur != null && cur.moveToNext())
            {
                return cur.getString(cur.getColumnIndex("tip"));
            }
            else
            {
                return null;
            }
        }
        finally
        {
            // Runs on both return paths, so the cursor is closed even when a tip is returned.
            if (cur != null)
                cur.close();
        }
    }

    public final void saveTip(String packageName, String tip)
    {
        SQLiteDatabase sq;
        String md5;
        String where;
        ContentValues cv;
        if (findTip(packageName) == null)
        {
            // Null or empty package names or tips are ignored without writing anything.
            if (packageName == null || packageName.length() == 0 || tip == null || tip.length() == 0)
                return;
            sq = getWritableDatabase();
            cv = new ContentValues();
            md5 = (new Md5Util()).getMd5(packageName);
            cv.put("md5", md5);
            cv.put("tip", sanitize(tip));
            // The string "null" is the nullColumnHack column name, which only matters for an empty
            // ContentValues; here md5 and tip are always put.
            sq.insert("search_tip", "null", cv);
        }
        else
        {
            if (packageName == null || packageName.length() == 0 || tip == null || tip.length() == 0)
                return;
            sq = getWritableDatabase();
            cv = new ContentValues();
            md5 = (new Md5Util()).getMd5(packageName);
            cv.put("md5", md5);
            where = (new StringBuilder("md5='")).append(md5).append("'").toString();
            cv.put("tip", sanitize(tip));
            // Rewrites every row whose md5 equals the hash, replacing its tip with the sanitized
            // one.
            sq.update("search_tip", cv, where, null);
        }
    }



    /**
     * 首次创建数据库
     */
    @Override
    public final void onCreate(SQLiteDatabase sqliteDatabase) {
        // There is no primary key or unique index, so one row per hash depends on saveTip looking
        // up before it writes.
        sqliteDatabase.execSQL("create table search_tip (md5 varchar(33), tip varchar(255))");
    }

    /**
     * 升级数据库版本时调用
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
