package model;

/**
 * One row of the history table: its _id, date and link.
 */
public class HistoryItem {
    private String date;
    private String id;
    private String link;

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
