/*
 * Shows VideoItem rows in a RecyclerView with a multi-select state and thumbnails loaded off the
 * main thread. Binding fills the text fields and then starts a ThumbnailLoadTask. The task turns
 * the item's Uri back into a file path in the background and hands it to Glide when done. Each
 * holder keeps its latest task so a rebind can cancel it. Selection is a SparseBooleanArray keyed
 * by adapter position and shown as the row's background color. Removing an item does not shift
 * selection keys.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.FileUtils;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoItem;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadHolder> {

    private Context context;
    private List<VideoItem> items;

    /**
     * Holds only true entries, because toggleSelection deletes a key instead of storing false. So
     * size() equals the number of selected rows.
     */
    private SparseBooleanArray selection;

    public DownloadsAdapter(Context context, List<VideoItem> items) {
        this.selection = new SparseBooleanArray();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Clears any pending Glide request for the recycled view and shows the placeholder, so a
     * reused row does not show the previous video's thumbnail.
     */
    @Override
    public void onViewRecycled(DownloadHolder holder) {
        super.onViewRecycled(holder);
        Glide.with(this.context).clear(holder.thumbnail);
        Glide.with(this.context).load((Uri) null).placeholder(R.drawable.ic_play_orange_24dp).into(holder.thumbnail);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(DownloadHolder holder, int position) {
        VideoItem item = this.items.get(position);
        holder.titleView.setText(item.getName());
        holder.dateView.setText(item.getDate());
        // Concatenating with "" passes a String to setText. If these getters return numbers, this
        // keeps setText(int) from treating them as resource ids.
        holder.durationView.setText(item.getDuration() + "");
        holder.sizeView.setText(item.getSizeText() + "");
        // The item's path becomes a Uri here, and the task converts it back to a path in the
        // background.
        Uri source = FileUtils.getUriForFile(this.context, new File(item.getPath()));
        ThumbnailParams taskParams = new ThumbnailParams();
        taskParams.source = source;
        taskParams.target = holder.thumbnail;
        // An AsyncTask can execute only once, so each bind builds a new task. A task still running
        // for this holder is cancelled first, so its late result is dropped by the isCancelled
        // check in onPostExecute.
        if (holder.thumbnailTask == null) {
            holder.thumbnailTask = new ThumbnailLoadTask();
        } else {
            holder.thumbnailTask.cancel(true);
            holder.thumbnailTask = new ThumbnailLoadTask();
        }
        holder.thumbnailTask.execute(taskParams);
        // The default false covers positions that were never toggled.
        if (this.selection.get(position, false)) {
            holder.showSelected();
        } else {
            holder.showUnselected();
        }
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_layout, parent, false));
    }

    /**
     * Rebinds every row, since any of them may have been selected.
     */
    public void clearSelection() {
        this.selection.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return this.selection.size();
    }

    /**
     * Only the item list shifts. If position 2 is removed while 4 is selected, key 4 now marks the
     * item that moved up from 5.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keys come back in ascending order because SparseBooleanArray keeps them sorted. For example,
     * toggling 5 and then 2 returns [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList(this.selection.size());
        for (int i = 0; i < this.selection.size(); i++) {
            items.add(Integer.valueOf(this.selection.keyAt(i)));
        }
        return items;
    }

    /**
     * Each call flips one position: the first call selects it, and the second deselects it and
     * removes the key.
     */
    public void toggleSelection(int position) {
        if (this.selection.get(position, false)) {
            this.selection.delete(position);
        } else {
            this.selection.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Caches the row views and the thumbnail task last started for this row.
     */
    static class DownloadHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView dateView;
        TextView durationView;
        TextView sizeView;
        ImageView thumbnail;
        ThumbnailLoadTask thumbnailTask;
        TextView titleView;

        public DownloadHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.video_root);
            this.sizeView = (TextView) view.findViewById(R.id.video_size);
            this.titleView = (TextView) view.findViewById(R.id.video_title);
            // Selecting the title view lets marquee scrolling run when the layout sets ellipsize
            // to marquee.
            this.titleView.setSelected(true);
            this.dateView = (TextView) view.findViewById(R.id.video_date);
            this.durationView = (TextView) view.findViewById(R.id.duration);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }

        public void showSelected() {
            this.container.setBackgroundResource(R.color.gray);
        }

        public void showUnselected() {
            this.container.setBackgroundResource(R.color.offWhite);
        }
    }

    /**
     * Carries data in and out of the task. source and target are set before execute, and
     * doInBackground fills in path.
     */
    public class ThumbnailParams {
        public String path;
        public Uri source;
        public ImageView target;
    }

    public class ThumbnailLoadTask extends AsyncTask<DownloadsAdapter.ThumbnailParams, Void, DownloadsAdapter.ThumbnailParams> {

        @SafeVarargs
        @Override
        public final DownloadsAdapter.ThumbnailParams doInBackground(DownloadsAdapter.ThumbnailParams... params) {
            // Runs on a background thread. A null or empty path makes onPostExecute show only the
            // placeholder.
            params[0].path = FileUtils.getPathFromUri(context, params[0].source);
            return params[0];
        }

        @Override
        public void onPostExecute(DownloadsAdapter.ThumbnailParams params) {
            // Keeps a cancelled task's result from landing on a view that has since been bound to
            // another item.
            if (!isCancelled()) {
                String path = params.path;
                if (path != null && !path.isEmpty()) {
                    Uri uriFromFilePath = null;
                    try {
                        // If building the Uri throws, Glide receives a null Uri, the same as the
                        // no-path case below.
                        uriFromFilePath = Uri.fromFile(new File(params.path));
                    } catch (Exception e) {
                    }
                    RequestBuilder<Drawable> request = Glide.with(DownloadsAdapter.this.context).load(uriFromFilePath);
                    request.placeholder(R.drawable.ic_play_orange_24dp);
                    request.into(params.target);
                    return;
                }
                // No resolved path: only the placeholder is shown
                RequestBuilder<Drawable> request = Glide.with(DownloadsAdapter.this.context).load((Uri) null);
                request.placeholder(R.drawable.ic_play_orange_24dp);
                request.into(params.target);
            }
        }

        @Override
        public void onPreExecute() {
        }
    }
}
