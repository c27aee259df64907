/*
 * Holds a folder's path, display name, video count and byte total, which
 * VideoRepository.getFolders fills in while it walks the videos.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

/**
 * count and totalBytes are tracked separately; incrementCount adds no bytes and addBytes adds no
 * count.
 */
public class VideoFolder {
    private String name;
    private String path = null;
    private long count = 0;
    private long totalBytes = 0;


    public String getPath() {
        return this.path;
    }

    public void addBytes(long j) {
        this.totalBytes += j;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public long getCount() {
        return this.count;
    }

    public void incrementCount() {
        this.count++;
    }

    /**
     * Only path is compared, so a new folder with just its path set finds the stored one through
     * indexOf. Two null paths count as equal, and name, count and bytes play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && VideoFolder.class.isAssignableFrom(obj.getClass())) {
            VideoFolder folder = (VideoFolder) obj;
            if (this.path != null) {
                return this.path.equals(folder.path);
            }
            if (folder.path == null) {
                return true;
            }
        }
        return false;
    }
}
