/*
 * Reads back a link kept in the private shared-preferences file "PRE_DOWNLOAD_MANAGER" (mode 0 is
 * MODE_PRIVATE).
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadPrefs {

    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;


    public DownloadPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("PRE_DOWNLOAD_MANAGER", 0);
        this.editor = this.preferences.edit();
    }

    /**
     * Returns "N/A" rather than null when no link has been stored.
     */
    public String getLink() {
        return this.preferences.getString("PRE_LINK", "N/A");
    }
}
