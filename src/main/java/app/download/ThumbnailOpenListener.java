/*
 * On click, opens the item captured at bind time through FileListAdapter.openItem. The clicked
 * view itself is ignored.
 */
package app.download;

import android.view.View;

import model.FileItem;

class ThumbnailOpenListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileItem item;

    ThumbnailOpenListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openItem(item);
    }
}
