package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import java.io.Serializable;

/**
 * Holds only Strings and longs, so default serialization covers it.
 */
public class VideoItem implements Serializable {
    /**
     * Setters store values unchecked. Unset strings read as null, and duration and size read as 0.
     */
    private String uri;
    private String dataPath;
    private String title;
    private String format;
    private String resolution;
    private long duration;
    private long size;
    private String date;
    private String path;
    private String thumbnail;

    public String getTitle() {
        return this.title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getPath() {
        return this.path;
    }

    public void setSize(long j) {
        this.size = j;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String str) {
        this.thumbnail = str;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String str) {
        this.resolution = str;
    }

    public String getFormat() {
        return this.format;
    }

    public void setFormat(String str) {
        this.format = str;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setUri(String str) {
        this.uri = str;
    }

    public String getUri() {
        return this.uri;
    }

    public void setDataPath(String str) {
        this.dataPath = str;
    }

    public String getDataPath() {
        return this.dataPath;
    }

    public long getSize() {
        return this.size;
    }
}
