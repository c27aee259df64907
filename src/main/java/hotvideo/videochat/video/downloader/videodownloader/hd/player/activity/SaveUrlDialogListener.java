/*
 * Click handler that adds its url to the activity's urlList, skipping the add when the list is
 * null.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.DialogInterface;

class SaveUrlDialogListener implements DialogInterface.OnClickListener {
    final VideoDownloader_WebBrowserSearchActivity activity;
    final String url;

    SaveUrlDialogListener(VideoDownloader_WebBrowserSearchActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(activity.urlList != null) {
            activity.urlList.add(url);
        }
        // Dismissal happens in both cases, after any add.
        dialog.dismiss();
    }
}
