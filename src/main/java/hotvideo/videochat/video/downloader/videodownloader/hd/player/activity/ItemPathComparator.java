/*
 * Comparator that orders VideoFolder items by their path strings using String.compareTo, so the
 * order is case-sensitive and by character code.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import java.util.Comparator;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.VideoFolder;

class ItemPathComparator implements Comparator<VideoFolder> {
    final VideoDownloader_MainActivity.VideoLoadTask sorter;

    ItemPathComparator(VideoDownloader_MainActivity.VideoLoadTask sorter) {
        this.sorter = sorter;
    }

    @Override
    public int compare(VideoFolder folder1, VideoFolder folder2) {
        // For example, "/a/Z" sorts before "/a/b" because 'Z' has a lower character code than 'b'.
        return folder1.getPath().compareTo(folder2.getPath());
    }
}
