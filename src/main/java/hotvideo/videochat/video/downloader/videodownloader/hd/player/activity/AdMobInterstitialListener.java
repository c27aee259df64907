package hotvideo.videochat.video.downloader.videodownloader.hd.player.activity;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial listener for MainActivity: loads the next ad when one closes.
 */
class AdMobInterstitialListener extends AdListener {
    final MainActivity activity;

    AdMobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdRequest();
    }
}
