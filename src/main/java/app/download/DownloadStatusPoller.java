package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;

import model.DownloadEntry;

/**
 * Polls DownloadManager for one entry in a loop on a background thread, with no delay between
 * queries. It stops after a successful or failed status or the first exception, and hands each
 * result to the UI thread.
 */
class DownloadStatusPoller implements Runnable {
    final DownloadListAdapter adapter;
    final DownloadEntry item;
    final DownloadListAdapter.DownloadViewHolder holder;

    DownloadStatusPoller(DownloadListAdapter downloadListAdapter, DownloadEntry downloadEntry, DownloadListAdapter.DownloadViewHolder downloadViewHolder) {
        this.adapter = downloadListAdapter;
        this.item = downloadEntry;
        this.holder = downloadViewHolder;
    }

    @Override
    public void run() {
        // This only serves as the loop flag. It becomes null on a successful or failed status,
        // after that final update has been posted.
        Integer i = Integer.valueOf(1);
        while (i != null) {
            Cursor c = null;
            try {
                Long downloadId = Long.valueOf(this.item.getDownloadId());
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(new long[]{downloadId.longValue()});
                c = DownloadListAdapter.downloadManager.query(query);
                c.moveToFirst();
                int bytes_downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    i = null;
                }
                // A total that is not known yet (0 or -1) shows as 0 percent.
                ((Activity) this.adapter.context).runOnUiThread(new ProgressUpdater(this, bytes_total > 0 ? (int) ((((long) bytes_downloaded) * 100) / ((long) bytes_total)) : 0, status, downloadId));
                c.close();
            } catch (Exception e) {
                if (c != null) {
                    c.close();
                }
                break;
            }
        }
    }
}
