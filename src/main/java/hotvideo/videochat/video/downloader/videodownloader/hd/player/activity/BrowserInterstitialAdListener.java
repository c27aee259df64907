package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener for the browser: loads the next ad when one closes.
 */
class BrowserInterstitialAdListener extends AdListener {
    final VideoDownloader_WebBrowserSearchActivity activity;

    BrowserInterstitialAdListener(VideoDownloader_WebBrowserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdRequest();
    }
}
