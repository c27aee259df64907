package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.view.View;

/**
 * Opens this app's own store page through the market scheme.
 */
class RateButtonListener implements View.OnClickListener {
    final LetsGoActivity activity;

    RateButtonListener(LetsGoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPlayStore("market://details?id=" + activity.getPackageName());
    }
}
