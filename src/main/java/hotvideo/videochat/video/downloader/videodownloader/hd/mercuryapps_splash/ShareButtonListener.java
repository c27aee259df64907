/*
 * Forwards a tap on the share button to shareApp, which writes the share image to the cache and
 * opens a chooser.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
    final LetsGoActivity activity;

    ShareButtonListener(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareApp();
    }
}
