package model;

/**
 * One row of the manager table: its _id (key), the DownloadManager id and the file name.
 */
public class DownloadEntry {
    private String name;
    private String id;
    private String downloadId;

    public String getFileName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
}
