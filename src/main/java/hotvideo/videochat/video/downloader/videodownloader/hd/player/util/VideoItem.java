/*
 * Serializable holder describing one video: display name, file path, content URI string, format,
 * resolution, size in two forms, duration and date strings, and a numeric id. No serialVersionUID
 * is declared, so Java serialization computes one from the class's shape, and changing its fields
 * changes that value.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

import java.io.Serializable;

public class VideoItem implements Serializable {
    /**
     * Setters store values unchecked. Unset strings read as null, and size and id read as 0.
     */
    private String sizeText;
    private String name;
    private String path;
    private String format;
    private String resolution;
    /**
     * size and sizeText are stored independently, and setting one never updates the other.
     */
    private long size;
    private long id;
    private String contentUri;
    /**
     * duration and date are plain strings, so any formatting happens before the setters are
     * called.
     */
    private String duration;
    private String date;

    public String getPath() {
        return this.path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setId(long j) {
        this.id = j;
    }

    public void setDuration(String str) {
        this.duration = str;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public String getContentUri() {
        return this.contentUri;
    }

    public void setContentUri(String str) {
        this.contentUri = str;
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

    public long getSize() {
        return this.size;
    }

    public void setSizeText(String str) {
        this.sizeText = str;
    }

    public String getSizeText() {
        return this.sizeText;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    public long getId() {
        return this.id;
    }
}
