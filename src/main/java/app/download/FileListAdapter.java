/*
 * Backs an adapter-driven list of video files, building each row from a FileItem: a Glide
 * thumbnail, a shortened title, the folder name, a human-readable size and a formatted duration.
 * Rows are recycled through an ItemViewHolder stored as the view tag, and every bind rewires the
 * row's three click listeners to the current item or position. openItem and deleteItem are
 * package-private helpers that start playback in another app, or delete a file and refresh the
 * list.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import model.FileItem;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.R;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoStorage;
import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoUtils;
import com.bumptech.glide.Glide;

public class FileListAdapter extends BaseAdapter {
    private ArrayList<FileItem> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private static class ItemViewHolder {
        ImageView thumbnail, actionButton;

        LinearLayout selectLayout;

        TextView sizeText, folderText, durationText, titleText;
    }

    @SuppressLint({"WrongConstant"})
    public FileListAdapter(Context context, ArrayList<FileItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int selection) {
        return this.items.get(selection);
    }

    @Override
    public long getItemId(int selection) {
        // Ids are plain positions, so they shift whenever an item is deleted.
        return (long) selection;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public View getView(int selection, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched lazily, the first time a new row has to be created.
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = this.inflater.inflate(R.layout.list_video, null);
            holder = new ItemViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.thumbnail);
            holder.selectLayout = convertView.findViewById(R.id.layout_select);
            holder.titleText = convertView.findViewById(R.id.title);
            holder.sizeText = convertView.findViewById(R.id.size);
            holder.folderText = convertView.findViewById(R.id.name_folder);
            holder.durationText = convertView.findViewById(R.id.duration);
            holder.actionButton = convertView.findViewById(R.id.add_button);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        FileItem videoItem = this.items.get(selection);
        Glide.with(this.context).load(videoItem.getUri()).into(holder.thumbnail);
        holder.titleText.setText(videoItem.getTitle(30));
        holder.folderText.setText(videoItem.getFolderName());
        // Thresholds are powers of 1024: below 2^20 bytes shows KB, below 2^30 MB and below 2^40
        // GB; for example, 5,242,880 bytes prints 5.00MB and 512 bytes prints 0.50KB. Sizes of
        // 2^40 bytes or more set no text, so the row keeps whatever it showed before.
        double v = (double) videoItem.getSize();
        if (v < 1048576.0d) {
            holder.sizeText.setText("" + decimalFormat.format(v / 1024.0d) + "KB");
        } else if (v < 1.073741824E9d) {
            holder.sizeText.setText(decimalFormat.format(v / 1048576.0d) + "MB");
        } else if (v < 1.099511627776E12d) {
            holder.sizeText.setText("" + decimalFormat.format(v / 1.073741824E9d) + "GB");
        }
        holder.durationText.setText(VideoUtils.formatDuration(videoItem.getDuration()));
        holder.thumbnail.setOnClickListener(new ThumbnailOpenListener(this, videoItem));
        holder.selectLayout.setOnClickListener(new DetailsOpenListener(this, videoItem));
        // The delete button carries the position rather than the item, so it acts on whatever sits
        // at that index when clicked.
        holder.actionButton.setOnClickListener(new DeleteItemClickListener(this, selection));
        return convertView;
    }

    void openItem(FileItem videoItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passing the file's URI with a generic video MIME type lets the system pick any installed
        // player.
        intent.setDataAndType(Uri.parse(videoItem.getUri()), "video/*");
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.context, this.context.getString(R.string.no_app_cant_play_it), Toast.LENGTH_SHORT).show();
        }
    }

    void deleteItem(int position) {
        // The path is read before removal so that both toasts can still name the file.
        String path = ((FileItem) this.items.get(position)).getPath();
        Context context;
        StringBuilder stringBuilder;
        String str;
        if (VideoStorage.deleteFile(((FileItem) this.items.get(position)).getUri())) {
            if (Build.VERSION.SDK_INT >= 8) {
                // Rescanning the deleted path lets the media store drop its entry;
                // MediaScannerConnection.scanFile exists from API 8.
                MediaScannerConnection.scanFile(this.context, new String[]{path}, null, null);
            }
            this.items.remove(position);
            notifyDataSetChanged();
            context = this.context;
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.context.getResources().getString(R.string.delete) + " ");
            stringBuilder.append(path);
            str = stringBuilder.toString();
        } else {
            context = this.context;
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.context.getResources().getString(R.string.problem));
            stringBuilder.append(path);
            str = stringBuilder.toString();
        }
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
