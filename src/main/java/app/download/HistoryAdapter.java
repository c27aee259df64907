/*
 * Lists saved history links in a RecyclerView and lets each row start a video download or remove
 * itself. Each bind attaches two listeners. A RemoveClickListener on the row deletes the record
 * through the history repository and then calls removeItem. A DownloadClickListener on the button
 * checks the storage permission and then calls startDownload. startDownload queues the link with
 * the system DownloadManager into a folder on external storage and records the download in the
 * manager and history tables.
 */
package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import model.HistoryItem;
import android.support.v4.content.PermissionChecker;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    SimpleDateFormat dateFormat;
    Context context;
    /**
     * RemoveClickListener deletes through history, while startDownload writes through repository,
     * a second instance over the same database.
     */
    DownloadRepository history;
    private ArrayList<HistoryItem> items;
    /**
     * Holds the id of the most recently queued download, or -1 before any.
     */
    private long downloadId = -1;
    private SimpleDateFormat dateParser;
    private DownloadManager downloadManager;
    private DownloadRepository repository;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
        this.history = new DownloadRepository(context);
        this.dateParser = new SimpleDateFormat("MMM dd, yyyy");
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.repository = new DownloadRepository(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        HistoryItem item = this.items.get(position);
        holder.title.setText(item.getLink());
        holder.date.setText(item.getDate());
        // The position is captured at bind time. removeItem's notifyItemRangeChanged rebinds the
        // later rows so their listeners get current positions.
        holder.row.setOnClickListener(new RemoveClickListener(this, item, position));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, item));
    }

    public void startDownload(String link) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
        // Makes sure the DownloadedVideos folder under external storage exists before the request
        // points a file into it.
        File fileLocation = new File(Environment.getExternalStorageDirectory() + File.separator + "DownloadedVideos");
        if (!fileLocation.exists()) {
            fileLocation.mkdir();
        }
        // The name comes from the current time to the second with pattern yyyyMMdd_HHmmss, giving
        // "My Video <timestamp>.mp4".
        this.dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = this.dateFormat.format(new Date());
        // The link's authority (host plus any port) is passed to addHistory as its second value.
        String host = Uri.parse(link).getAuthority();
        String name = "My Video " + date;
        String fnameWithExt = name + ".mp4";
        request.setTitle(fnameWithExt);
        request.setMimeType("video/mp4");
        request.setDestinationUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator + "DownloadedVideos" + File.separator + fnameWithExt));
        request.allowScanningByMediaScanner();
        // Visibility 0 is DownloadManager.Request.VISIBILITY_VISIBLE, which shows a notification
        // while the download runs.
        request.setNotificationVisibility(0);
        // enqueue returns the system id of the download. It is stored as text so deleteManager can
        // later match it.
        this.downloadId = this.downloadManager.enqueue(request);
        this.repository.addManager(String.valueOf(this.downloadId), fnameWithExt);
        this.repository.addHistory(link, host);
    }

    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is already granted (0 is PERMISSION_GRANTED).
     * Otherwise it requests the permission with request code 102 and returns false. The context
     * must be an Activity, or the cast throws ClassCastException.
     */
    public boolean checkStoragePermission(Context context) {
        if (PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        Activity activity = (Activity) context;
        String[] perms = new String[1];
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            perms[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
        } else {
            perms[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        ActivityCompat.requestPermissions(activity, perms, 102);
        return false;
    }

    @Override
    public HistoryAdapter.HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryAdapter.HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false));
    }

    /**
     * After removing, rebinds the rows from this position onward so their click listeners capture
     * their new positions.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.items.size());
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private LinearLayout downloadButton;
        private RelativeLayout row;
        private TextView title;

        public HistoryHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.history_title);
            this.date = (TextView) view.findViewById(R.id.date);
            this.row = (RelativeLayout) view.findViewById(R.id.rowlayout);
            this.downloadButton = (LinearLayout) view.findViewById(R.id.download);
        }
    }
}
