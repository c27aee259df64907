/*
 * Handles a click in the download dialog by dismissing the dialog and downloading the stored url
 * through the activity. From Android M on, the download runs only if ensureStoragePermission
 * returns true.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

class DownloadDialogListener implements DialogInterface.OnClickListener {
    final VideoDownloader_WebBrowserSearchActivity activity;
    final String url;

    DownloadDialogListener(VideoDownloader_WebBrowserSearchActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Below M there is no runtime check. A failing download is caught here and shown as a
        // toast, while on M and later exceptions pass to the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                activity.downloadVideo(url);
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "Exception" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            boolean isStoragePermitted = activity.ensureStoragePermission();
            if(isStoragePermitted) {
                activity.downloadVideo(url);
            }
        }
    }
}
