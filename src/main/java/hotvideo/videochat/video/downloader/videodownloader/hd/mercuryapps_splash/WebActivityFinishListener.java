/*
 * Click handler that closes the WebActivity it was built with by calling finish on it.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.view.View;

class WebActivityFinishListener implements View.OnClickListener {
    final WebActivity activity;

    WebActivityFinishListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
