/*
 * Confirm handler for a download dialog that downloads the URL it was built with. It picks one of
 * the activity's two download routines by sdCardTotalSize, and on API 23 and above it checks
 * storage permission first.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final VideoDownloader_WebBrowserSearchActivity activity;
    /**
     * Passed unchanged to whichever download routine runs.
     */
    final String url;

    DownloadConfirmListener(VideoDownloader_WebBrowserSearchActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An sdCardTotalSize of exactly 0.0 selects downloadVideo; any other value selects
        // downloadToExternalStorage.
        if(this.activity.sdCardTotalSize == 0.0D) {
            if(Build.VERSION.SDK_INT >= 23) {
                // When ensureStoragePermission returns false this branch does nothing; the call
                // below has no try block of its own.
                if(this.activity.ensureStoragePermission()) {
                    this.activity.downloadVideo(this.url);
                }
            } else {
                // Below API 23 the download runs directly; errors here are toasted, as on the
                // external path.
                try {
                    this.activity.downloadVideo(this.url);
                } catch (Exception e) {
                    // The toast text is the word Exception followed by the exception's toString; a
                    // duration of 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity.getApplicationContext(), "Exception" + e.toString(), 0).show();
                }
            }
        } else if(Build.VERSION.SDK_INT >= 23) {
            // External-storage route on API 23 and above, which also runs only once permission is
            // confirmed.
            if(this.activity.ensureStoragePermission()) {
                try {
                    this.activity.downloadToExternalStorage(this.url);
                } catch (Exception e) {
                    Toast.makeText(this.activity.getApplicationContext(), "Exception" + e.toString(), 0).show();
                }
            }
        } else {
            try {
                this.activity.downloadToExternalStorage(this.url);
            } catch (Exception e) {
                Toast.makeText(this.activity.getApplicationContext(), "Exception" + e.toString(), 0).show();
            }
        }

    }
}
