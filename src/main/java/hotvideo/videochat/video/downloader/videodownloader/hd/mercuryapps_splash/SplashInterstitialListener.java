/*
 * Ad callbacks for the splash interstitial. A load failure falls back to LetsGoActivity after 2000
 * ms, a successful load shows the ad after 2000 ms while the splash still waits, and closing the
 * ad finishes the splash.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

class SplashInterstitialListener extends AdListener {
    final SpleshActivity activity;

    SplashInterstitialListener(SpleshActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Handler handler = new Handler();
        handler.postDelayed(new AdBackRunnable(this), 2000);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        // Nothing is scheduled once waitingForAd has been cleared by either exit method.
        if (activity.interstitialAd.isLoaded()) {
            if (activity.waitingForAd) {
                Handler handler = new Handler();
                handler.postDelayed(new AdShowRunnable(this), 2000);
            }
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
