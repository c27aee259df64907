package app.download;

import android.view.View;

import model.FileItem;

/**
 * Does the same as ThumbnailOpenListener: opens the captured item through FileListAdapter.openItem.
 */
class DetailsOpenListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileItem item;

    DetailsOpenListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openItem(item);
    }
}
