// Stand-in for the system DownloadManager's query results (the host's part; see the class comment).
package host.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Stands in for the system DownloadManager's query results. Robolectric's cursor answers getInt only
 * for the status column (0 for bytes_so_far and total_size), while the real provider answers every
 * column, so progress could never be read. Queries by id answer status, bytes_so_far, total_size and
 * title from the shadow requests (set with ShadowDownloadManager.ShadowRequest.setStatus /
 * setBytesSoFar / setTotalSize, inside synchronized (ShadowDownloadManager.class) while a poller
 * thread runs). The host installs it with @Config(shadows = HostDownloadManager.class).
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    @Override
    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
        if (ids == null) {
            return super.query(query);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "status", "bytes_so_far", "total_size", "title"});
        synchronized (ShadowDownloadManager.class) {
            for (long id : ids) {
                DownloadManager.Request request = getRequest(id);
                if (request != null) {
                    ShadowRequest r = Shadow.extract(request);
                    cursor.addRow(new Object[]{id, r.getStatus(), r.getBytesSoFar(), r.getTotalSize(), r.getTitle()});
                }
            }
        }
        return cursor;
    }
}
