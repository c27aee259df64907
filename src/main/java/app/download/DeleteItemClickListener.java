package app.download;

import android.view.View;

/**
 * On each click, passes the position fixed at construction to FileListAdapter.deleteItem.
 */
class DeleteItemClickListener implements View.OnClickListener {

    final FileListAdapter adapter;
    final int position;

    DeleteItemClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteItem(position);
    }

}
