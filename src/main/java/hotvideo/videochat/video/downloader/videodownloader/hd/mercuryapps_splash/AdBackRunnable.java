/*
 * Posted 2000 ms after an interstitial fails to load; opens LetsGoActivity only while the splash
 * still has waitingForAd set.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

class AdBackRunnable implements Runnable {
    final SplashInterstitialListener listener;

    AdBackRunnable(SplashInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.waitingForAd) listener.activity.openLetsGo();
    }
}
