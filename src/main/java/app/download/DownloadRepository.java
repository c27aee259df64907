/*
 * Wraps one SQLite database, "downloader_manager". Its history table holds links with a second
 * text field, and its manager table maps DownloadManager ids to file names. Each method opens the
 * database through the nested helper, which creates the tables on first use, and runs one insert,
 * delete or full-table read. The delete methods return the number of rows removed, or -1 when an
 * exception is caught. The readers copy every row into new model objects and close their cursor
 * before returning.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.DownloadEntry;
import model.HistoryItem;

public class DownloadRepository {

    private DownloaderOpenHelper helper;

    public DownloadRepository(Context context) {
        this.helper = new DownloaderOpenHelper(context);
    }

    /**
     * Deletes history rows one by one by _id while a cursor walks the same table. The result is
     * only the last delete's count, e.g. 1 when the final row existed. An empty table returns -1,
     * and so does any exception.
     */
    public long clearHistory() {
        try {
            SQLiteDatabase db = this.helper.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM history", null);
            long rowid = -1;
            while (c.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.setDate(c.getString(c.getColumnIndex("date")));
                item.setId(c.getString(c.getColumnIndex("_id")));
                item.setLink(c.getString(c.getColumnIndex("link")));
                rowid = db.delete("history", "_id = ?", new String[]{item.getId()});
            }
            c.close();
            return rowid;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the number of rows whose _id matches, 0 for an unknown id, or -1 if opening the
     * database or deleting throws.
     */
    public long deleteHistory(String id) {
        try {
            return this.helper.getWritableDatabase().delete("history", "_id = ?", new String[]{id});
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Exceptions from opening the database reach the caller here, unlike the delete methods. A
     * failed insert is reported only through insert's -1 return, which this method does not pass
     * on.
     */
    public void addHistory(String link, String date) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("link", link);
        db.insert("history", null, values);
    }

    /**
     * Matches on download_id, the DownloadManager id stored by addManager, not on the table's own
     * _id.
     */
    public long deleteManager(String id) {
        try {
            return this.helper.getWritableDatabase().delete("manager", "download_id = ?", new String[]{id});
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the new row id, or -1 if the insert fails. The download id is stored as text in a
     * varchar column.
     */
    public long addManager(String id, String name) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("download_id", id);
        values.put("name", name);
        return db.insert("manager", null, values);
    }

    /**
     * Returns every manager row as a DownloadEntry, and an empty table gives an empty list.
     * Exceptions are not caught here.
     */
    public ArrayList<DownloadEntry> getManagerItems() {
        ArrayList<DownloadEntry> items = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM manager", null);
        while (c.moveToNext()) {
            DownloadEntry item = new DownloadEntry();
            item.setName(c.getString(c.getColumnIndex("name")));
            item.setId(c.getString(c.getColumnIndex("_id")));
            item.setDownloadId(c.getString(c.getColumnIndex("download_id")));
            items.add(item);
        }
        c.close();
        return items;
    }

    public ArrayList<HistoryItem> getHistoryItems() {
        ArrayList<HistoryItem> items = new ArrayList();
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM history", null);
        while (c.moveToNext()) {
            HistoryItem item = new HistoryItem();
            item.setDate(c.getString(c.getColumnIndex("date")));
            item.setId(c.getString(c.getColumnIndex("_id")));
            item.setLink(c.getString(c.getColumnIndex("link")));
            items.add(item);
        }
        c.close();
        return items;
    }

    /**
     * Opens the schema at version 2, and onUpgrade just reruns onCreate. When the history table
     * already exists, its CREATE TABLE throws, the exception is swallowed and the later statements
     * are skipped, so existing data is kept.
     */
    class DownloaderOpenHelper extends SQLiteOpenHelper {
        private Context appContext;

        public DownloaderOpenHelper(Context mContext) {
            super(mContext, "downloader_manager", null, 2);
            this.appContext = mContext;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // All three statements share one try, so a failure in one skips the statements
                // after it.
                db.execSQL("CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT,date varchar(50),link text)");
                db.execSQL("CREATE TABLE manager(_id INTEGER PRIMARY KEY AUTOINCREMENT,download_id varchar(50),name varchar(35))");
                db.execSQL("CREATE TABLE bookmark(_id INTEGER PRIMARY KEY AUTOINCREMENT,link text)");
            } catch (Exception e) {
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                onCreate(db);
            } catch (Exception e) {
            }
        }
    }
}
