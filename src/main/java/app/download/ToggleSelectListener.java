package app.download;

import android.view.View;

import model.FileItem;

/**
 * Does the same as ToggleClickListener: opens the captured item through FileListAdapter.openItem.
 */
class ToggleSelectListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileItem item;

    ToggleSelectListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openItem(item);
    }
}
