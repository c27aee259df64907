/*
 * Carries out a confirmed row deletion, using the row data held by the DeleteClickListener that
 * created it.
 */
package app.download;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.parent = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Long id;
        // If no adapter has obtained a DownloadManager, confirming does nothing.
        if (DownloadListAdapter.downloadManager != null) {
            // With a download id, the download is removed from DownloadManager, the repository
            // record keyed by that id is dropped, the row goes, and the file is deleted if
            // present.
            if (this.parent.item.getDownloadId() != null) {
                id = Long.valueOf(this.parent.item.getDownloadId());
                DownloadListAdapter.downloadManager.remove(id);
                this.parent.adapter.store.deleteManager(String.valueOf(id));
                this.parent.adapter.removeItem(this.parent.position);
                if (this.parent.file.exists()) {
                    this.parent.file.delete();
                    return;
                }
                return;
            }
            // Without a download id, the record is keyed by getKey() instead, and any exception is
            // swallowed, so a failed delete leaves the row in place.
            try {
                this.parent.adapter.store.deleteManager(this.parent.item.getKey());
                this.parent.adapter.removeItem(this.parent.position);
            } catch (Exception e) {
            }
        }
    }
}
