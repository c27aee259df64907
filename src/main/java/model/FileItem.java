package model;

import java.io.File;
import java.util.Date;

/**
 * One downloaded video file as the download fragments list it and FileListAdapter shows it.
 */
public class FileItem {
    private final String title;
    private final String extension;
    private final String path;
    private final long size;
    private final long duration;
    private final Date lastModified;

    public FileItem(String title, String extension, String path, long size, long duration, Date lastModified) {
        this.title = title;
        this.extension = extension;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.lastModified = lastModified;
    }

    /** The file's path, which the adapter deletes and opens. */
    public String getUri() {
        return this.path;
    }

    public String getPath() {
        return this.path;
    }

    /** The title cut to at most length characters. */
    public String getTitle(int length) {
        return this.title.length() > length ? this.title.substring(0, length) : this.title;
    }

    /** The name of the folder the file lies in. */
    public String getFolderName() {
        return new File(this.path).getParentFile().getName();
    }

    public long getSize() {
        return this.size;
    }

    public long getDuration() {
        return this.duration;
    }
}
