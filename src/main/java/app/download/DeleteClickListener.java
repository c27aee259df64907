/*
 * Asks the user to confirm deleting one download row, using a dialog built from the adapter's
 * context. The adapter, entry, row position and file are captured when the row is bound, and
 * DeleteConfirmListener reads them only if the user confirms.
 */
package app.download;

import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;

import model.DownloadEntry;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;

class DeleteClickListener implements android.view.View.OnClickListener {
    final DownloadListAdapter adapter;
    final File file;
    final DownloadEntry item;
    final int position;

    DeleteClickListener(DownloadListAdapter downloadListAdapter, DownloadEntry downloadEntry, int i, File file) {
        this.adapter = downloadListAdapter;
        this.item = downloadEntry;
        this.position = i;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setTitle(this.adapter.context.getResources().getString(R.string.delete_single_info));
        builder.setMessage(this.adapter.context.getResources().getString(R.string.are_you_sure));
        builder.setPositiveButton(this.adapter.context.getResources().getString(R.string.yes), new DeleteConfirmListener(this));
        // Cancel passes a null listener, so the dialog just closes and nothing is removed.
        builder.setNegativeButton(this.adapter.context.getResources().getString(R.string.cancel), null);
        builder.create().show();
    }
}
