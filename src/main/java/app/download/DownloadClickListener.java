/*
 * On click, queues a download of the captured history item's link through
 * HistoryAdapter.startDownload. From API 23 on, the download only runs once the storage permission
 * is granted.
 */
package app.download;

import android.os.Build;
import android.view.View;

import model.HistoryItem;

class DownloadClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryItem item;

    DownloadClickListener(HistoryAdapter adapter, HistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Below API 23 there is no runtime permission check. Any exception from startDownload is
        // swallowed, so a failure shows nothing to the user.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                adapter.startDownload(item.getLink());
                return;
            } catch (Exception e) {
                return;
            }
        }
        // When the permission is missing, checkStoragePermission asks for it and returns false, so
        // this click does nothing and a later click must retry.
        if (adapter.checkStoragePermission(adapter.context)) {
            adapter.startDownload(item.getLink());
        }
    }
}
