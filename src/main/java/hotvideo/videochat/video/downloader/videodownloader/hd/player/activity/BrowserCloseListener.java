/*
 * Click handler on the browser search screen that closes that activity by calling finish on it.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import android.view.View;

class BrowserCloseListener implements View.OnClickListener {
    final VideoDownloader_WebBrowserSearchActivity activity;

    BrowserCloseListener(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
