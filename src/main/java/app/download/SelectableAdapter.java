/*
 * Shows VideoFolder rows with the path and a formatted total size, and tracks a multi-selection by
 * adapter position. Callers toggle positions, read the selected positions back in ascending order,
 * and clear them. Each change notifies the affected rows so onBindViewHolder repaints their
 * background. Removing an item does not renumber the selection.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoFolder;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FormatUtils;

/**
 * Adapter for VideoFolder rows. Multi-select is kept by adapter position, not by item.
 */
public class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.SelectableHolder> {

    private Context context;
    private List<VideoFolder> items;
    /**
     * Stores only true values, so its size is the selected count.
     */
    private SparseBooleanArray selection;

    public SelectableAdapter(Context context, List<VideoFolder> items) {
        this.selection = new SparseBooleanArray();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(SelectableHolder holder, int position) {
        VideoFolder entry = items.get(position);
        holder.title.setText(entry.getPath());
        // The size text comes from the folder's total bytes. Concatenating "" hands setText a
        // String.
        holder.size.setText(FormatUtils.formatFileSize(entry.getTotalBytes(), false) + "");
        // Both states are repainted on every bind because holders are reused across positions.
        if (selection.get(position, false)) {
            holder.showSelected();
        } else {
            holder.showUnselected();
        }
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectableHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false));
    }

    public void clearSelection() {
        selection.clear();
        // notifyDataSetChanged redraws all rows, since any of them could have been selected.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selection.size();
    }

    /**
     * Selection keys are not shifted. If positions 2 and 4 are selected and 2 is removed, key 4
     * now refers to the item that moved up from position 5.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns positions in ascending order because SparseBooleanArray sorts its keys. An empty
     * selection returns an empty list.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList(selection.size());
        for (int i = 0; i < selection.size(); i++) {
            items.add(selection.keyAt(i));
        }
        return items;
    }

    /**
     * Deletes rather than storing false, so getSelectedCount stays equal to the number of selected
     * rows.
     */
    public void toggleSelection(int position) {
        if (selection.get(position, false)) {
            selection.delete(position);
        } else {
            selection.put(position, true);
        }
        notifyItemChanged(position);
    }

    static class SelectableHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        TextView title;
        TextView size;

        SelectableHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.root);
            title = (TextView) view.findViewById(R.id.title);
            size = (TextView) view.findViewById(R.id.size);
        }

        public void showSelected() {
            this.root.setBackgroundResource(R.color.gray);
        }


        public void showUnselected() {
            this.root.setBackgroundResource(R.color.offWhite);
        }
    }
}
