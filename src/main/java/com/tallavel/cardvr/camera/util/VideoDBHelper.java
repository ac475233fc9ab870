/*
 * Stores video rows the same way ImageDBHelper stores photos, in a database file of its own, and
 * reads them into VideoFileBean objects. Listing, ordering and deleting by path come from the
 * parent class. setForeverSave changes only the forever column of the rows that have the bean's
 * path.
 */
package com.tallavel.cardvr.camera.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallavel.cardvr.camera.VideoFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored videos, one row each in the table video of video.db, with the crash and
 * forever-save flags as 0 or 1.
 */
public class VideoDBHelper extends ImageDBHelper {

    public VideoDBHelper(Context context) {
        // Gives the file name video.db and makes the inherited queryAll() and del() work on the
        // table video.
        super(context, "video");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // crash and forever are columns 6 and 7, the indexes that getAllVideoFileBean reads.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT,"
                + " thumbpath TEXT, size TEXT, resolution_ratio TEXT, crash INTEGER, forever INTEGER)");
    }

    public List<VideoFileBean> getAllVideoFileBean() {
        List<VideoFileBean> list = new ArrayList<>();
        try (Cursor c = queryAll()) {
            while (c.moveToNext()) {
                list.add(new VideoFileBean(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getInt(6) == 1, c.getInt(7) == 1));
            }
        }
        return list;
    }

    public void setForeverSave(VideoFileBean bean, boolean foreverSave) {
        ContentValues values = new ContentValues();
        values.put("forever", foreverSave ? 1 : 0);
        // The bean itself is not changed, so callers also call its setForeverSave to keep the list
        // in step.
        getWritableDatabase().update(table, values, "path = ?", new String[]{bean.getPath()});
    }
}
