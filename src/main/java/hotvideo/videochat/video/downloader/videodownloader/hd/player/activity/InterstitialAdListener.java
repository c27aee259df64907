package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener for the browser: loads the next ad when one closes.
 */
class InterstitialAdListener extends AdListener {
    final VideoDownloader_WebBrowserSearchActivity activity;

    InterstitialAdListener(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdRequest();
    }
}
