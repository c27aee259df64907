/*
 * Opens the system Downloads screen from any row's open button, ignoring which row was tapped; it
 * needs only the adapter's context.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;

class OpenDownloadsListener implements android.view.View.OnClickListener {
    final DownloadListAdapter adapter;

    OpenDownloadsListener(DownloadListAdapter downloadListAdapter) {
        this.adapter = downloadListAdapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }
}
