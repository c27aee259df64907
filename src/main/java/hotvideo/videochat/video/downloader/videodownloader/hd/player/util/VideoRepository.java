/*
 * Reads every video row from the media store's external video table into VideoItem objects, and
 * builds folder summaries and per-folder lists from that read. getFolders and getVideosInFolder
 * each call getVideos, so each of them runs a full query, and they group videos by the file's
 * parent directory. Deletes go through the ContentResolver: by row id for videos and by bucket
 * display name for folders.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own query over the media store's videos.
 */
public class VideoRepository {
    /**
     * The order of these columns fixes the cursor indexes that getVideos reads: 0 id, 1 path, 2
     * name, 3 modified time, 4 duration, 5 size, 6 MIME type, 7 resolution.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.RESOLUTION};
    private final ContentResolver resolver;

    public VideoRepository(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Every video, by name.
     */
    public List<VideoItem> getVideos() {
        List<VideoItem> videos = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Video.Media.DISPLAY_NAME + " ASC");
        // When the query gives no cursor, the caller gets an empty list.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            video.setId(cursor.getLong(0));
            video.setPath(cursor.getString(1));
            video.setName(cursor.getString(2));
            // DATE_MODIFIED is stored in seconds, so it is multiplied by 1000 to get milliseconds;
            // for example, 1600000000 becomes 1600000000000.
            video.setDate(FormatUtils.formatDate(cursor.getLong(3) * 1000));
            video.setDuration(FormatUtils.formatDurationString(cursor.getString(4)));
            video.setSize(cursor.getLong(5));
            video.setSizeText(FormatUtils.formatFileSize(cursor.getLong(5), false));
            video.setFormat(cursor.getString(6));
            video.setResolution(cursor.getString(7));
            // The content Uri is the table Uri with this row's id appended; deleteVideos builds
            // its Uris the same way.
            video.setContentUri(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /**
     * The folders holding videos, with their video count and byte total.
     */
    public List<VideoFolder> getFolders() {
        List<VideoFolder> folders = new ArrayList<>();
        for (VideoItem video : getVideos()) {
            File parent = new File(video.getPath()).getParentFile();
            VideoFolder folder = new VideoFolder();
            folder.setPath(parent.getPath());
            // VideoFolder equality is by path.
            int index = folders.indexOf(folder);
            // A path seen for the first time stores the new folder with its name. A known path
            // switches to the stored folder, so the count and bytes below go to it. For example,
            // two videos of 10 and 30 bytes in one directory give a single folder with count 2 and
            // 40 bytes.
            if (index < 0) {
                folder.setName(parent.getName());
                folders.add(folder);
            } else {
                folder = folders.get(index);
            }
            folder.incrementCount();
            folder.addBytes(video.getSize());
        }
        return folders;
    }

    public List<VideoItem> getVideosInFolder(String path) {
        List<VideoItem> videos = new ArrayList<>();
        for (VideoItem video : getVideos()) {
            // Only videos whose direct parent exactly equals path are taken, so videos in
            // subfolders are left out.
            if (new File(video.getPath()).getParent().equals(path)) {
                videos.add(video);
            }
        }
        return videos;
    }

    public void deleteVideos(List<Long> ids) {
        for (Long id : ids) {
            // There is one delete per id, each on that row's own content Uri.
            resolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
        }
    }

    /**
     * Deletes the videos of the folders with these names.
     */
    public void deleteFolders(List<String> names) {
        for (String name : names) {
            // The selection matches by bucket display name, so the videos in every folder with
            // that name are deleted.
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{name});
        }
    }
}
