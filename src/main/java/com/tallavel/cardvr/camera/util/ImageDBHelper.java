/*
 * Keeps one SQLite database for each table name, holding rows of photo file data, and turns the
 * rows into ImageFileBean lists. The table name given to the constructor also names the database
 * file, and queryAll() and del() both use it. VideoDBHelper reuses both methods by passing "video"
 * and supplying its own CREATE TABLE.
 */
package com.tallavel.cardvr.camera.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallavel.cardvr.camera.ImageFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored photos, one row each in the table image of image.db.
 */
public class ImageDBHelper extends SQLiteOpenHelper {
    /**
     * Used for queries and deletes; onCreate writes its own table name.
     */
    protected final String table;

    public ImageDBHelper(Context context) {
        this(context, "image");
    }

    protected ImageDBHelper(Context context, String table) {
        // The version is 1, so onUpgrade is not called until this number rises.
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAll_Image reads the columns by index, so this order, with _id at 0, must stay as it
        // is.
        db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT,"
                + " thumbpath TEXT, size TEXT, resolution_ratio TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    protected Cursor queryAll() {
        // Sorted by _id, so rows come back in the order they were inserted.
        return getReadableDatabase().query(table, null, null, null, null, null, "_id");
    }

    public List<ImageFileBean> getAll_Image() {
        List<ImageFileBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = queryAll()) {
            while (c.moveToNext()) {
                list.add(new ImageFileBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return list;
    }

    /**
     * Removes the row, the file and its thumbnail.
     */
    public void del(ImageFileBean bean) {
        // Removes every row with this path. File.delete returns false for a missing file instead
        // of throwing, so a file that is already gone does not stop the rest.
        getWritableDatabase().delete(table, "path = ?", new String[]{bean.getPath()});
        new File(bean.getPath()).delete();
        new File(bean.getThumbpath()).delete();
    }
}
