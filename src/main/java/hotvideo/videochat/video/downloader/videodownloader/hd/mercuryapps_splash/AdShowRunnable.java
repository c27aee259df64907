/*
 * Starts LetsGoActivity and finishes the splash, clears waitingForAd, then shows the interstitial
 * that SplashInterstitialListener reported as loaded.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

class AdShowRunnable implements Runnable {
    final SplashInterstitialListener listener;

    AdShowRunnable(SplashInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.openLetsGoAfterAd();
        listener.activity.waitingForAd = false;
        listener.activity.interstitialAd.show();
    }
}
