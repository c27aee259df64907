/*
 * On click, deletes the captured item's history row by id, then removes the captured position from
 * the adapter. The list removal runs whatever the delete returns.
 */
package app.download;

import android.view.View;

import model.HistoryItem;

class RemoveClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryItem item;
    final int position;

    RemoveClickListener(HistoryAdapter adapter, HistoryItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.history.deleteHistory(item.getId());
        adapter.removeItem(position);
    }
}
