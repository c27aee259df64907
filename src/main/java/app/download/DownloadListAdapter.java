/*
 * Shows a RecyclerView list of download entries; each row has a name, a file date and a video
 * thumbnail, plus live status and progress for entries that carry a DownloadManager id. Binding a
 * row builds the file path under external storage, starts a ThumbnailTask, reads the current
 * status synchronously, and then starts a DownloadStatusPoller thread whose ProgressUpdater posts
 * back to the UI. The static downloadManager and the store repository are shared with the delete
 * and progress classes, which call removeItem and deleteManager to drop finished or deleted
 * entries. The context must be an Activity, because the poller casts it to post UI updates.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import model.DownloadEntry;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {
    /**
     * Holds the last string produced by getStatusText and persists across calls, so an empty
     * cursor or an unrecognised status returns the previous text, which starts out empty.
     */
    String statusText = "";
    private ArrayList<DownloadEntry> items;
    Context context;
    DownloadRepository store;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private static SharedPreferences preferences;
    /**
     * Static, so every constructor call replaces it; DeleteConfirmListener and
     * DownloadStatusPoller read it through the class rather than through an instance.
     */
    static DownloadManager downloadManager;

    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView nameText;
        TextView statusText;
        private ImageView openButton;
        private LinearLayout deleteLayout;
        ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.namefile);
            this.dateText = itemView.findViewById(R.id.downloaddate);
            this.statusText = itemView.findViewById(R.id.statustext);
            this.deleteLayout = itemView.findViewById(R.id.cancel_download_single);
            this.openButton = itemView.findViewById(R.id.open_download_single);
            this.progressBar = itemView.findViewById(R.id.download_progress_single);
            // Tints the indeterminate drawable with a fixed red by multiplying its colours.
            this.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#e85d5d"), PorterDuff.Mode.MULTIPLY);
        }
    }

    /** Loads a video thumbnail for a row in the background. */
    public class ThumbnailTask extends AsyncTask<Void, Bitmap, Void> {
        private DownloadViewHolder holder;
        private File file;

        public ThumbnailTask(DownloadViewHolder holder, File file) {
            this.holder = holder;
            this.file = file;
        }

        /**
         * The bitmap goes through publishProgress so the view is touched on the UI thread.
         */
        @Override
        public Void doInBackground(Void... params) {
            publishProgress(ThumbnailUtils.createVideoThumbnail(this.file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
            return null;
        }

        @Override
        public void onProgressUpdate(Bitmap... bitmaps) {
            // A null bitmap, for example when the file is missing or cannot be decoded as video,
            // falls back to the placeholder image.
            if (bitmaps[0] != null) {
                this.holder.openButton.setImageBitmap(bitmaps[0]);
            } else {
                this.holder.openButton.setImageResource(R.drawable.ic_video_placeholder);
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public DownloadListAdapter(Context context, ArrayList<DownloadEntry> items) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.items = items;
        this.store = new DownloadRepository(context);
        this.dateFormat = new SimpleDateFormat("MMM dd,yyyy");
        // Uses a twelve-hour clock with no AM/PM marker, so 14:05 and 02:05 both print as 02:05.
        this.timeFormat = new SimpleDateFormat("hh:mm");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed position to the end gives the shifted rows fresh listeners,
        // which matters because DeleteClickListener stores the position it was bound with; for
        // example, removing index 1 of 5 items notifies a range starting at 1 with count 4.
        notifyItemRangeChanged(position, this.items.size());
    }

    /**
     * Runs a DownloadManager query on the calling thread and closes its cursor. On success it also
     * deletes the repository record and ignores any failure there.
     */
    public String getStatusText(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(new long[]{downloadId}));
        if (cursor.moveToFirst()) {
            switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_PENDING:
                    this.statusText = this.context.getResources().getString(R.string.status_paused);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    this.statusText = this.context.getResources().getString(R.string.status_running);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    this.statusText = this.context.getResources().getString(R.string.status_paused);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    this.statusText = this.context.getResources().getString(R.string.download_complete);
                    try {
                        this.store.deleteManager(String.valueOf(downloadId));
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    this.statusText = this.context.getResources().getString(R.string.status_failed);
                    break;
                default:
                    break;
            }
        }
        cursor.close();
        return this.statusText;
    }

    @Override
    @SuppressLint({"WrongConstant", "SetTextI18n"})
    public void onBindViewHolder(final DownloadViewHolder holder, final int position) {
        final DownloadEntry entry = (DownloadEntry) this.items.get(position);
        holder.nameText.setText(entry.getFileName());
        // Entry files are looked up by name in DownloadedVideos on external storage; File's path
        // normalisation collapses the doubled separator.
        File fileExternal = new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadedVideos" + File.separator + "/" + entry.getFileName());
        // Listeners are recreated on every bind, so the captured position matches the row's
        // position at bind time.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, entry, position, fileExternal));
        holder.openButton.setOnClickListener(new OpenDownloadsListener(this));
        // lastModified() returns 0 for a missing file, which shows as the epoch date in the local
        // time zone.
        long lastModified = fileExternal.lastModified();
        // The date and time shown are the file's last modification.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastModified);
        holder.dateText.setText(this.dateFormat.format(calendar.getTime()) + " " + this.timeFormat.format(calendar.getTime()));
        // Each bind starts a fresh AsyncTask with this holder and file, and the bitmap arrives
        // later through onProgressUpdate.
        new ThumbnailTask(holder, fileExternal).execute(new Void[0]);
        // Only entries with a download id show a status; all other entries hide the status text.
        if (entry.getDownloadId() != null) {
            holder.statusText.setVisibility(View.VISIBLE);
            try {
                // A download id that does not parse as a long throws here, so no poller starts and
                // the status view stays visible with its old text.
                holder.statusText.setText(getStatusText(Long.valueOf(entry.getDownloadId()).longValue()));
                // Each bind with an id starts another poller thread for this holder.
                new Thread(new DownloadStatusPoller(this, entry, holder)).start();
                return;
            } catch (Exception e) {
                return;
            }
        }
        holder.statusText.setVisibility(View.GONE);
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_download_single, parent, false));
    }
}
