package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import java.util.Comparator;

import hotvideo.videochat.video.downloader.videodownloader.hd.player.util.DownloadEntry;

class ItemNameComparator implements Comparator<DownloadEntry> {
    final VideoDownloader_MainActivity.VideoLoadTask sorter;

    ItemNameComparator(VideoDownloader_MainActivity.VideoLoadTask sorter) {
        this.sorter = sorter;
    }

    @Override
    public int compare(DownloadEntry video1, DownloadEntry video2) {
        // Orders entries by full path with case-sensitive String ordering, so uppercase letters
        // sort before lowercase.
        return video1.getPath().compareTo(video2.getPath());
    }
}
