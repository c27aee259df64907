/*
 * Click handler that adds its url to the activity's urlList, skipping the add when that list is
 * null, and then dismisses the dialog.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.content.DialogInterface;

class SaveUrlConfirmListener implements DialogInterface.OnClickListener {
    final VideoDownloader_WebBrowserSearchActivity activity;
    final String url;

    SaveUrlConfirmListener(VideoDownloader_WebBrowserSearchActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(activity.urlList != null) {
            activity.urlList.add(url);
        }
        // The dialog is dismissed whether or not the url was added.
        dialog.dismiss();
    }
}
