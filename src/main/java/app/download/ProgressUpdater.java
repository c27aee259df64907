/*
 * Applies one status sample from DownloadStatusPoller to its row on the UI thread: it sets the
 * progress bar and maps the DownloadManager status to a text. A successful status instead drops
 * the repository record and, if that call returns a value above -1, removes the row from the
 * adapter.
 */
package app.download;

import android.app.DownloadManager;
import android.content.res.Resources;
import android.widget.TextView;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;

class ProgressUpdater implements Runnable {
    final DownloadStatusPoller poller;
    /**
     * A percentage from 0 to 100, already computed by the poller.
     */
    final int progress;
    final Long downloadId;
    final int status;

    ProgressUpdater(DownloadStatusPoller downloadStatusPoller, int i, int i2, Long l) {
        this.poller = downloadStatusPoller;
        this.progress = i;
        this.status = i2;
        this.downloadId = l;
    }

    @Override
    public void run() {
        this.poller.holder.progressBar.setProgress(this.progress);
        TextView statusView;
        Resources resources;
        int i;
        // Any other status leaves the text as it was.
        switch (this.status) {
            case DownloadManager.STATUS_PENDING:
                statusView = this.poller.holder.statusText;
                resources = this.poller.adapter.context.getResources();
                i = R.string.status_pending;
                break;
            case DownloadManager.STATUS_RUNNING:
                statusView = this.poller.holder.statusText;
                resources = this.poller.adapter.context.getResources();
                i = R.string.status_running;
                break;
            case DownloadManager.STATUS_PAUSED:
                statusView = this.poller.holder.statusText;
                resources = this.poller.adapter.context.getResources();
                i = R.string.status_paused;
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                // All failures are swallowed; for example, if the holder is no longer bound,
                // getAdapterPosition() returns -1, removeItem throws, and the row stays even
                // though its record is gone.
                try {
                    if (this.poller.adapter.store.deleteManager(String.valueOf(this.downloadId)) > -1) {
                        this.poller.adapter.removeItem(this.poller.holder.getAdapterPosition());
                        // After removeItem's targeted notifications, the whole list is also
                        // refreshed.
                        this.poller.adapter.notifyDataSetChanged();
                        return;
                    } else if (this.poller.holder.statusText != null) {
                        this.poller.holder.statusText.setText(this.poller.adapter.context.getResources().getString(R.string.download_complete));
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case DownloadManager.STATUS_FAILED:
                statusView = this.poller.holder.statusText;
                resources = this.poller.adapter.context.getResources();
                i = R.string.status_failed;
                break;
            default:
                return;
        }
        // Shared exit for the pending, running, paused and failed cases.
        statusView.setText(resources.getString(i));
    }
}
