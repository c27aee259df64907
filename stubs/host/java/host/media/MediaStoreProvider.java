// Stand-in for Android's media store provider, which Robolectric lacks (the host's part; see the class comment).
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Stands in for Android's media store provider (authority "media"), which Robolectric lacks. It
 * answers the MediaStore.Video queries from the video files found under external storage (scanned
 * on every call, metadata read through MediaMetadataRetriever) and deletes rows with their files.
 * The host registers it: Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[][] TYPES = {{".mp4", "video/mp4"}, {".3gp", "video/3gpp"}, {".mkv", "video/x-matroska"},
            {".webm", "video/webm"}, {".avi", "video/avi"}, {".mov", "video/quicktime"}};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                + " _size INTEGER, mime_type TEXT, resolution TEXT, width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        scan();
        return db.query("video", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        scan();
        Cursor cursor = db.query("video", new String[]{"_data"}, where(uri, selection), args, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        return db.delete("video", where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Always gives null here, while Android's media provider returns a MIME type for its video
        // URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds no row and gives null, unlike Android's media provider, which inserts the row and
        // returns its URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes nothing and always reports 0 rows, unlike Android's media provider, which
        // updates matching rows.
        return 0;
    }

    /** content://media/external/video/media/ID names one row. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    /** Drops the rows of files gone and adds the video files not yet known. */
    private void scan() {
        Cursor cursor = db.query("video", new String[]{"_data"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            if (!new File(cursor.getString(0)).exists()) {
                db.delete("video", "_data=?", new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        scan(Environment.getExternalStorageDirectory());
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            for (String[] type : TYPES) {
                if (file.getName().toLowerCase().endsWith(type[0])) {
                    add(file, type[1]);
                }
            }
        }
    }

    private void add(File file, String mimeType) {
        if (DatabaseUtils.queryNumEntries(db, "video", "_data=?", new String[]{file.getPath()}) > 0) {
            return;
        }
        ContentValues values = new ContentValues();
        String name = file.getName();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("_size", file.length());
        values.put("mime_type", mimeType);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            values.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                values.put("width", width);
                values.put("height", height);
                values.put("resolution", width + "x" + height);
            }
        } catch (RuntimeException e) {
            // Not a readable video: listed without duration and resolution, as the media scanner does.
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        db.insert("video", null, values);
    }
}
