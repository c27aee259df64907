/*
 * Shows a success toast when the download that the browser activity is tracking finishes. On each
 * download-complete broadcast it reads the activity's downloadId and downloadManager, queries that
 * one download's status, and shows the toast only when the status is successful. The id carried by
 * the broadcast itself is not read.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final VideoDownloader_WebBrowserSearchActivity activity;

    DownloadCompleteReceiver(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // Any exception in the query or the toast is swallowed, so a failure shows nothing to
            // the user.
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                // -1 means no download is being tracked, so nothing is queried.
                if (activity.downloadId != -1) {
                    query.setFilterById(activity.downloadId);
                    Cursor downloadCursor = activity.downloadManager.query(query);
                    // An empty cursor, for a download the manager no longer knows, skips the toast
                    // but still reaches the close call below.
                    if (downloadCursor.moveToFirst()) {
                        int downloadStatus = downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
                            Toast.makeText(context, activity.getResources().getString(R.string.videoDownloaded), Toast.LENGTH_LONG).show();
                        }
                    }
                    downloadCursor.close();
                }
            } catch (Exception e) {}
        }
    }
}
